package im.getsocial.sdk.internal.device;

/**
 * The SDK's settings, read from the application's manifest meta-data under their key.
 */
public enum ConfigKey {
    /** The app id. */
    APP_ID("im.getsocial.sdk.AppId"),
    /** Base URL of the GetSocial API, ending in '/'. */
    API_URL("im.getsocial.sdk.ApiUrl");

    private final String metaDataName;

    /** Names of the boolean switches, read with ConfigProvider.getBoolean. */
    public static final class Keys {
        /** The app handles clicked notifications itself (its click listener) instead of the SDK. */
        public static final String DEVELOPER_HANDLES_NOTIFICATIONS = "im.getsocial.sdk.DeveloperHandlesNotifications";
        /** A clicked notification is marked read on the server before it is handled. */
        public static final String MARK_NOTIFICATIONS_READ = "im.getsocial.sdk.MarkNotificationsRead";

        private Keys() {
        }
    }

    ConfigKey(String metaDataName) {
        this.metaDataName = metaDataName;
    }

    public String getMetaDataName() {
        return metaDataName;
    }
}
