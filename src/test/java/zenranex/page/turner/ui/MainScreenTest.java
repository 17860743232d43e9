/*
 * Drives the main screen's countdown under Robolectric: each test builds MainActivity with the
 * "one" default duration, presses generate to pick a verse, then moves the stored end time earlier
 * and runs the main looper to simulate time passing. Helpers read text views, advance the looper
 * by whole seconds and check that the chronometer shows a full minute. Sign-in state and the
 * passages node are reset before each test, so attempt writes start from an empty database.
 */
package zenranex.page.turner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import zenranex.page.turner.R;
import zenranex.page.turner.data.FirebaseRx;
import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.lib.storage.PreferenceStore;
import zenranex.page.turner.model.Attempt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen countdown: new verse, stop in time, time up with retry, a passage handed back,
 * the whole time stored and a running countdown restarted for a passage handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Built fresh in setUp, after the preferences and database are prepared.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs io-scheduled work inline on the calling thread, so database reads and writes are
        // done when the next line runs; tearDown restores the default.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FirebaseAuth.getInstance().signOut();
        // Empties the passages node so attempts from an earlier test cannot show up.
        FirebaseDatabase.getInstance().getReference("passages").setValue(null);
        Context ctx = RuntimeEnvironment.getApplication();
        // Clears PreferenceStore's static cache through reflection, so it reads this test's
        // application preferences rather than a copy kept from an earlier test.
        Field cached = PreferenceStore.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
        // commit writes synchronously, so the value is already there when readDuration runs.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(ctx.getString(R.string.key_default_duration), "one").commit();
        // The generator is a shared instance, so the duration is reread here; otherwise a value
        // left by another test would set the countdown.
        VerseGenerator.Companion.getInstance(ctx).readDuration(ctx);
        // Built last, so the activity starts with the duration and the empty database set above.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle(int seconds) {
        // idleFor advances the looper clock and runs every task due within that span, which lets
        // chronometer ticks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the play/pause button so callers can click it once the verse is running; idle(0)
     * runs only tasks that are already due.
     */
    private FloatingActionButton verse() {
        activity.findViewById(R.id.generate).performClick();
        idle(0);
        return activity.findViewById(R.id.fab);
    }

    private void assertFullCountdown() {
        // 00:59 is accepted as well as 01:00 because a second boundary can pass between the start
        // and the check; the shown text doubles as the failure message.
        assertTrue(text(R.id.chronometer), text(R.id.chronometer).matches("01:00|00:59"));
    }

    @Test
    public void newVerseStartsCountdown() {
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        assertEquals(R.drawable.ic_play, shadowOf(fab.getDrawable()).getCreatedFromResId());
        verse();
        assertNotEquals(activity.getString(R.string.txt_default), text(R.id.txt_verse));
        // A generated verse reads as a name followed by chapter:verse numbers.
        assertTrue(text(R.id.txt_verse).matches(".+ \\d+:\\d+"));
        assertFullCountdown();
        assertEquals(R.drawable.ic_pause, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stopInTimeShowsElapsedTime() {
        FloatingActionButton fab = verse();
        // Moves the end time ten seconds earlier; with the extra idled second, the message may
        // report 10 or 11 seconds.
        MainActivity.getEndTime(activity).add(Calendar.SECOND, -10);
        idle(1);
        fab.performClick();
        idle(1);
        assertTrue(text(android.support.design.R.id.snackbar_text),
                text(android.support.design.R.id.snackbar_text).matches("Well done! You took 1[01] sec"));
        // After a successful stop the button must no longer be visible, not merely switched back
        // to play.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void timeUpOffersRetry() {
        verse();
        // 61 seconds back puts the end more than a minute in the past, so the next tick reports
        // time up and offers retry.
        MainActivity.getEndTime(activity).add(Calendar.SECOND, -61);
        idle(1);
        assertEquals(activity.getString(R.string.msg_time_up), text(android.support.design.R.id.snackbar_text));
        assertEquals(activity.getString(R.string.action_retry), text(android.support.design.R.id.snackbar_action));
        // Clicking retry must start a full countdown again.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle(0);
        assertFullCountdown();
    }

    @Test
    public void stopAfterAMinuteStoresWholeTime() {
        // Switches to the "two" duration entry and rereads it before the verse starts; a signed-in
        // user is needed for the attempt to be written.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.key_default_duration), "two").commit();
        VerseGenerator.Companion.getInstance(activity).readDuration(activity);
        FirebaseAuth.getInstance().signIn("a@x.org", "A", null);
        FloatingActionButton fab = verse();
        // Stops right after moving the end time 70 seconds back without idling first, so the
        // stored seconds must cover the whole 70 (or 71), not a value cut at one minute.
        MainActivity.getEndTime(activity).add(Calendar.SECOND, -70);
        fab.performClick();
        idle(1);
        // Reads the attempts node once; with the inline scheduler, the write triggered by the
        // click is already present.
        DataSnapshot stored = FirebaseRx.observeValue(FirebaseDatabase.getInstance().getReference("passages")
                .child(text(R.id.txt_verse)).child("attemps")).blockingFirst();
        int seconds = stored.getChildren().iterator().next().getValue(Attempt.class).getSeconds();
        assertTrue(String.valueOf(seconds), seconds == 70 || seconds == 71);
    }

    /**
     * Simulates a return from the profile screen: clicks each ImageButton in the toolbar (the
     * navigation icon among them), checks the request code, then feeds back RESULT_OK with the
     * passage under PASSAGE.
     */
    private void passageFromProfile(String passage) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        // receiveResult delivers the result to the activity, which must then show that passage as
        // the verse.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("PASSAGE", passage));
        idle(0);
        assertEquals(passage, text(R.id.txt_verse));
    }

    @Test
    public void passageFromProfileStartsCountdown() {
        passageFromProfile("Ruth 1:16");
        assertFullCountdown();
    }

    @Test
    public void passageFromProfileRestartsARunningCountdown() {
        FloatingActionButton fab = verse();
        // Leaves ten seconds elapsed on a running countdown; the passage handed back must reset it
        // to a full minute and keep the pause icon.
        MainActivity.getEndTime(activity).add(Calendar.SECOND, -10);
        passageFromProfile("Ruth 1:16");
        assertFullCountdown();
        assertEquals(R.drawable.ic_pause, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }
}
