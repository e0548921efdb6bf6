package im.getsocial.sdk.internal.util;

import im.getsocial.sdk.internal.time.TimeProvider;

/**
 * Formats a creation time (epoch seconds) as the time passed since then: "now", "5m", "3h", "2d",
 * "4w" or "1y".
 */
public final class TimeFormatter {
    private static final long[] SECONDS = {365L * 24 * 3600, 7L * 24 * 3600, 24L * 3600, 3600L, 60L};
    private static final String[] UNITS = {"y", "w", "d", "h", "m"};
    private static final String[] NAMES = {"year", "week", "day", "hour", "minute"};

    private TimeFormatter() {
    }

    public static String format(long createdAt, TimeProvider timeProvider) {
        final long passed = Math.max(0, timeProvider.currentTimeMillis() / 1000L - createdAt);
        for (int i = 0; i < SECONDS.length; i++) {
            if (passed >= SECONDS[i]) {
                return (passed / SECONDS[i]) + UNITS[i];
            }
        }
        return "now";
    }

    /**
     * Spells out a formatted time for accessibility: "5m" becomes "5 minutes ago".
     */
    public static String describe(String formatted) {
        for (int i = 0; i < UNITS.length; i++) {
            if (formatted.endsWith(UNITS[i]) && formatted.length() > 1
                    && Character.isDigit(formatted.charAt(formatted.length() - 2))) {
                final String count = formatted.substring(0, formatted.length() - 1);
                return count + " " + NAMES[i] + ("1".equals(count) ? "" : "s") + " ago";
            }
        }
        return formatted;
    }
}
