/*
 * Drives the watch MainActivity under Robolectric. setUp clears PreferenceStore's static
 * preferences, saves the duration value one and reads it into VerseGenerator with no options, then
 * builds the activity. Tests tap the touch area, push the activity's private endTime back to fake
 * elapsed time and idle the main looper. They then read the started ConfirmationActivity intent or
 * the container's background colour.
 */
package zenranex.page.turner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.ConfirmationActivity;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.lib.storage.PreferenceStore;

/**
 * Watch screen: tap for a passage, tap again in time, time up, ambient.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The static field lives for the whole test process, so it is nulled before any preference
        // is written.
        Field prefs = PreferenceStore.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(ctx.getString(R.string.key_default_duration), "one").commit();
        // readDuration picks up the value just committed; VerseGeneratorTest expects one to give
        // 1:00, which is why the chronometer check below accepts 01:00 or 00:59.
        VerseGenerator.Companion.getInstance(ctx).readDuration(ctx);
        VerseGenerator.Companion.getInstance(ctx).setOptions(new ArrayList<>());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Moving endTime back N seconds looks to the activity as if N seconds had passed; with the
     * 60-second countdown, 61 puts the end a second in the past, so the next tick is expected to
     * report time up.
     */
    private void tapAndMoveBack(int seconds) throws Exception {
        activity.findViewById(R.id.touch_area).performClick();
        Field field = MainActivity.class.getDeclaredField("endTime");
        field.setAccessible(true);
        ((Calendar) field.get(activity)).add(Calendar.SECOND, -seconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent confirmation() {
        // Robolectric hands out each started intent once; if nothing was started, getComponent
        // throws a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tapShowsPassageAndStartsCountdown() {
        activity.findViewById(R.id.touch_area).performClick();
        String text = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        // The passage text must end with a reference such as Book 3:16.
        assertTrue(text, text.matches(".+ \\d+:\\d+"));
        String time = ((TextView) activity.findViewById(R.id.chronometer)).getText().toString();
        assertTrue(time, Arrays.asList("01:00", "00:59").contains(time));
    }

    @Test
    public void secondTapConfirmsSuccessWithElapsedTime() throws Exception {
        tapAndMoveBack(5);
        activity.findViewById(R.id.touch_area).performClick();
        Intent intent = confirmation();
        assertEquals(ConfirmationActivity.SUCCESS_ANIMATION,
                intent.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        String message = intent.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE);
        // Five seconds were moved back and the looper was idled for one more, so either 5 or 6 sec
        // may be reported.
        assertTrue(message, message.equals(activity.getString(R.string.msg_success, "5 sec"))
                || message.equals(activity.getString(R.string.msg_success, "6 sec")));
    }

    @Test
    public void timeUpConfirmsFailure() throws Exception {
        tapAndMoveBack(61);
        Intent intent = confirmation();
        assertEquals(ConfirmationActivity.FAILURE_ANIMATION,
                intent.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        assertEquals(activity.getString(R.string.msg_time_up),
                intent.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE));
    }

    @Test
    public void ambientTurnsBackgroundBlackAndBack() {
        activity.enterAmbient(null);
        assertEquals(Color.BLACK, background());
        activity.exitAmbient();
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), background());
    }

    private int background() {
        return ((ColorDrawable) activity.findViewById(R.id.container).getBackground()).getColor();
    }
}
