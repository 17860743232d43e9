/*
 * Robolectric test that builds the launcher activity through its whole lifecycle and checks that
 * it starts the main screen and is then finishing.
 */
package zenranex.page.turner.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher opens the main screen and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensMainScreen() {
        Activity launcher = Robolectric.buildActivity(PTLauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // setup runs create through resume, so finish must be called within those steps for this
        // check to pass.
        assertTrue(launcher.isFinishing());
    }
}
