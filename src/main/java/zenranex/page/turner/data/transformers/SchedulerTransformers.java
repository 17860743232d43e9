package zenranex.page.turner.data.transformers;

import a.a.c_2;
import a.a.f_2;
import a.a.g_2;

import app.collections.e;

/**
 * Chooses which schedulers a stream subscribes on and observes on.
 */
public interface SchedulerTransformers {

    <T> g_2<T, T> ioToMain();

    final class SchedulerHolder {
        static final SchedulerHolder INSTANCE = new SchedulerHolder();

        /**
         * Shared instance returned by getIoToMain; it hands back one cached transformer for every
         * element type.
         */
        private static final SchedulerTransformers IO_TO_MAIN = new SchedulerTransformers() {

            @Override
            public <T> g_2<T, T> ioToMain() {
                return IoToMainTransformer.INSTANCE;
            }
        };

        /**
         * Despite the method name ioToMain, this variant subscribes and observes on the same
         * scheduler.
         */
        private static final SchedulerTransformers MAIN_THREAD = new SchedulerTransformers() {
            @Override
            public <T> g_2<T, T> ioToMain() {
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

        /**
         * Stateless and unchecked-generic, so one instance is reused for every stream type.
         */
        static final class IoToMainTransformer<T> implements g_2 {

            public static final IoToMainTransformer INSTANCE = new IoToMainTransformer();

            @Override
            public final f_2 a(c_2 it) {
                e.b(it, "it");
                // The subscribeOn scheduler sets where upstream work starts; the observeOn
                // scheduler sets where downstream callbacks run.
                return it.b(a.a.g.a_2.a())
                    .a(a.a.a.b.a_2.a());
            }
        }

        static final class MainThreadTransformer<T> implements g_2 {

            public static final MainThreadTransformer INSTANCE = new MainThreadTransformer();

            @Override
            public final f_2 a(c_2 it) {
                e.b(it, "it");
                // Uses the same scheduler for both steps, so upstream work and callbacks share one
                // thread.
                return it.b(a.a.a.b.a_2.a())
                        .a(a.a.a.b.a_2.a());
            }
        }
    }

    SchedulerHolder DEFAULT = SchedulerHolder.INSTANCE;
}
