/*
 * Formats epoch milliseconds with a caller-supplied SimpleDateFormat pattern in the default time
 * zone. The locale is fixed to US, so month and day names do not follow the device language. A new
 * formatter is built on each call, and an invalid pattern makes its constructor throw
 * IllegalArgumentException.
 */
package zenranex.page.turner.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();

    private DateFormatter() {}

    public static final String format(long timeInMillis, String format) {
        Intrinsics.checkParameterIsNotNull(format, "format");
        Calendar date = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(date, "date");
        date.setTimeInMillis(timeInMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        String s = formatter.format(date.getTime());
        Intrinsics.checkExpressionValueIsNotNull(s, "SimpleDateFormat(format,\u2026ale.US).format(date.time)");
        return s;
    }
}
