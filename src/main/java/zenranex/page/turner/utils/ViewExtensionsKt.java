/*
 * Static helpers for views: hiding and showing, inflating a layout against a parent, and loading
 * an image into an ImageView through the app's Glide request manager. Both image loaders build the
 * same request, which shows the ic_player drawable while loading and on failure.
 */
package zenranex.page.turner.utils;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import zenranex.page.turner.R;
import zenranex.page.turner.utils.glide.GlideExtensionsKt;

public final class ViewExtensionsKt {
    public static final void hide(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // GONE hides the view and also takes away its layout space.
        view.setVisibility(View.GONE);
    }

    public static final void show(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // VISIBLE restores both the drawing and the layout space that hide took away.
        view.setVisibility(View.VISIBLE);
    }

    public static final View inflate(@LayoutRes int id, ViewGroup parent, boolean attachToRoot) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent supplies the layout params; with attachToRoot true, LayoutInflater returns
        // the parent rather than the inflated view.
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026Id, parent, attachToRoot)");
        return view;
    }

    public static final void loadImage(ImageView imageView, String imageUrl) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");

        // disallowHardware keeps the decoded bitmap out of hardware memory, so software drawing
        // and pixel reads work on it.
        GlideExtensionsKt.with(imageView).loadAny(imageUrl).withError(R.drawable.ic_player).withPlaceholder(R.drawable.ic_player).disallowHardware().into(imageView);
    }

    public static final void loadImageUri(ImageView imageView, Uri imageUrl) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");

        GlideExtensionsKt.with(imageView).loadAny(imageUrl).withError(R.drawable.ic_player).withPlaceholder(R.drawable.ic_player).disallowHardware().into(imageView);
    }
}
