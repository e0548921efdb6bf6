package im.getsocial.sdk.ui.communities.model.text;

import java.util.regex.Pattern;

/**
 * Hashtags in activity text: "#" followed by letters, digits or underscores.
 */
public final class Hashtags {
    public static final Pattern PATTERN = Pattern.compile("#[\\p{L}\\p{N}_]+");

    private Hashtags() {
    }
}
