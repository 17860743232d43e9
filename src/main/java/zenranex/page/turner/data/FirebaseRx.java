/*
 * Wraps Firebase Realtime Database calls as RxJava Observables so callers can compose them with
 * other streams. observeValue attaches a value listener for each subscription and forwards every
 * snapshot until an error or disposal detaches it. setValue writes one value under a newly pushed
 * child and emits the finished task once. Neither method keeps state between calls; each
 * subscription makes its own listener or write.
 */
package zenranex.page.turner.data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public final class FirebaseRx {

    /**
     * Both methods are static, so callers reach them through the class rather than through this
     * instance.
     */
    public static final FirebaseRx INSTANCE = new FirebaseRx();

    private FirebaseRx() {
    }

    // Emits every value change of ref; the listener is removed when the query is cancelled.
    public static final Observable<DataSnapshot> observeValue(final Query ref) {
        // Each change is emitted as it arrives; the listener stays attached until the error
        // callback detaches it or the subscriber disposes.
        Intrinsics.checkParameterIsNotNull(ref, "ref");
        // Observable.create defers the work to subscription time, so each subscriber gets a
        // separate listener and nothing is attached before subscribe.
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "it");
                // addValueEventListener returns the same listener it was given, which is kept here
                // so the cancellable below can detach exactly that object.
                final ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        Intrinsics.checkParameterIsNotNull(error, "error");
                        emitter.onError(error.toException());
                        ref.removeEventListener(this);
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Intrinsics.checkParameterIsNotNull(dataSnapshot, "dataSnapshot");
                        emitter.onNext(dataSnapshot);
                    }
                });
                // The cancellable runs when the subscriber disposes and also when the emitter
                // terminates, so the listener does not outlive the stream.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public final void cancel() {
                        ref.removeEventListener(listener);
                    }
                });
            }
        });
    }

    /**
     * push() creates a child with a generated key under dbRef, so repeated calls add new entries
     * instead of overwriting one; value must be non-null or the check below throws.
     */
    public static final Observable<Task<Void>> setValue(final DatabaseReference dbRef, final Object value) {
        Intrinsics.checkParameterIsNotNull(dbRef, "dbRef");
        Intrinsics.checkParameterIsNotNull(value, "value");
        return Observable.create(new ObservableOnSubscribe<Task<Void>>() {
            @Override
            public final void subscribe(ObservableEmitter e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Both callbacks are attached to the same task; a failed write completes it too,
                // so only a successful one emits the task and completes.
                dbRef.push().setValue(value)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public final void onComplete(Task<Void> it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            // A failed task skips this branch, and its exception reaches the
                            // subscriber through the failure listener attached next.
                            if (it.isSuccessful()) {
                                e.onNext(it);
                                e.onComplete();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public final void onFailure(Exception it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            e.onError(it);
                        }
                    });
            }
        });
    }
}
