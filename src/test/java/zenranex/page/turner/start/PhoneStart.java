/*
 * Builds the phone launcher activity, takes the intent it starts and builds MainActivity from that
 * intent, as the system would. It then passes the result to Screen.show under the name phone.
 * Native graphics mode makes the saved screenshot show real drawing.
 */
package zenranex.page.turner.start;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zenranex.page.turner.ui.MainActivity;
import zenranex.page.turner.ui.PTLauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start of the phone program: the launcher screen, then the main screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(PTLauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Screen.show(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "phone");
    }
}
