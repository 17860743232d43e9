/*
 * Casts Glide's request manager for a context or view to PageTurnerRequestManager, so either
 * method throws ClassCastException unless Glide creates that type.
 */
package zenranex.page.turner.utils.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideExtensionsKt {
    public static final PageTurnerRequestManager with(Context context) {
        return (PageTurnerRequestManager) Glide.with(context);
    }

    public static final PageTurnerRequestManager with(View view) {
        return (PageTurnerRequestManager)Glide.with(view);
    }
}
