/*
 * Uses a countdown's end time and its full length to work out the time already elapsed, as text or
 * as whole seconds, read against the clock at the moment of the call.
 */
package zenranex.page.turner.lib.storage;

import java.util.Calendar;

public final class CountdownFormatter {
    public static final CountdownFormatter INSTANCE;


    public static final String formatCountdown(Calendar from, int minute, int second) {

        int secondsLeft = (int) ((from.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        // The subtracted term rebuilds secondsLeft in milliseconds, so this is (full length minus
        // seconds left) times 1000. A 3:00 countdown with 40 s left gives 140000, and the method
        // returns "2 min 20 sec"; under a minute, as with 45 s, the minutes part is dropped and
        // the text is "45 sec".
        int elapsedMillis = minute * 60 * 1000 + second * 1000 - (secondsLeft / 60 * 60 * 1000 + secondsLeft % 60 * 1000);
        int minutes = elapsedMillis / 1000 / 60;
        String seconds = elapsedMillis / 1000 % 60 + " sec";
        String minutesText;
        if (minutes != 0) {
            minutesText = minutes + " min ";
        } else {
            minutesText = "";
        }
        return minutesText + seconds;
    }

    public final int elapsedSeconds(Calendar from, int minute, int second) {
        int secondsLeft = (int) ((from.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        // Gives the whole elapsed time in seconds. For example, 2 min 20 sec elapsed returns 140.
        return (minute * 60 * 1000 + second * 1000 - (secondsLeft / 60 * 60 * 1000 + secondsLeft % 60 * 1000)) / 1000;
    }


    private CountdownFormatter() {
    }

    static {
        INSTANCE = new CountdownFormatter();
    }
}
