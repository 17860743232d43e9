/*
 * Error consumer for Rx subscriptions that only logs the throwable; MainActivity passes its single
 * instance when loading the profile photo.
 */
package zenranex.page.turner.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ThrowableLogger<T> implements Consumer<Throwable> {
    public static final ThrowableLogger INSTANCE;

    @Override
    public final void accept( Throwable it) {
        Timber.e(it);
    }

    private ThrowableLogger() {
    }

    static {
        INSTANCE = new ThrowableLogger();
    }
}
