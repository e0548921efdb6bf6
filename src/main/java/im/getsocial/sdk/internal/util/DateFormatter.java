/*
 * Renders epoch seconds as a fixed-pattern UTC timestamp.
 */
package im.getsocial.sdk.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Readable UTC form of epoch seconds. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(long epochSeconds) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seconds multiplied by a long 1000 give the milliseconds Date expects without int
        // overflow.
        return format.format(new Date(epochSeconds * 1000L));
    }
}
