package im.getsocial.sdk.internal.device;

/**
 * Whether a clicked notification is first marked read on the server (on unless switched off in
 * the settings).
 */
public class FeatureGate {
    public boolean isEnabled() {
        return new ConfigProvider().getBoolean(ConfigKey.Keys.MARK_NOTIFICATIONS_READ, true);
    }
}
