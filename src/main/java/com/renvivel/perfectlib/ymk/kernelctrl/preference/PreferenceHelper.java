package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Set;

/**
 * The SDK's own settings, kept in its private shared preferences.
 */
public final class PreferenceHelper {

    private final BasicPreferences preferences = new BasicPreferences("YCMKSDK_ANDROID_SETTING");

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PreferenceHelper getPreferences() {
        return getInstance();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.putInt(key, value);
    }

    /** Whether requests go to the test servers the init response names instead of production ones. */
    public boolean isTestbedEnabled() {
        return preferences.getBoolean("USE_TESTBED", false);
    }

    /** Whether the SDK asks for unpublished (preview) content. */
    public boolean isPreviewMode() {
        return preferences.getBoolean("PREVIEW_MODE", false);
    }

    public void setPreviewMode(boolean previewMode) {
        preferences.edit().putBoolean("PREVIEW_MODE", previewMode).apply();
    }

    /** Keeps the server domains and SDK settings of the init response for later requests. */
    public void saveInitResponse(InitResponse response) {
        preferences.edit()
                .putString("HE_SERVER_DOMAIN", response.getHeServerDomain())
                .putString("PRODUCTION_DOMAIN", response.getProductionDomain())
                .putString("TESTBED_DOMAIN", response.getTestBedDomain())
                .putString("SDK_SETTINGS", GsonBaseResponse.gson.toJson(response.getAdvSetting()))
                .putString("PERIOD_SETTING", GsonBaseResponse.gson.toJson(response.getPeriodSetting()))
                .apply();
    }

    /** The licence periods of the last init response; null when it had none. */
    public InitResponse.PeriodSetting getPeriodSetting() {
        return GsonBaseResponse.gson.fromJson(preferences.getString("PERIOD_SETTING", "null"), InitResponse.PeriodSetting.class);
    }

    /** The cache size limit in MB that PerfectLib.setMaxCacheSize keeps. */
    public int getMaxCacheSize() {
        return preferences.getInt("MAX_CACHE_SIZE_IN_MB", 200);
    }

    public boolean isMakeupOptionEnabled() {
        return preferences.getBoolean("MAKEUP_OPTION_ENABLED", true);
    }

    public boolean isMakeupDetailEnabled() {
        return preferences.getBoolean("MAKEUP_DETAIL_ENABLED", true);
    }

    public boolean isMakeupExtraEnabled() {
        return preferences.getBoolean("MAKEUP_EXTRA_ENABLED", true);
    }

    /** The init response's SDK settings; null when it had none. */
    public InitResponse.AdvSetting getSdkSettings() {
        return GsonBaseResponse.gson.fromJson(preferences.getString("SDK_SETTINGS", "null"), InitResponse.AdvSetting.class);
    }

    static final class InstanceHolder {
        private static final PreferenceHelper INSTANCE = new PreferenceHelper();
    }
}
