/*
 * Click listener that does nothing, shared through one instance; MainActivity's success message
 * uses it as its OK action.
 */
package zenranex.page.turner.ui;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    public static final NoopClickListener INSTANCE;

    @Override
    public final void onClick( View it) {
    }

    private NoopClickListener() {
    }

    static {
        INSTANCE = new NoopClickListener();
    }
}
