/*
 * Source-retained annotation used only as a holder of string constants.
 */
package zenranex.page.turner.lib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
@Retention(RetentionPolicy.SOURCE)
public @interface DataPath {

    /**
     * Implicitly public static final compile-time constants.
     */
    String CONFIG = "/CONFIG";
    String DURATION = "Duration";
}
