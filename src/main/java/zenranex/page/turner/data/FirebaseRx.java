package zenranex.page.turner.data;

import a.a.c_2;
import a.a.d_2;
import a.a.e_2;

import app.collections.e;

import com.google.android.gms.e.g;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.j;
import com.google.firebase.a.m;

public final class FirebaseRx {

    public static final FirebaseRx INSTANCE = new FirebaseRx();

    private FirebaseRx() {
    }

    // Emits every value change of ref; the listener is removed when the query is cancelled.
    public static final c_2<a_2> observeOnce(final j ref) {
        // Each change is emitted as it arrives; the listener stays attached until the error
        // callback detaches it, so successful reads keep emitting.
        e.b(ref, "ref");
        return c_2.a(new e_2() {
            @Override
            public final void a(d_2 emitter) {
                e.b(emitter, "it");
                ref.a(new m() {
                    @Override
                    public void a(b_2 error) {
                        e.b(error, "error");
                        // The error is passed on first and the listener is removed afterwards, so
                        // no further snapshots reach an emitter that has already terminated.
                        emitter.a(error.b());
                        ref.b(this);
                    }

                    @Override
                    public void a(a_2 dataSnapshot) {
                        e.b(dataSnapshot, "dataSnapshot");
                        emitter.a((Object) dataSnapshot);
                    }
                });
            }
        });
    }

    /**
     * Emits the write task once, on success; a failed write reaches the subscriber as the
     * exception, not as a task.
     */
    public static final c_2<g<Void>> setValue(final com.google.firebase.a.d_2 dbRef, final Object value) {
        e.b(dbRef, "dbRef");
        e.b(value, "value");
        return c_2.a(new e_2<g<Void>>() {
            @Override
            public final void a(d_2 e) {
                b.c.a.e.b(e, "e");
                // Both callbacks are attached to the same task, so exactly one of them fires per
                // write.
                dbRef.a().a(value)
                    .a((com.google.android.gms.e.c_2) new com.google.android.gms.e.c_2<Void>() {
                        @Override
                        public final void a(g<Void> it) {
                            b.c.a.e.b(it, "it");
                            e.a((Object) it);
                        }
                    })
                    .a((com.google.android.gms.e.d_2) new com.google.android.gms.e.d_2() {
                        @Override
                        public final void a(Exception it) {
                            b.c.a.e.b(it, "it");
                            e.a((Throwable) it);
                        }
                    });
            }
        });
    }
}
