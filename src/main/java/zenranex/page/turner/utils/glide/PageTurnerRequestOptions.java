/*
 * Glide request options whose chaining methods return PageTurnerRequestOptions, so calls can chain
 * without losing the type. Each method calls the RequestOptions method with the same purpose and
 * casts its result. The cast holds while that method returns this object or a clone, and clone is
 * overridden to copy through super.clone. Overrides of base methods forward to separately named
 * helpers that call super, so an override never calls itself. Several helpers have names that
 * differ from the base method they wrap.
 */
package zenranex.page.turner.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class PageTurnerRequestOptions extends RequestOptions {
    public final PageTurnerRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (PageTurnerRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    public final PageTurnerRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (PageTurnerRequestOptions)super.diskCacheStrategy(strategy);
    }

    public final PageTurnerRequestOptions priority(Priority priority) {
        return (PageTurnerRequestOptions)super.priority(priority);
    }

    public final PageTurnerRequestOptions placeholder(int resourceId) {
        return (PageTurnerRequestOptions)super.placeholder(resourceId);
    }

    public final PageTurnerRequestOptions error(int resourceId) {
        return (PageTurnerRequestOptions)super.error(resourceId);
    }

    public final PageTurnerRequestOptions skipMemoryCache(boolean skipCache) {
        return (PageTurnerRequestOptions)super.skipMemoryCache(skipCache);
    }

    /**
     * override(width, height) forwards here, and this calls super.override directly, so the
     * override never re-enters itself.
     */
    public final PageTurnerRequestOptions sizeOverride(int width, int height) {
        return (PageTurnerRequestOptions)super.override(width, height);
    }

    @Override
    public PageTurnerRequestOptions set(Option option, Object value) {
        return setOption(option, value);
    }

    @Override
    public PageTurnerRequestOptions signature(Key signature) {
        return setSignature(signature);
    }

    @Override
    public PageTurnerRequestOptions decode(Class resourceClass) {
        return decodeType(resourceClass);
    }

    @Override
    public PageTurnerRequestOptions override(int width, int height) {
        return sizeOverride(width, height);
    }

    @Override
    public PageTurnerRequestOptions dontAnimate() {
        return noAnimationOptions();
    }

    @Override
    public PageTurnerRequestOptions dontTransform() {
        return noTransformationOptions();
    }

    @Override
    public PageTurnerRequestOptions downsample(DownsampleStrategy transformation) {
        // Forwards to the transform(DownsampleStrategy) overload, which calls the base downsample
        // rather than any transform.
        return transform(transformation);
    }

    @Override
    public PageTurnerRequestOptions transform(Transformation transformation) {
        // The transformation goes to bitmapTransformOptions, which applies it through the base
        // transform as a bitmap transformation.
        return bitmapTransformOptions(transformation);
    }

    @Override
    public PageTurnerRequestOptions optionalTransform(Transformation transformation) {
        return transformMapped(transformation);
    }

    @Override
    public PageTurnerRequestOptions transform(Class resourceClass, Transformation transformation) {
        return setTransform(resourceClass, transformation);
    }

    /**
     * Returns noCache(), which turns disk caching off with DiskCacheStrategy.NONE.
     */
    public RequestOptions j() {
        return noCache();
    }

    @Override
    public PageTurnerRequestOptions clone() {
        // Copies through super.clone, so the copy keeps this runtime class and the casts in the
        // other methods still hold on it.
        return copyOptions();
    }

    public PageTurnerRequestOptions setSignature(Key signature) {
        return (PageTurnerRequestOptions) super.signature(signature);
    }

    public PageTurnerRequestOptions copyOptions() {
        return (PageTurnerRequestOptions) super.clone();
    }

    public <T> PageTurnerRequestOptions setOption(Option<T> option, T value) {
        return (PageTurnerRequestOptions) super.set(option, value);
    }

    public PageTurnerRequestOptions decodeType(Class<?> resourceClass) {
        return (PageTurnerRequestOptions) super.decode(resourceClass);
    }

    /**
     * Despite its name, this overload calls the base downsample and is what
     * downsample(DownsampleStrategy) forwards to.
     */
    public PageTurnerRequestOptions transform(DownsampleStrategy transformation) {
        return (PageTurnerRequestOptions) super.downsample(transformation);
    }

    public PageTurnerRequestOptions noAnimationOptions() {
        return (PageTurnerRequestOptions) super.dontAnimate();
    }

    public PageTurnerRequestOptions noTransformationOptions() {
        return (PageTurnerRequestOptions) super.dontTransform();
    }

    /**
     * No-argument form that always passes true, so the request may only be served from cache.
     */
    public PageTurnerRequestOptions onlyRetrieveFromCache() {
        return (PageTurnerRequestOptions) super.onlyRetrieveFromCache(true);
    }

    public PageTurnerRequestOptions disallowHardwareConfig() {
        return (PageTurnerRequestOptions) super.disallowHardwareConfig();
    }

    public PageTurnerRequestOptions bitmapTransformOptions(Transformation<Bitmap> transformation) {
        return (PageTurnerRequestOptions) super.transform(transformation);
    }

    public PageTurnerRequestOptions transformMapped(Transformation<Bitmap> transformation) {
        return (PageTurnerRequestOptions) super.optionalTransform(transformation);
    }

    public <T> PageTurnerRequestOptions setTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (PageTurnerRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * The builder and manager use this to copy plain options into this type: on a fresh instance
     * it takes over the settings made in the argument.
     */
    public PageTurnerRequestOptions apply(RequestOptions options) {
        return (PageTurnerRequestOptions) super.apply(options);
    }

    public PageTurnerRequestOptions autoClone() {
        return (PageTurnerRequestOptions) super.autoClone();
    }

    /**
     * DiskCacheStrategy.NONE keeps the result out of the disk cache for both reading and writing.
     */
    public PageTurnerRequestOptions noCache() {
        return (PageTurnerRequestOptions) super.diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
