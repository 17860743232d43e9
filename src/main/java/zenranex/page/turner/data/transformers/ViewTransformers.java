/*
 * Gives callers, for each BillingView, a g_2 whose a method registers two callbacks on the c_2 it
 * receives: one calls showLoading when handed a b_2, and the other calls hideLoading. All views
 * share one provider held in ViewTransformersHolder and reached through DEFAULT.
 */
package zenranex.page.turner.data.transformers;

import a.a.b.b_2;
import a.a.c_2;
import a.a.d.a_2;
import a.a.d.d_2;
import a.a.f_2;
import a.a.g_2;

import app.collections.e;

import zenranex.page.turner.ui.donate.BillingView;

public interface ViewTransformers {

    <T> g_2<T, T> forView(BillingView view);

    final class ViewTransformersHolder {
        static final ViewTransformersHolder INSTANCE = new ViewTransformersHolder();

        private static final ViewTransformers DEFAULT_PROVIDER = new ViewTransformers() {

            @Override
            public <T> g_2<T, T> forView(final BillingView view) {
                e.b(view, "view");
                return new g_2<T, T>() {
                    @Override
                    public final f_2<T> a(c_2<T> observable) {
                        e.b(observable, "observable");
                        // Each chained a call is made on the result of the previous one, in this
                        // order, and both callbacks capture the same view.
                        return observable.a(new d_2<b_2>() {
                            @Override
                            public final void a(b_2 disposable) {
                                view.showLoading();
                            }
                        })
                                .a(new a_2() {
                                    @Override
                                    public final void a() {
                                        view.hideLoading();
                                    }
                                });
                    }
                };
            }
        };

        public final ViewTransformers getDefaultProvider() {
            return DEFAULT_PROVIDER;
        }

        private ViewTransformersHolder() {}
    }

    ViewTransformersHolder DEFAULT = ViewTransformersHolder.INSTANCE;
}
