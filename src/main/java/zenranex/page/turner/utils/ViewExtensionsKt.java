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
    public static final void hide(View $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // 8 is View.GONE, so the view is hidden and also takes no layout space.
        $receiver.setVisibility(8);
    }

    public static final void show(View $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        // 0 is View.VISIBLE.
        $receiver.setVisibility(0);
    }

    /**
     * The parent supplies the context and layout params; with attachToRoot true the returned view
     * is the parent, not the inflated child.
     */
    public static final View inflate2(@LayoutRes int id, ViewGroup parent, boolean attachToRoot) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026Id, parent, attachToRoot)");
        return view;
    }

    /**
     * The same drawable is shown while loading and on failure; hardware bitmaps are turned off for
     * this load.
     */
    public static final void loadImage(ImageView $receiver, String imageUrl) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        GlideExtensionsKt.with($receiver).loadAny(imageUrl).withError(R.drawable.ic_player).withPlaceholder(R.drawable.ic_player).disallowHardware().into($receiver);
    }

    public static final void loadImageUri(ImageView $receiver, Uri imageUrl) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");

        GlideExtensionsKt.with($receiver).loadAny(imageUrl).withError(R.drawable.ic_player).withPlaceholder(R.drawable.ic_player).disallowHardware().into($receiver);
    }
}
