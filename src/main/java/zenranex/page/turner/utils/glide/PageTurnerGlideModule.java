/*
 * Empty AppGlideModule subclass that adds nothing to Glide's defaults.
 */
package zenranex.page.turner.utils.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class PageTurnerGlideModule extends AppGlideModule {
}
