/*
 * Resolves SDK settings in two layers: values set at run time in static maps first, then the
 * application's manifest meta-data read through the attached context. attach must run before any
 * manifest lookup; until then get returns only run-time overrides and getBoolean returns only
 * switches or the default. Every access, including the instance method getBoolean, locks on the
 * class, so the maps and the context sit behind one monitor shared by all threads.
 */
package im.getsocial.sdk.internal.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the SDK's settings: a value set at run time wins, else the manifest meta-data of the
 * application.
 */
public final class ConfigProvider {
    /**
     * Keyed by ConfigKey; setting a key to null removes its entry, so the manifest value shows
     * through again.
     */
    private static final Map<ConfigKey, String> OVERRIDES = new EnumMap<>(ConfigKey.class);
    private static final Map<String, Boolean> SWITCHES = new java.util.HashMap<>();
    private static Context context;

    public ConfigProvider() {
    }

    public static synchronized void attach(Context appContext) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold a short-lived context such as an Activity.
        context = appContext.getApplicationContext();
    }

    public static synchronized Context context() {
        return context;
    }

    public static synchronized void set(ConfigKey key, String value) {
        if (value == null) {
            OVERRIDES.remove(key);
        } else {
            OVERRIDES.put(key, value);
        }
    }

    public static synchronized void setBoolean(String key, boolean value) {
        SWITCHES.put(key, value);
    }

    /** A switch set at run time, else from the manifest meta-data, else the default. */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Locks the class object, the same monitor the static synchronized methods use, so
        // switches and context are read consistently with set and attach.
        synchronized (ConfigProvider.class) {
            Boolean value = SWITCHES.get(key);
            if (value != null) {
                return value;
            }
            if (context == null) {
                return defaultValue;
            }
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // A missing meta-data bundle, or a key absent from it, gives the default; for
                // example, getBoolean(MARK_NOTIFICATIONS_READ, true) with no manifest entry
                // returns true.
                return metaData == null ? defaultValue : metaData.getBoolean(key, defaultValue);
            } catch (PackageManager.NameNotFoundException e) {
                return defaultValue;
            }
        }
    }

    public static synchronized String get(ConfigKey key) {
        String value = OVERRIDES.get(key);
        // A run-time value wins; with no context attached there is no manifest to read, so the
        // override, possibly null, is returned as is.
        if (value != null || context == null) {
            return value;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The manifest entry is looked up by the key's meta-data name, not by the enum
            // constant.
            return metaData == null ? null : metaData.getString(key.getMetaDataName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
