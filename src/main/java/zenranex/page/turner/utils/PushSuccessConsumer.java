/*
 * Logs at info level the task passed in when a push in FirebaseUtils.recordAttempt succeeds; one
 * stateless INSTANCE is shared.
 */
package zenranex.page.turner.utils;

import com.google.android.gms.tasks.Task;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class PushSuccessConsumer
    implements Consumer<Task<Void>> {
    public static final PushSuccessConsumer INSTANCE = new PushSuccessConsumer();

    @Override
    public final void accept(Task<Void> t) {
        Timber.i("Pushed: %s", new Object[] {
            t
        });
    }


    PushSuccessConsumer() {}
}
