package zenranex.page.turner.utils;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Logs the failure so a failed push or read does not reach the stream as an unhandled error.
 */
final class PushErrorConsumer
    implements Consumer<Throwable> {
    public static final PushErrorConsumer INSTANCE = new PushErrorConsumer();

    @Override
    public final void accept(Throwable t) {
        Timber.e(t);
    }


    PushErrorConsumer() {}
}
