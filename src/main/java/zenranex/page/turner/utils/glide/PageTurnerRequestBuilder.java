/*
 * Glide request builder that returns its own type from each chained call and adds with-methods for
 * disk cache, placeholder, error and hardware options. The overridden load, apply and clone hand
 * off to named helpers that call the superclass and cast the result. Those casts hold only while
 * the superclass returns this builder or a copy of the same runtime class. The with-methods change
 * the options in place when they are already PageTurnerRequestOptions; otherwise they copy the
 * current options into a new PageTurnerRequestOptions first. Each with-method stores the result in
 * requestOptions and returns this for chaining.
 */
package zenranex.page.turner.utils.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PageTurnerRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>{

    @Override
    public PageTurnerRequestBuilder<TranscodeType> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public PageTurnerRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public PageTurnerRequestBuilder<TranscodeType> load(Object model) {
        return loadObject(model);
    }

    @Override
    public PageTurnerRequestBuilder<TranscodeType> clone() {
        return cloneBuilder();
    }

    /**
     * Package-private; instances come from PageTurnerRequestManager.asType.
     */
    PageTurnerRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public PageTurnerRequestBuilder<TranscodeType> withDiskCache(DiskCacheStrategy strategy) {
        if(getMutableOptions() instanceof PageTurnerRequestOptions){
            // The options already have the custom type, so the new setting goes onto the builder's
            // own mutable options.
            requestOptions = ((PageTurnerRequestOptions)getMutableOptions()).diskCacheStrategy(strategy);
        }else {
            // Plain options are first copied into the custom type, keeping every setting made so
            // far before the new one is added.
            requestOptions = new PageTurnerRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> withPlaceholder(int resId) {
        if(getMutableOptions() instanceof PageTurnerRequestOptions){
            requestOptions = ((PageTurnerRequestOptions)getMutableOptions()).placeholder(resId);
        }else {
            requestOptions = new PageTurnerRequestOptions().apply(requestOptions).placeholder(resId);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> withError(int resId) {
        if(getMutableOptions() instanceof PageTurnerRequestOptions){
            requestOptions = ((PageTurnerRequestOptions)getMutableOptions()).error(resId);
        }else {
            requestOptions = new PageTurnerRequestOptions().apply(requestOptions).error(resId);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> disallowHardware() {
        if(getMutableOptions() instanceof PageTurnerRequestOptions){
            requestOptions = ((PageTurnerRequestOptions)getMutableOptions()).disallowHardwareConfig();
        }else {
            requestOptions = new PageTurnerRequestOptions().apply(requestOptions).disallowHardwareConfig();
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
        return (PageTurnerRequestBuilder) super.apply(options);
    }

    public PageTurnerRequestBuilder<TranscodeType> loadObject(Object model) {
        return (PageTurnerRequestBuilder) super.load(model);
    }

    public PageTurnerRequestBuilder<TranscodeType> loadUri(Uri model) {
        return (PageTurnerRequestBuilder)super.load(model);
    }

    public PageTurnerRequestBuilder<TranscodeType> cloneBuilder() {
        return (PageTurnerRequestBuilder) super.clone();
    }

}
