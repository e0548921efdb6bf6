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

    ConfigKey(String metaDataName) {
        this.metaDataName = metaDataName;
    }

    public String getMetaDataName() {
        return metaDataName;
    }
}
