/*
 * Holds static string helpers for logging: a whitespace-only check, and a masker that hides
 * password and accessToken values in a message's toString output.
 */
package im.getsocial.sdk.internal.sanitize;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogSanitizer {
    /**
     * Group 1 captures a password made of letters, digits and hyphens, and group 2 an accessToken
     * up to the nearest comma or closing brace; a value with no such terminator is not matched.
     */
    private static final Pattern PATTERN = Pattern.compile("password=([a-zA-Z0-9-]*)[,}]|accessToken=(.*?)[,}]");

    private LogSanitizer() {
    }

    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }

        for (int k = 0; k < value.length(); k++) {
            if (!Character.isWhitespace(value.charAt(k))) {
                return false;
            }
        }

        return true;
    }

    // Masks password and accessToken values found in the string form of the message.
    public static String sanitize(Object message) {
        if (message == null) {
            return null;
        }

        String s = message.toString();
        Matcher m = PATTERN.matcher(s);

        while (m.find()) {
            for (int i = 1; i <= m.groupCount(); i++) {

                String g = m.group(i);
                boolean isValid = g != null && !g.isEmpty() && !g.equals("null");

                if (isValid) {
                    // replace swaps every occurrence of the value across the whole string while
                    // the matcher keeps scanning the unchanged original; for example
                    // "{password=abc}" becomes "{password=****}".
                    s = s.replace(g, "****");
                }
            }
        }

        return s;
    }
}
