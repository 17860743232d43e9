package zenranex.page.turner.lib.storage;

import java.util.Calendar;

public final class CountdownFormatter {
    public static final CountdownFormatter INSTANCE;


    /**
     * Returns the time elapsed, not the time left: minute:second minus the whole seconds remaining
     * until from. For example, 2:30 with 10 s left gives "2 min 20 sec". The minutes part is left
     * out when it is zero.
     */
    public static final String formatCountdown(Calendar from, int minute, int second) {

        int i = (int) ((from.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        int j = minute * 60 * 1000 + second * 1000 - (i / 60 * 60 * 1000 + i % 60 * 1000);
        int k = j / 1000 / 60;
        String seconds = j / 1000 % 60 + " sec";
        String str;
        if (k != 0) {
            str = k + " min ";
        } else {
            str = "";
        }
        return str + seconds;
    }

    public final int elapsedSeconds(Calendar from, int minute, int second) {
        int i = (int) ((from.getTimeInMillis() - System.currentTimeMillis()) / 1000);
        // Gives the whole elapsed time in seconds. For example, 2 min 20 sec elapsed returns 140.
        return (minute * 60 * 1000 + second * 1000 - (i / 60 * 60 * 1000 + i % 60 * 1000)) / 1000;
    }


    private CountdownFormatter() {
    }

    static {
        CountdownFormatter formatter = new CountdownFormatter();
        INSTANCE = formatter;

    }
}
