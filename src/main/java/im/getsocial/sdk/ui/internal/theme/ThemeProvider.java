/*
 * Reads the UI elements' settings from resources: the name of the placeholder drawable and the
 * input container's background colour. Both are read once per context and kept in one cached
 * instance. The instance is replaced whenever ConfigProvider's context changes. Callers reach the
 * values through getConfig, then getElements.
 */
package im.getsocial.sdk.ui.internal.theme;

import android.content.Context;

import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.theme.model.ThemeColor;

/**
 * The UI elements' configuration (placeholder icon, input container background), read from the
 * app's resources.
 */
public final class ThemeProvider {
    /**
     * Shared instance, tied to the context it was built from.
     */
    private static ThemeProvider instance;

    private final Context context;
    private final Config config;

    private ThemeProvider(Context context) {
        this.context = context;
        // Stores the placeholder as a resource entry name rather than an id, and reads the
        // background colour with no theme.
        this.config = new Config(new Elements(
                new Placeholder(context.getResources().getResourceEntryName(R.drawable.getsocial_ui_placeholder_activities)),
                new InputContainer(new ThemeColor(context.getResources().getColor(R.color.getsocial_ui_input_background, null)))));
    }

    public static synchronized ThemeProvider getInstance() {
        final Context context = ConfigProvider.context();
        // Contexts are compared by reference; the method is synchronized, so callers at the same
        // time share one instance.
        if (instance == null || instance.context != context) {
            instance = new ThemeProvider(context);
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final Elements elements;

        Config(Elements elements) {
            this.elements = elements;
        }

        public Elements getElements() {
            return elements;
        }
    }

    public static final class Elements {
        private final Placeholder placeholder;
        private final InputContainer inputContainer;

        Elements(Placeholder placeholder, InputContainer inputContainer) {
            this.placeholder = placeholder;
            this.inputContainer = inputContainer;
        }

        public Placeholder getPlaceholder() {
            return placeholder;
        }

        /**
         * The background colour was read once, when the instance was built.
         */
        public InputContainer getInputContainer() {
            return inputContainer;
        }
    }

    public static final class Placeholder {
        private final String icon;

        Placeholder(String icon) {
            this.icon = icon;
        }

        /** The drawable's name, loaded through SdkUiSettings.loadDrawable. */
        public String getIcon() {
            return icon;
        }
    }

    public static final class InputContainer {
        private final ThemeColor background;

        InputContainer(ThemeColor background) {
            this.background = background;
        }

        /**
         * Wraps the colour int read with no theme.
         */
        public ThemeColor getBackground() {
            return background;
        }
    }
}
