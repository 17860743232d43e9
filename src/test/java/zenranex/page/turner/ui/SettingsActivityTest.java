/*
 * Checks the settings screen under Robolectric: the preference fragment in the container shows the
 * duration summary and app version; picking a new duration updates the shared verse generator,
 * passes through the wearable sync services and sets the next countdown; and the donate entry
 * shows a dialog. Setup resets the preference cache, the sign-in state and the passages node, and
 * sets the "one" duration before the activity is built, so every test starts from the same
 * summary.
 */
package zenranex.page.turner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import zenranex.page.turner.R;
import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.lib.storage.PreferenceStore;
import zenranex.page.turner.service.MobileSyncListenerService;
import zenranex.page.turner.service.WearSyncListerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings shows the duration and version, a new duration reaches the countdown and the watch, and the
 * donate entry opens the amount picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;
    private PreferenceFragmentCompat fragment;

    @Before
    public void setUp() throws Exception {
        // Reflection clears the cached SharedPreferences, so the values written below are the ones
        // that get read.
        Field cached = PreferenceStore.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference("passages").setValue(null);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(ctx.getString(R.string.key_default_duration), "one").commit();
        VerseGenerator.Companion.getInstance(ctx).readDuration(ctx);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings fragment sits in R.id.container; tests reach each preference through it by
        // its key string.
        fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsDurationAndVersion() {
        assertEquals("1:00", fragment.findPreference(ctx.getString(R.string.key_default_duration)).getSummary());
        assertEquals("1.3.0", fragment.findPreference(ctx.getString(R.string.pref_app_version)).getSummary());
    }

    @Test
    public void newDurationReachesCountdownAndWatch() {
        ListPreference list = (ListPreference) fragment.findPreference(ctx.getString(R.string.key_default_duration));
        // Mirrors a user's pick: the change listener runs first, and the value is saved only if
        // the listener accepts it.
        if (list.callChangeListener("three")) {
            list.setValue("three");
        }
        // The "three" entry shows as 2:00 and sets the generator to two minutes and zero seconds.
        assertEquals("2:00", list.getSummary());
        VerseGenerator generator = VerseGenerator.Companion.getInstance(ctx);
        assertEquals(2, generator.getMinutes());
        assertEquals(0, generator.getSeconds());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The pick starts the watch sync service first; creating it is expected to start the
        // data-changed handler, with the duration inside the extra bundle.
        Intent sync = app.getNextStartedService();
        assertEquals(WearSyncListerService.class.getName(), sync.getComponent().getClassName());
        WearSyncListerService service = Robolectric.buildService(WearSyncListerService.class, sync).create().get();
        Intent data = app.getNextStartedService();
        assertEquals(MobileSyncListenerService.class.getName(), data.getComponent().getClassName());
        assertEquals("com.google.android.gms.wearable.DATA_CHANGED", data.getAction());
        assertEquals("three", data.getBundleExtra("com.google.android.gms.wearable.EXTRA_DATA").getString("Duration"));
        // Running the handler with that data intent must lead the sync service to stop itself.
        Robolectric.buildService(MobileSyncListenerService.class, data).create().startCommand(0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A main screen built afterwards uses the new duration, so its countdown opens at 02:00,
        // or 01:59 if a second passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.generate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) main.findViewById(R.id.chronometer)).getText().toString();
        assertTrue(shown, shown.matches("02:00|01:59"));
    }

    @Test
    public void donateEntryOpensAmountPicker() {
        fragment.findPreference(ctx.getString(R.string.pref_donate)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is shown as a dialog fragment under the tag "donate".
        DonateDialog dialog = (DonateDialog) activity.getSupportFragmentManager().findFragmentByTag("donate");
        assertTrue(dialog.getDialog().isShowing());
    }
}
