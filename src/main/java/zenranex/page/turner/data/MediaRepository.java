/*
 * Loads two kinds of data as RxJava streams: a single bitmap fetched through Glide, and a one-time
 * list of the child keys stored under the passages node of the Firebase database. The bitmap path
 * builds a Glide request on subscribe and hands the emitter to PassTarget, whose callbacks turn
 * Glide's ready and failed events into onNext, onComplete or onError. The passages path subscribes
 * to FirebaseRx.observeValue with io-to-main scheduling, maps the first snapshot to a list of keys
 * and then completes.
 */
package zenranex.page.turner.data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

import zenranex.page.turner.R;
import zenranex.page.turner.data.transformers.SchedulerTransformers;
import zenranex.page.turner.utils.FirebaseUtils;
import zenranex.page.turner.utils.glide.GlideExtensionsKt;

public final class MediaRepository {

    public static final MediaRepository INSTANCE = new MediaRepository();

    private MediaRepository() {
    }

    /**
     * Emits at most one bitmap and then completes, or fails when the image cannot load; the image
     * is loaded through PassTarget rather than returned directly.
     */
    public final Observable<Bitmap> loadBitmap(final Context context,
                                        final Uri url) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        // Nothing loads until subscription, and every subscriber starts its own Glide request with
        // its own target.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public final void subscribe(ObservableEmitter subscriber) {
                Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
                // The request options are set before into(), which starts the load and routes the
                // result or the failure to PassTarget.
                GlideExtensionsKt.with(context).asBitmap().loadUri(url)
                        .withPlaceholder(R.drawable.ic_player)
                        .withDiskCache(DiskCacheStrategy.ALL)
                        .disallowHardware()
                        .into(new PassTarget(subscriber));

            }
        });
    }

    public final Observable<List<String>> loadPassages() {
        return Observable.create(PassagesOnSubscribe.INSTANCE);
    }

    /**
     * Holds no state, so one shared instance serves every subscription to loadPassages.
     */
    static final class PassagesOnSubscribe<T> implements ObservableOnSubscribe {

        public static final PassagesOnSubscribe INSTANCE = new PassagesOnSubscribe();

        @Override
        public final void subscribe(ObservableEmitter subscriber) {
            Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
            // setDisposable ties the inner Firebase subscription to this emitter, so disposing the
            // outer stream detaches the database listener; the compose step moves subscription to
            // the io scheduler and delivery to the main thread.
            subscriber.setDisposable(FirebaseRx.observeValue(FirebaseUtils.getRootReference("passages"))
                    .compose(SchedulerTransformers.DEFAULT.getIoToMain().transformer())
                    .subscribe(new Consumer<DataSnapshot>() {
                        @Override
                        public final void accept(DataSnapshot dataSnapshot) {
                            ArrayList<String> list = new ArrayList();
                            // A missing snapshot, or one with no children, still emits an empty
                            // list, so a subscriber gets an item even when the node is empty.
                            if (dataSnapshot != null && dataSnapshot.getChildrenCount() != 0) {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    Intrinsics.checkExpressionValueIsNotNull(snapshot, "snapshot");
                                    String key = snapshot.getKey();
                                    // Children whose key is null are skipped, so the list can be
                                    // shorter than the child count.
                                    if (key != null) {
                                        list.add(key);
                                    }
                                }
                            }
                            subscriber.onNext(list);
                            // Completing right after the first list disposes the inner source, so
                            // later node changes are not delivered.
                            subscriber.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable e) {
                            // Database errors are passed on unchanged.
                            subscriber.onError(e);
                        }
                    }));
        }
    }

    /**
     * Bridges Glide's target callbacks to one Rx emitter; through SimpleTarget's no-argument
     * constructor the image is requested at its original size.
     */
    public static final class PassTarget extends SimpleTarget<Bitmap> {

        private final ObservableEmitter<Bitmap> emitter;

        public PassTarget(ObservableEmitter<Bitmap> emitter) {
            Intrinsics.checkParameterIsNotNull(emitter, "emitter");
            this.emitter = emitter;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // A null bitmap ends the stream with no item, so subscribers may see completion
            // without a value.
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // The error drawable is ignored and no failure cause is carried, so subscribers only
            // see a generic IllegalStateException.
            emitter.onError(new IllegalStateException("Bitmap load failed"));
        }

        /**
         * Two targets are equal when they wrap equal emitters, which keeps equality in step with
         * hashCode below.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PassTarget) {
                    PassTarget other = (PassTarget) obj;
                    if (Intrinsics.areEqual(this.emitter, other.emitter)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return emitter != null ? emitter.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "PassTarget(emitter=" + emitter + ")";
        }
    }

}
