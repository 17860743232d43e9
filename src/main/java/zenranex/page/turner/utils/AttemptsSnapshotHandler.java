/*
 * Takes a database snapshot, collects the keys of its direct children and hands them, as a fresh
 * list, to the verse generator instance for the stored context. A null or childless snapshot
 * returns early and leaves the generator's options as they were.
 */
package zenranex.page.turner.utils;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import zenranex.page.turner.lib.VerseGenerator;

final class AttemptsSnapshotHandler
    implements Consumer<DataSnapshot> {

    @Override
    public final void accept(DataSnapshot snapshot) {
        if(snapshot == null || snapshot.getChildrenCount() == 0L)
            return;
        ArrayList references = new ArrayList();
        for (DataSnapshot ref : snapshot.getChildren()) {
            Intrinsics.checkExpressionValueIsNotNull(ref, "ref");
            String id = ref.getKey();
            if(id != null)
                references.add(id);
        }

        VerseGenerator.Companion.getInstance(context).setOptions(new ArrayList(references));
    }

    final Context context;

    AttemptsSnapshotHandler(Context context) {
        this.context = context;
    }
}
