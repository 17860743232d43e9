/*
 * Covers the main screen's link to stored passages: a stopped countdown writing an attempt under
 * passages/<verse>/attemps, the detail sheet opened by tapping the verse, the signed-out path, and
 * loading stored passage names into the verse generator. Helpers sign in a user and return its
 * uid, seed attempts as the current user, build MainActivity, and open the sheet by setting and
 * clicking the verse text. Each test starts signed out, with an empty passages node and no
 * generator options, and io work runs inline so writes land before assertions.
 */
package zenranex.page.turner.ui;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zenranex.page.turner.R;
import zenranex.page.turner.data.FirebaseRx;
import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.Person;
import zenranex.page.turner.ui.profile.UserProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the main screen: storing an attempt, the results sheet, signed out, passages as options;
 * a write that completes, a sheet updated or closed by back.
 */
@RunWith(RobolectricTestRunner.class)
public class PassageResultsTest {
    /**
     * This test's Robolectric application, used to reach the shared generator.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FirebaseAuth.getInstance().signOut();
        passages().setValue(null);
        // The generator instance outlives a single test, so its options are cleared to keep
        // passages from earlier tests out.
        VerseGenerator.Companion.getInstance(ctx).setOptions(new ArrayList<>());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static DatabaseReference passages() {
        return FirebaseDatabase.getInstance().getReference("passages");
    }

    /**
     * Uses the email as the display name too; returns the uid so tests can match stored attempts
     * to the signed-in user.
     */
    private static String signIn(String email) {
        FirebaseAuth.getInstance().signIn(email, email, null);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * Stores one attempt under a new push key, stamped with the current time; the Person comes
     * from whoever is signed in at the call, which is how tests attribute attempts to different
     * users.
     */
    private static void seed(String verse, int seconds) {
        Person person = new Person(FirebaseAuth.getInstance().getCurrentUser());
        passages().child(verse).child("attemps").push().setValue(new Attempt(person, seconds, System.currentTimeMillis()));
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the verse text before clicking because the sheet shows the passage named in that view;
     * the sheet fragment is found under an empty tag.
     */
    private static View openSheet(MainActivity activity, String verse) {
        TextView verseView = activity.findViewById(R.id.txt_verse);
        verseView.setText(verse);
        verseView.performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("").getView();
    }

    @Test
    public void stopInTimeStoresAttempt() {
        String uid = signIn("a@x.org");
        MainActivity activity = main();
        activity.findViewById(R.id.generate).performClick();
        // Ten seconds already elapsed; the stored value may be 10 or 11 because a second boundary
        // can pass before the stop.
        MainActivity.getEndTime(activity).add(Calendar.SECOND, -10);
        idle();
        activity.findViewById(R.id.fab).performClick();
        idle();
        String verse = ((TextView) activity.findViewById(R.id.txt_verse)).getText().toString();
        DataSnapshot stored = FirebaseRx.observeValue(passages().child(verse).child("attemps")).blockingFirst();
        assertEquals(1, stored.getChildrenCount());
        Attempt attempt = stored.getChildren().iterator().next().getValue(Attempt.class);
        assertEquals(uid, attempt.getPerson().getId());
        assertTrue(attempt.getSeconds() == 10 || attempt.getSeconds() == 11);
        // The stored time must be within five seconds of now.
        assertTrue(Math.abs(System.currentTimeMillis() - attempt.getWhen()) < 5000);
    }

    @Test
    public void sheetShowsOwnAttemptsWithDatesAndOthers() {
        String verse = "John 3:16";
        signIn("b@x.org");
        seed(verse, 20);
        signIn("a@x.org");
        seed(verse, 12);
        seed(verse, 15);
        View sheet = openSheet(main(), verse);
        assertEquals(verse, ((TextView) sheet.findViewById(R.id.entry_title)).getText().toString());
        ViewGroup own = sheet.findViewById(R.id.attempts_user);
        assertEquals(2, own.getChildCount());
        // The sheet's date text must equal today formatted as abbreviated month and day in US
        // style.
        String today = new SimpleDateFormat("MMM d", Locale.US).format(new Date());
        for (int i = 0; i < 2; i++) {
            assertEquals(today, ((TextView) own.getChildAt(i).findViewById(R.id.att_date)).getText().toString());
        }
        ViewGroup others = sheet.findViewById(R.id.attempts_other);
        assertEquals(1, others.getChildCount());
        assertNotNull(others.getChildAt(0).findViewById(R.id.att_img));
    }

    @Test
    public void sheetListsEachAttemptOnceAfterAnUpdate() {
        String verse = "John 3:16";
        signIn("b@x.org");
        seed(verse, 20);
        signIn("a@x.org");
        View sheet = openSheet(main(), verse);
        // An attempt added while the sheet is open triggers an update; the others' list must still
        // hold one row rather than a duplicate of the earlier attempt.
        seed(verse, 12);
        idle();
        assertEquals(1, ((ViewGroup) sheet.findViewById(R.id.attempts_other)).getChildCount());
    }

    @Test
    public void sheetClosedByBackTellsMainScreen() {
        signIn("a@x.org");
        MainActivity activity = main();
        openSheet(activity, "Ruth 1:1");
        ((PassageDetailSheet) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().cancel();
        idle();
        assertNull(MainActivity.getResultsDialog(activity));
    }

    @Test
    public void attemptWriteEmitsOnceAndCompletes() {
        // Writes a plain number under a path containing a slash; the Rx wrapper must emit the
        // finished Task exactly once and then complete.
        TestObserver<Task<Void>> write = FirebaseRx.setValue(passages().child("Ruth 1:1/attemps"), 5).test();
        idle();
        write.assertValueCount(1).assertComplete();
    }

    @Test
    public void sheetWithoutAttemptsShowsEmptyView() {
        signIn("a@x.org");
        View sheet = openSheet(main(), "Ruth 1:1");
        // With no attempts stored for the passage, the empty view is shown.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.entries_empty).getVisibility());
    }

    @Test
    public void signedOutTapAsksToSignIn() {
        MainActivity activity = main();
        // Signed out, tapping the verse shows a toast and starts the profile screen instead of the
        // sheet.
        activity.findViewById(R.id.txt_verse).performClick();
        assertEquals("Sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals(UserProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedPassagesBecomeOptionsOnStart() {
        signIn("a@x.org");
        seed("John 3:16", 10);
        seed("Ruth 1:1", 20);
        idle();
        // Clears options after seeding so that only what the new activity loads from the passages
        // node is counted.
        VerseGenerator.Companion.getInstance(ctx).setOptions(new ArrayList<>());
        main();
        idle();
        // Compared as sets because the test fixes no order for the loaded names.
        assertEquals(new HashSet<>(Arrays.asList("John 3:16", "Ruth 1:1")),
                new HashSet<>(VerseGenerator.Companion.getInstance(ctx).getOptions()));
    }
}
