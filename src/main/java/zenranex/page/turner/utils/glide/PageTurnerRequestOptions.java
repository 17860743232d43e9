package zenranex.page.turner.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.d.a.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.g;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each RequestOptions builder method to return this subclass so calls can chain without
 * casts.
 */
public final class PageTurnerRequestOptions extends RequestOptions {
    public final PageTurnerRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (PageTurnerRequestOptions)super.a(sizeMultiplier);
    }

    public final PageTurnerRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (PageTurnerRequestOptions)super.b(strategy);
    }

    public final PageTurnerRequestOptions priority(Priority priority) {
        return (PageTurnerRequestOptions)super.a(priority);
    }

    public final PageTurnerRequestOptions placeholder(int resourceId) {
        return (PageTurnerRequestOptions)super.a(resourceId);
    }

    public final PageTurnerRequestOptions error(int resourceId) {
        return (PageTurnerRequestOptions)super.b(resourceId);
    }

    public final PageTurnerRequestOptions skipMemoryCache(boolean skipCache) {
        return (PageTurnerRequestOptions)super.a(skipCache);
    }

    public final PageTurnerRequestOptions sizeOverride(int width, int height) {
        return (PageTurnerRequestOptions)super.a(width, height);
    }

    /**
     * Each override routes the base method to its named wrapper, and the wrapper calls the base
     * implementation through super, so neither side calls itself again.
     */
    @Override
    public RequestOptions a() {
        return copyOptions();
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return setOption(option, value);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions b(g options) {
        return setOptions(options);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return decodeType(resourceClass);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return priority(priority);
    }

    @Override
    public RequestOptions a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return sizeOverride(width, height);
    }

    @Override
    public RequestOptions a(boolean skipCache) {
        return skipMemoryCache(skipCache);
    }

    @Override
    public RequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public RequestOptions b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public RequestOptions e() {
        return noAnimation();
    }

    @Override
    public RequestOptions f() {
        return noTransformation();
    }

    @Override
    public RequestOptions a(l transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions g() {
        return onlyRetrieveFromCache();
    }

    @Override
    public RequestOptions h() {
        return disallowHardwareConfig();
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return bitmapTransform(transformation);
    }

    @Override
    public RequestOptions b(Transformation transformation) {
        return transformMapped(transformation);
    }

    @Override
    public RequestOptions a(Class resourceClass, Transformation transformation) {
        return setTransform(resourceClass, transformation);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestOptions i() {
        return autoClone();
    }

    @Override
    public RequestOptions j() {
        return noCache();
    }

    /**
     * Clone returns a copy of these options rather than the default Object clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    public PageTurnerRequestOptions setOptions(g options) {
        return (PageTurnerRequestOptions) super.b(options);
    }

    /**
     * The cast assumes the base copy keeps the runtime class.
     */
    public PageTurnerRequestOptions copyOptions() {
        return (PageTurnerRequestOptions) super.a();
    }

    public <T> PageTurnerRequestOptions setOption(Option<T> option, T value) {
        return (PageTurnerRequestOptions) super.a(option, value);
    }

    public PageTurnerRequestOptions decodeType(Class<?> resourceClass) {
        return (PageTurnerRequestOptions) super.b(resourceClass);
    }

    public PageTurnerRequestOptions transform(l transformation) {
        return (PageTurnerRequestOptions) super.a(transformation);
    }

    public PageTurnerRequestOptions noAnimation() {
        return (PageTurnerRequestOptions) super.e();
    }

    public PageTurnerRequestOptions noTransformation() {
        return (PageTurnerRequestOptions) super.f();
    }

    public PageTurnerRequestOptions onlyRetrieveFromCache() {
        return (PageTurnerRequestOptions) super.g();
    }

    public PageTurnerRequestOptions disallowHardwareConfig() {
        return (PageTurnerRequestOptions) super.h();
    }

    public PageTurnerRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return (PageTurnerRequestOptions) super.a(transformation);
    }

    public PageTurnerRequestOptions transformMapped(Transformation<Bitmap> transformation) {
        return (PageTurnerRequestOptions) super.b(transformation);
    }

    public <T> PageTurnerRequestOptions setTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (PageTurnerRequestOptions) super.a(resourceClass, transformation);
    }

    public PageTurnerRequestOptions apply(RequestOptions options) {
        return (PageTurnerRequestOptions) super.a(options);
    }

    public PageTurnerRequestOptions autoClone() {
        return (PageTurnerRequestOptions) super.i();
    }

    public PageTurnerRequestOptions noCache() {
        return (PageTurnerRequestOptions) super.j();
    }
}
