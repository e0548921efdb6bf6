/*
 * Holds the UI's asset paths and density conversion in one cached instance for the SDK's current
 * context. The instance is rebuilt whenever ConfigProvider reports a different context. Asset
 * paths are drawable resource names, and loadDrawable turns those names back into drawables.
 */
package im.getsocial.sdk.ui.internal.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import im.getsocial.sdk.internal.device.ConfigProvider;
import im.getsocial.sdk.ui.R;

/**
 * The UI's settings: its assets (drawables named by path) and density conversion.
 */
public final class SdkUiSettings {
    /**
     * Shared instance; getInstance replaces it whenever the context changes.
     */
    private static SdkUiSettings instance;

    private final Context context;
    private final Config config;

    /**
     * Both asset paths are the entry names of drawables bundled with the UI, found once when the
     * instance is built.
     */
    private SdkUiSettings(Context context) {
        this.context = context;
        this.config = new Config(new Assets(
                new Asset(context.getResources().getResourceEntryName(R.drawable.getsocial_ui_loading)),
                new Asset(context.getResources().getResourceEntryName(R.drawable.getsocial_ui_placeholder_notifications))));
    }

    public static synchronized SdkUiSettings getInstance() {
        final Context context = ConfigProvider.context();
        // Contexts are compared by reference. The method is synchronized, so threads calling it
        // together share the same instance.
        if (instance == null || instance.context != context) {
            instance = new SdkUiSettings(context);
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public int dpToPx(float dp) {
        // Rounds to whole pixels; for example, at density 2.0, 12dp gives 24px, and at density
        // 1.5, 7dp gives 10.5, which rounds to 11.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Loads the drawable named by an asset path, or null when there is none. */
    public Drawable loadDrawable(Context context, String path) {
        // Names are resolved in the package of the context passed in, not the stored one.
        // getIdentifier gives 0 when no such drawable exists, and a null path is also treated as
        // 0.
        final int id = path == null ? 0 : context.getResources().getIdentifier(path, "drawable", context.getPackageName());
        // A drawable that is found is loaded with that context's theme.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static final class Config {
        private final Assets assets;

        Config(Assets assets) {
            this.assets = assets;
        }

        public Assets getAssets() {
            return assets;
        }
    }

    public static final class Assets {
        private final Asset loadingImage;
        private final Asset notificationsPlaceholder;

        Assets(Asset loadingImage, Asset notificationsPlaceholder) {
            this.loadingImage = loadingImage;
            this.notificationsPlaceholder = notificationsPlaceholder;
        }

        public Asset getLoadingImage() {
            return loadingImage;
        }

        public Asset getNotificationsPlaceholder() {
            return notificationsPlaceholder;
        }
    }

    public static final class Asset {
        private final String path;

        Asset(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
