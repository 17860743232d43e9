/*
 * Supplies reusable RxJava transformers that set which threads an Observable subscribes and emits
 * on. The nested holder keeps two fixed providers: one moves subscription work to the io scheduler
 * and delivery to the Android main thread, and the other keeps both on the main thread. DEFAULT
 * exposes that holder, as in SchedulerTransformers.DEFAULT.getIoToMain().transformer().
 */
package zenranex.page.turner.data.transformers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public interface SchedulerTransformers {

    <T> ObservableTransformer<T, T> transformer();

    final class SchedulerHolder {
        static final SchedulerHolder INSTANCE = new SchedulerHolder();

        /**
         * The transformer instance is shared and raw-typed, so the same object is returned for
         * every T without a new allocation.
         */
        private static final SchedulerTransformers IO_TO_MAIN = new SchedulerTransformers() {

            @Override
            public <T> ObservableTransformer<T, T> transformer() {
                return IoToMainTransformer.INSTANCE;
            }
        };

        /**
         * Subscribes and observes on the main thread.
         */
        private static final SchedulerTransformers MAIN_THREAD = new SchedulerTransformers() {
            @Override
            public <T> ObservableTransformer<T, T> transformer() {
                return MainThreadTransformer.INSTANCE;
            }
        };

        public final SchedulerTransformers getIoToMain() {
            return IO_TO_MAIN;
        }

        public final SchedulerTransformers getMainThread() {
            return MAIN_THREAD;
        }

        private SchedulerHolder() {
        }

        static final class IoToMainTransformer<T> implements ObservableTransformer {

            public static final IoToMainTransformer INSTANCE = new IoToMainTransformer();

            @Override
            public final ObservableSource apply(Observable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // subscribeOn(io) runs the upstream subscribe step, such as attaching a listener
                // or starting a request, off the main thread, while observeOn(mainThread) hands
                // each item and terminal event to the main thread for UI work.
                return it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            }
        }

        static final class MainThreadTransformer<T> implements ObservableTransformer {

            public static final MainThreadTransformer INSTANCE = new MainThreadTransformer();

            @Override
            public final ObservableSource apply(Observable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }
    }

    SchedulerHolder DEFAULT = SchedulerHolder.INSTANCE;
}
