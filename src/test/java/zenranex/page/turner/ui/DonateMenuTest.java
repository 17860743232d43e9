/*
 * Tests the main menu's Donate, Feedback and Share items under Robolectric. setUp runs RxJava io
 * work on the calling thread, signs out, clears the passages node and builds MainActivity;
 * tearDown resets the Rx hooks for later tests. Intent tests register a made-up handler app with
 * the shadow package manager so that the intents have an activity to resolve to.
 */
package zenranex.page.turner.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zenranex.page.turner.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's Donate (picker, key of the chosen tab, unpaid answer), Feedback and Share.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateMenuTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // Trampoline runs io work on the calling thread, so loads started by the activity finish
        // before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("passages").setValue(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void handler(IntentFilter filter) throws Exception {
        ComponentName app = new ComponentName("other.app", "other.app.Handler");
        // CATEGORY_DEFAULT is added because startActivity with an implicit intent only matches
        // filters that carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void donateSendsChosenKeyAndTellsUnpaid() {
        shadow.clickMenuItem(R.id.action_donate);
        // DialogFragment.show commits asynchronously; idling lets the dialog be added before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = ((DonateDialog) activity.getSupportFragmentManager().findFragmentByTag("donate")).getView();
        TabLayout tabs = root.findViewById(R.id.tabs);
        Button donate = root.findViewById(R.id.donate_btn);
        assertEquals("$25", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertTrue(root.findViewById(R.id.donate_header).isShown());
        assertTrue(root.findViewById(R.id.donate_promo).isShown());
        assertEquals("Donate $25", donate.getText().toString());

        // Tab 2 is expected to carry the key donate_10.
        tabs.getTabAt(2).select();
        donate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen key is checked in BillingClient's log; the test expects a non-OK billing
        // answer, which DonateActivity's listener turns into the msg_donate_failed toast.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.contains("donate_10")));
        assertEquals(activity.getString(R.string.msg_donate_failed), ShadowToast.getTextOfLatestToast());
        // The dialog is expected to have dismissed itself after the tap.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("donate"));
    }

    @Test
    public void feedbackOpensMailOnlyWithMailApp() throws Exception {
        shadow.clickMenuItem(R.id.action_feedback);
        // No app answers mailto yet, so nothing should start.
        assertNull(shadow.getNextStartedActivity());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        // The scheme is needed because the intent carries mailto: data, and a filter with no data
        // only matches intents without data.
        filter.addDataScheme("mailto");
        handler(filter);
        shadow.clickMenuItem(R.id.action_feedback);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOpensTextChooser() throws Exception {
        handler(new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        shadow.clickMenuItem(R.id.action_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.msg_share), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
