/*
 * Glide request manager that creates PageTurnerRequestBuilder for each resource type through the
 * overridden as(), and stores its options only as PageTurnerRequestOptions. load, asBitmap and
 * asDrawable cast the superclass's builders. Those casts rely on the superclass building them
 * through as().
 */
package zenranex.page.turner.utils.glide;

import android.content.Context;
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

    @Override
    public PageTurnerRequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public PageTurnerRequestBuilder<Drawable> load(Object model) {
        return loadAny(model);
    }

    public PageTurnerRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> PageTurnerRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager, and this manager is passed
        // as the builder's owner.
        return new PageTurnerRequestBuilder<>(glide, this, resourceClass, context);
    }

    public PageTurnerRequestBuilder<Bitmap> asBitmap() {
        return (PageTurnerRequestBuilder<Bitmap>) super.asBitmap();
    }

    public PageTurnerRequestBuilder<Drawable> asDrawable() {
        return (PageTurnerRequestBuilder<Drawable>) super.asDrawable();
    }

    public PageTurnerRequestBuilder<Drawable> loadAny(Object model) {
        return (PageTurnerRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        if (options instanceof PageTurnerRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are copied into a new PageTurnerRequestOptions, so later casts of this
            // manager's options to the custom type succeed.
            super.setRequestOptions(new PageTurnerRequestOptions().apply(options));
        }
    }

}
