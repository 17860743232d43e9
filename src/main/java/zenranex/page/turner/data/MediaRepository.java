package zenranex.page.turner.data;

import a.a.c_2;
import a.a.d_2;
import a.a.e_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.collections.e;

import com.bumptech.glide.f.a.f;
import com.google.firebase.a.a_2;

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
     * Emits at most one bitmap and then completes; the image is loaded through PassTarget rather
     * than returned directly.
     */
    public final c_2<Bitmap> loadBitmap(final Context context,
                                        final Uri url) {
        e.b(context, "context");
        e.b(url, "url");
        return c_2.a(new e_2<Bitmap>() {
            @Override
            public final void a(d_2 subscriber) {
                e.b(subscriber, "subscriber");
                // The drawable is used as the placeholder while the image loads; the options
                // between it and the target apply to this request only.
                GlideExtensionsKt.with(context).i().b(url)
                        .b(R.drawable.ic_player)
                        .a(com.bumptech.glide.load.b.h.a)
                        .c()
                        .a(new PassTarget(subscriber));

            }
        });
    }

    /**
     * Emits the child keys under "passages" each time that node changes; one shared stateless
     * instance serves every subscription.
     */
    public final c_2<List<String>> loadPassages() {
        return c_2.a(PassagesOnSubscribe.INSTANCE);
    }

    static final class PassagesOnSubscribe<T> implements e_2 {

        public static final PassagesOnSubscribe INSTANCE = new PassagesOnSubscribe();

        @Override
        public final void a(d_2 subscriber) {
            e.b(subscriber, "subscriber");
            FirebaseRx.observeOnce(FirebaseUtils.getRootReference("passages"))
                    .a(SchedulerTransformers.DEFAULT.getIoToMain().ioToMain())
                    .a(new a.a.d.d_2<a_2>() {
                        @Override
                        public final void a(a_2 dataSnapshot) {
                            ArrayList<String> list = new ArrayList();
                            // A missing or childless node gives an empty list rather than an
                            // error, so subscribers always get a list.
                            if (dataSnapshot != null && dataSnapshot.a() != 0) {
                                Iterable<a_2> child = dataSnapshot.d();
                                for (a_2 snapshot : child) {
                                    e.a(snapshot, "snapshot");
                                    String key = snapshot.c();
                                    // Null keys are skipped, so the list can be shorter than the
                                    // child count.
                                    if (key != null) {
                                        list.add(key);
                                    }
                                }
                            }
                            subscriber.a((Object) list);
                            // Completing right after the first list means later node changes are
                            // not delivered to this subscriber, even though the inner source keeps
                            // emitting.
                            subscriber.g_();
                        }
                    }, new a.a.d.d_2<Throwable>() {
                        @Override
                        public final void a(Throwable e) {
                            // Read failures are forwarded unchanged, so callers see the database
                            // error itself.
                            subscriber.a((Throwable) e);
                        }
                    });
        }
    }

    /**
     * Equality and hash depend only on the emitter, so two targets wrapping the same emitter count
     * as equal.
     */
    public static final class PassTarget extends f<Bitmap> {

        private final d_2<Bitmap> emitter;

        public PassTarget(d_2<Bitmap> emitter) {
            e.b(emitter, "emitter");
            this.emitter = emitter;
        }

        @Override
        public void a(Bitmap bitmap, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
            // A null bitmap produces no value, but the emitter still completes, so subscribers
            // always terminate.
            if (bitmap != null) {
                emitter.a(bitmap);
            }
            emitter.g_();
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PassTarget) {
                    PassTarget emitter = (PassTarget) obj;
                    if (e.a(this.emitter, emitter.emitter)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            d_2 emitter = this.emitter;
            return emitter != null ? emitter.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "PassTarget(emitter=" + emitter + ")";
        }
    }

}
