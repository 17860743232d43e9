package zenranex.page.turner.ui;

import a.a.d.d_2;

/**
 * A single shared instance. It is passed as the second handler when loading the profile bitmap and
 * hands each Throwable on.
 */
final class ThrowableLogger<T> implements d_2<Throwable> {
    public static final ThrowableLogger INSTANCE;

    @Override
    public final void a( Throwable it) {
        d.a.a_2.b(it);
    }

    private ThrowableLogger() {
    }

    static {
        ThrowableLogger logger = new ThrowableLogger();
        INSTANCE = logger;
    }
}
