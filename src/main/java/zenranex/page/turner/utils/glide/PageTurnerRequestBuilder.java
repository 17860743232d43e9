package zenranex.page.turner.utils.glide;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder with chainable setters that keep the options as PageTurnerRequestOptions.
 */
public class PageTurnerRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>{

    @Override
    public RequestBuilder a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder a(RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public RequestBuilder a(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder b() {
        return cloneBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
    }

    PageTurnerRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * When the current options are of another type they are first copied into new
     * PageTurnerRequestOptions, so earlier settings carry over before the change.
     */
    public PageTurnerRequestBuilder<TranscodeType> withDiskCache(DiskCacheStrategy strategy) {
        if(a() instanceof PageTurnerRequestOptions){
            b = ((PageTurnerRequestOptions)a()).diskCacheStrategy(strategy);
        }else {
            b = new PageTurnerRequestOptions().apply(b).diskCacheStrategy(strategy);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> withPlaceholder(int resId) {
        if(a() instanceof PageTurnerRequestOptions){
            b = ((PageTurnerRequestOptions)a()).placeholder(resId);
        }else {
            b = new PageTurnerRequestOptions().apply(b).placeholder(resId);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> withError(int resId) {
        if(a() instanceof PageTurnerRequestOptions){
            b = ((PageTurnerRequestOptions)a()).error(resId);
        }else {
            b = new PageTurnerRequestOptions().apply(b).error(resId);
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> disallowHardware() {
        if(a() instanceof PageTurnerRequestOptions){
            b = ((PageTurnerRequestOptions)a()).disallowHardwareConfig();
        }else {
            b = new PageTurnerRequestOptions().apply(b).disallowHardwareConfig();
        }
        return this;
    }

    public PageTurnerRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
        return (PageTurnerRequestBuilder) super.a(options);
    }

    public PageTurnerRequestBuilder<TranscodeType> loadObject(Object model) {
        return (PageTurnerRequestBuilder) super.a(model);
    }

    public PageTurnerRequestBuilder<TranscodeType> loadUri(Uri model) {
        return (PageTurnerRequestBuilder)super.a(model);
    }

    /**
     * The cast assumes the base clone keeps the runtime class.
     */
    public PageTurnerRequestBuilder<TranscodeType> cloneBuilder() {
        return (PageTurnerRequestBuilder) super.b();
    }

}
