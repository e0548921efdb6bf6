package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.BasicPreferences;

/**
 * The SDK's own settings, kept in its private shared preferences.
 */
public final class PreferenceHelper extends BasicPreferences {

    private PreferenceHelper() {
        super("YCMKSDK_ANDROID_SETTING");
    }

    public static PreferenceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final PreferenceHelper INSTANCE = new PreferenceHelper();
    }
}
