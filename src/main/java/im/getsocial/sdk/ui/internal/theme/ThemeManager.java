/*
 * Builds the activity feed's theme values (media placeholder colour, text style, highlight colour)
 * from resources once per context. The values are cached in one instance, which is rebuilt when
 * ConfigProvider's context changes. Callers reach the values through getTheme and then
 * getActivityFeed.
 */
package im.getsocial.sdk.ui.internal.theme;

import android.content.Context;
import android.util.TypedValue;

import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.theme.model.TextStyle;
import im.getsocial.sdk.ui.internal.theme.model.ThemeColor;

/**
 * The UI theme of the activity feed, read from the app's resources (values/getsocial_ui.xml).
 */
public final class ThemeManager {
    /**
     * Shared instance, tied to the context it was built from.
     */
    private static ThemeManager instance;

    private final Context context;
    private final Theme theme;

    /**
     * Every theme value is read from resources here, once; later calls to getTheme return these
     * same objects.
     */
    private ThemeManager(Context context) {
        this.context = context;
        this.theme = new Theme(context);
    }

    public static synchronized ThemeManager getInstance() {
        final Context context = ConfigProvider.context();
        // A changed context, compared by reference, leads to a new instance with freshly read
        // values.
        if (instance == null || instance.context != context) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    public Theme getTheme() {
        return theme;
    }

    public int toPixels(float dp) {
        // Converts dp to whole pixels using the current display density, rounding to the nearest
        // pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public TextStyle resolveTextStyle(TextStyle style) {
        // Returns the style exactly as it was given.
        return style;
    }

    public static final class Theme {
        private final ActivityFeed activityFeed;

        Theme(Context context) {
            activityFeed = new ActivityFeed(context);
        }

        public ActivityFeed getActivityFeed() {
            return activityFeed;
        }
    }

    public static final class ActivityFeed {
        private final MediaContent mediaContent;
        private final ActivityText activityText;
        private final Highlight highlight;

        ActivityFeed(Context context) {
            // The colour is stored as the int resolved with no theme.
            mediaContent = new MediaContent(new Value(context.getResources().getColor(R.color.getsocial_ui_media_placeholder, null)));
            // getDimension returns the size already scaled to pixels for the display.
            activityText = new ActivityText(new TextStyle(new ThemeColor(context.getResources().getColor(R.color.getsocial_ui_text, null)),
                    context.getResources().getDimension(R.dimen.getsocial_ui_text_size)));
            // Wrapped in ThemeColor, like the activity text colour above.
            highlight = new Highlight(new ThemeColor(context.getResources().getColor(R.color.getsocial_ui_highlight, null)));
        }

        public MediaContent getMediaContent() {
            return mediaContent;
        }

        public ActivityText getActivityText() {
            return activityText;
        }

        public Highlight getHighlight() {
            return highlight;
        }
    }

    public static final class MediaContent {
        private final Value placeholder;

        MediaContent(Value placeholder) {
            this.placeholder = placeholder;
        }

        public Value getPlaceholder() {
            return placeholder;
        }
    }

    /** A colour value of the theme. */
    public static final class Value {
        /**
         * A packed colour int, as returned by Resources.getColor.
         */
        private final int value;

        Value(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class ActivityText {
        private final TextStyle textStyle;

        ActivityText(TextStyle textStyle) {
            this.textStyle = textStyle;
        }

        public TextStyle getTextStyle() {
            return textStyle;
        }
    }

    public static final class Highlight {
        private final ThemeColor backgroundColor;

        Highlight(ThemeColor backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public ThemeColor getBackgroundColor() {
            return backgroundColor;
        }
    }
}
