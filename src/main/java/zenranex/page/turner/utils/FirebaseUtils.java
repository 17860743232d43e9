/*
 * Wraps Firebase sign-in state and database references, and manages per-passage attempt lists.
 * recordAttempt writes a timed attempt for the signed-in user under the passage's attemps child
 * and logs the outcome through the shared push consumers. syncPassages keeps the verse generator's
 * options in step with the keys under passages. recordAttempt and syncPassages do nothing while no
 * user is signed in. getUserAttempts and getOtherAttempts split a passage's attempts by the
 * current user id, and addAttempt inserts into that list under caps, using AttemptsComparator to
 * put the user's fastest attempts first.
 */
package zenranex.page.turner.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import zenranex.page.turner.data.FirebaseRx;
import zenranex.page.turner.data.transformers.SchedulerTransformers;
import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.PassageEntry;
import zenranex.page.turner.model.Person;

public final class FirebaseUtils {
    public static final FirebaseUtils INSTANCE = new FirebaseUtils();

    private FirebaseUtils() {}

    public final boolean isSignedIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
        return auth.getCurrentUser() != null;
    }

    public final FirebaseUser currentUser() {
        if(isSignedIn()) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(auth, "FirebaseAuth.getInstance()");
            return auth.getCurrentUser();
        }
        return null;
    }

    /**
     * Returns the signed-in user's uid, or null when signed out; currentUser is fetched again
     * after the check, and that second result throws if it is null.
     */
    public final String currentUserId() {
        String userId = null;
        if(isSignedIn())
            if(currentUser() != null) {
                FirebaseUser user = currentUser();
                if(user == null) {
                    Intrinsics.throwNpe();
                }
                userId = user.getUid();
            }
        return userId;
    }

    /**
     * Returns the reference at the given path of the default database instance.
     */
    public static final DatabaseReference getRootReference(String root) {
        Intrinsics.checkParameterIsNotNull(root, "root");
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(root);
        Intrinsics.checkExpressionValueIsNotNull(ref, "db.getReference(root)");

        return ref;
    }

    /**
     * Goes one level below ref: ("passages", "p1") gives the p1 child of passages.
     */
    public static final DatabaseReference getChildReference(String ref, String key) {
        Intrinsics.checkParameterIsNotNull(ref, "ref");
        Intrinsics.checkParameterIsNotNull(key, "key");
        DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference(ref).child(key);
        Intrinsics.checkExpressionValueIsNotNull(dbRef, "db.getReference(ref).child(key)");
        return dbRef;
    }

    @SuppressLint("CheckResult")
    public final void recordAttempt(String passage, int seconds) {
        Intrinsics.checkParameterIsNotNull(passage, "passage");
        // Signed out: log and return without building or writing anything.
        if(!INSTANCE.isSignedIn()) {
            Timber.i("Non Authorised user, skipping db push");
            return;
        }
        FirebaseUser user = currentUser();
        if(user == null) {
            return;
        }
        Person person = new Person(user);
        // The attempt is timestamped with the device clock at the moment of recording.
        Calendar c = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(c, "Calendar.getInstance()");
        long timeMillis = c.getTimeInMillis();
        Attempt attempt = new Attempt(person, seconds, timeMillis);

        DatabaseReference dbRef = getChildReference("passages", passage);
        dbRef = dbRef.child("attemps");
        Intrinsics.checkExpressionValueIsNotNull(dbRef, "dbRef.child(FirebaseRef.ATTEMPTS)");

        // The write runs through the shared io-to-main transformer; PushSuccessConsumer logs the
        // completed task, PushErrorConsumer logs any error, and nothing is reported back to the
        // caller.
        FirebaseRx.setValue(dbRef, attempt).compose(SchedulerTransformers.DEFAULT.getIoToMain().transformer()).subscribe(PushSuccessConsumer.INSTANCE, PushErrorConsumer.INSTANCE);
    }

    /**
     * Returns the entry's attempts whose person id equals the current user id, in list order;
     * signed out gives an empty list, and an attempt without a person throws.
     */
    public final List<Attempt> getUserAttempts(PassageEntry entry) {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        ArrayList<Attempt> result = new ArrayList<>();
        String id = INSTANCE.currentUserId();
        if(id != null) {
            Iterator iterator = entry.getAttempts().iterator();
            do {
                if(!iterator.hasNext())
                    break;
                Attempt attempt = (Attempt)iterator.next();
                Person person = attempt.getPerson();
                if(person == null) {
                    Intrinsics.throwNpe();
                }
                if(Intrinsics.areEqual(person.getId(), id)) {
                    result.add(attempt);
                    continue;
                }
            } while(true);
        }
        return result;
    }

    /**
     * Returns attempts whose person id is present and differs from the current user id; unlike
     * getUserAttempts, attempts without a person or id are skipped, and signed out gives an empty
     * list.
     */
    public final List<Attempt> getOtherAttempts(PassageEntry entry) {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        ArrayList<Attempt> result = new ArrayList<>();
        String uId = INSTANCE.currentUserId();
        if(uId != null) {
            Iterator iterator = entry.getAttempts().iterator();
            do {
                if(!iterator.hasNext())
                    break;
                Attempt attempt = (Attempt)iterator.next();
                Person person = attempt.getPerson();
                String id = person != null ? person.getId() : null;
                if(id != null && !Intrinsics.areEqual(id, uId))
                    result.add(attempt);
            } while(true);
        }
        return result;
    }

    /**
     * Inserts attempt into the entry's list in place; uId decides which attempts sort first and
     * which count toward the user's cap.
     */
    public final void addAttempt(PassageEntry entry, Attempt attempt, String uId){
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        Intrinsics.checkParameterIsNotNull(attempt, "attempt");
        Intrinsics.checkParameterIsNotNull(uId, "userId");

        // The first attempt goes in unchecked, even one without a person.
        if(entry.getAttempts().isEmpty()) {
            entry.getAttempts().add(attempt);
            return;
        }

        Person person = attempt.getPerson();
        String attemptUid = person != null ? person.getId() : null;
        // Once the list is non-empty, an attempt without a person id is dropped silently.
        if(attemptUid == null){
            return;
        }
        // Sorting mutates the entry's own list, putting the user's attempts first by seconds; an
        // existing attempt with a null person throws here.
        Collections.sort(entry.getAttempts(), new AttemptsComparator(uId));
        int currentUserAttempts = 0;
        int othersAttempts = 0;
        // Attempts with no id count toward neither total.
        for (Attempt currentAttempt : entry.getAttempts()) {

            person = currentAttempt.getPerson();
            attemptUid = person != null ? person.getId() : null;
            if(attemptUid == null){
                continue;
            }

            if (Intrinsics.areEqual(attemptUid, uId)){
                currentUserAttempts++;
            }else {
                othersAttempts++;
            }
        }

        person = attempt.getPerson();
        if(person == null) {
            Intrinsics.throwNpe();
        }
        // While the user has fewer than three, their attempt is appended at the end without
        // re-sorting.
        if (Intrinsics.areEqual(person.getId(), uId) && currentUserAttempts < 3){
            //Add to Me
            entry.getAttempts().add(attempt);
            return;
        }
        // A user attempt also reaches this check once the user already has three, so it still goes
        // in while others have fewer than three.
        if(othersAttempts < 3){
            entry.getAttempts().add(attempt);
            return;
        }

        // Otherwise add, re-sort and keep only the first 5 once there are more than 6
        entry.getAttempts().add(attempt);
        // The caps only choose the branch: with no user attempts and three others, a fourth other
        // lands here and the list grows to 4 untrimmed. With 3 user and 3 other attempts, a new
        // other gives 7, and the first 5 after sorting are the user's 3 plus the 2 fastest others.
        Collections.sort(entry.getAttempts(), new AttemptsComparator(uId));
        if(entry.getAttempts().size() > 6){
            // The first five are copied into a new ArrayList that replaces the sorted list on the
            // entry.
            entry.setAttempts(new ArrayList<>(entry.getAttempts().subList(0, 5)));
        }
    }

    /**
     * Hands the keys of the passages tree to the verse generator, at once and on each change; does
     * nothing when signed out.
     */
    @SuppressLint("CheckResult")
    public final void syncPassages(final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        if(!isSignedIn()){
            return;
        }

        // Each emitted snapshot goes to AttemptsSnapshotHandler and errors go to
        // PushErrorConsumer; the returned subscription is not kept, so this method offers no way
        // to stop it.
        FirebaseRx.observeValue(getRootReference("passages")).compose(SchedulerTransformers.DEFAULT.getIoToMain().transformer()).subscribe(new AttemptsSnapshotHandler(context), PushErrorConsumer.INSTANCE);
    }
}
