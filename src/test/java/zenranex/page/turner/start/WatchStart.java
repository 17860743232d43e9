/*
 * Builds the watch MainActivity with its default intent and passes it to Screen.show, which prints
 * its texts and saves target/watch.png. Native graphics mode makes the drawing produce real
 * pixels.
 */
package zenranex.page.turner.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zenranex.page.turner.MainActivity;

/**
 * Start of the watch program: its main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStart {
    @Test
    public void start() throws Exception {
        Screen.show(Robolectric.buildActivity(MainActivity.class).setup().get(), "watch");
    }
}
