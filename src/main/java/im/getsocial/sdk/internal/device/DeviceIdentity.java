package im.getsocial.sdk.internal.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device: an identifier made once and kept in the SDK's preferences, and whether the server
 * marked this device as a test device.
 */
public final class DeviceIdentity {
    private static final String PREFS = "getsocial_device";
    private static String memoryId;

    private static SharedPreferences prefs() {
        Context context = ConfigProvider.context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device identifier. */
    public String getIdentifier() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            synchronized (DeviceIdentity.class) {
                if (memoryId == null) {
                    memoryId = UUID.randomUUID().toString();
                }
                return memoryId;
            }
        }
        synchronized (DeviceIdentity.class) {
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("deviceId", id).apply();
            }
            return id;
        }
    }

    /** Whether the device is a test device. */
    public boolean isTestDevice() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("testDevice", false);
    }

    /** Records the server's word on this device. */
    public void setTestDevice(boolean testDevice) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("testDevice", testDevice).apply();
        }
    }
}
