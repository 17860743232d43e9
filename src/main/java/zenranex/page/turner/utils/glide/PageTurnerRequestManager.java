package zenranex.page.turner.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose requests always use {@link PageTurnerRequestOptions}.
 */
public class PageTurnerRequestManager extends RequestManager {

    /**
     * Sends the base factory methods to the typed versions below so every builder is a
     * PageTurnerRequestBuilder.
     */
    @Override
    public RequestBuilder a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder a(Object model) {
        return loadAny(model);
    }

    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder g() {
        return asDrawable();
    }

    public PageTurnerRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    /**
     * Builds the subclass directly; the other factory methods cast the base result instead.
     */
    public <ResourceType> PageTurnerRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new PageTurnerRequestBuilder<>(a, this, resourceClass);
    }

    public PageTurnerRequestBuilder<Bitmap> asBitmap() {
        return (PageTurnerRequestBuilder<Bitmap>) super.f();
    }

    public PageTurnerRequestBuilder<Drawable> asDrawable() {
        return (PageTurnerRequestBuilder<Drawable>) super.g();
    }

    public PageTurnerRequestBuilder<Drawable> loadAny(Object model) {
        return (PageTurnerRequestBuilder<Drawable>) super.a(model);
    }

    /**
     * Wraps options of any other type in PageTurnerRequestOptions so the stored defaults are
     * always that subclass.
     */
    @Override
    protected void a(@NonNull RequestOptions options) {
        if (options instanceof PageTurnerRequestOptions) {
            super.a(options);
        } else {
            super.a(new PageTurnerRequestOptions().apply(options));
        }
    }

}
