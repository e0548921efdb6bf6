package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.BasicPreferences;

import java.util.Locale;

/**
 * The type Shared preference helper.
 */
public final class QuickLaunchPreferenceHelper {
    /**
     * Every setting lives in this one named store. Renaming it would leave values saved under the
     * old name unread.
     */
    private static final BasicPreferences preferences = new BasicPreferences("YCMKSDK_ANDROID_QUICK_LAUNCH_SETTING");

    /**
     * Prevent construction
     */
    private QuickLaunchPreferenceHelper() {
    }

    /**
     * Put setting.
     *
     * @param key   the key
     * @param value the value
     */
    private static void putSetting(final String key, final String value) {
        // Setters and getters must pass identical key strings. A typo in either one silently reads
        // the default.
        preferences.putString(key, value);
    }

    /**
     * Gets setting.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the setting
     */
    private static String getSetting(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Starts the current locale and country from the device's when the app has set none.
     */
    public static void init() {
        final Locale locale = Locale.getDefault();
        if (getLanguageLocaleCode().isEmpty()) {
            setLanguageLocaleCode(locale.getLanguage() + "_" + locale.getCountry());
        }
        if (getCountryCode().isEmpty()) {
            setCountryCode(locale.getCountry());
        }
    }

    /**
     * Gets country code for sku.
     *
     * @return the country code for sku
     */
    public static String getCountryCodeForSku() {
        // Every country and locale getter returns an empty string when nothing has been saved,
        // never null.
        return getSetting("SETTING_COUNTRY_CODE_FOR_SKU", "");
    }

    /**
     * Gets country code for look.
     *
     * @return the country code for look
     */
    public static String getCountryCodeForLook() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_LOOK", "");
    }

    /**
     * Gets country code for nail look.
     *
     * @return the country code for nail look
     */
    public static String getCountryCodeForNailLook() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_NAIL_LOOK", "");
    }

    /**
     * Gets country code.
     *
     * @return the country code
     */
    public static String getCountryCode() {
        return getSetting("SETTING_COUNTRY_CODE", "");
    }

    /**
     * Gets language locale code for sku.
     *
     * @return the language locale code for sku
     */
    public static String getLanguageLocaleCodeForSku() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", "");
    }

    /**
     * Gets language locale code for look.
     *
     * @return the language locale code for look
     */
    public static String getLanguageLocaleCodeForLook() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", "");
    }

    /**
     * Gets language locale code for nail look.
     *
     * @return the language locale code for nail look
     */
    public static String getLanguageLocaleCodeForNailLook() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_NAIL_LOOK", "");
    }

    /**
     * Gets language locale code.
     *
     * @return the language locale code
     */
    public static String getLanguageLocaleCode() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE", "");
    }

    /**
     * Gets built in content version.
     *
     * @return the built in content version
     */
    public static String getBuiltInContentVersion() {
        // This reads the new key only. Any value held under KEY_BUILT_IN_CONTENT_VERSION is
        // dropped by the setter, not read here.
        return getSetting("BUILT_IN_CONTENT_VERSION_STRING", "");
    }


    /**
     * Gets shade finder detect mode.
     *
     * @return the shade finder detect mode
     */
    public static String getShadeFinderDetectMode() {
        // Unlike the other getters, this one defaults to null, so an unset mode can be told apart
        // from a saved empty one.
        return getSetting("KEY_SHADE_FINDER_DETECT_MODE", null);
    }

    /**
     * Sets shade finder detect mode.
     *
     * @param value the value
     */
    public static void setShadeFinderDetectMode(final String value) {
        putSetting("KEY_SHADE_FINDER_DETECT_MODE", value);
    }


    /**
     * Sets country code for sku.
     *
     * @param value the value
     */
    public static void setCountryCodeForSku(final String value) {
        putSetting("SETTING_COUNTRY_CODE_FOR_SKU", value);
    }

    /**
     * Sets country code for look.
     *
     * @param value the value
     */
    public static void setCountryCodeForLook(final String value) {
        putSetting("SETTING_COUNTRY_CODE_FOR_LOOK", value);
    }

    /**
     * Sets country code for nail look.
     *
     * @param value the value
     */
    public static void setCountryCodeForNailLook(final String value) {
        putSetting("SETTING_COUNTRY_CODE_FOR_NAIL_LOOK", value);
    }

    /**
     * Sets country code.
     *
     * @param value the value
     */
    public static void setCountryCode(final String value) {
        putSetting("SETTING_COUNTRY_CODE", value);
    }

    /**
     * Sets language locale code for sku.
     *
     * @param value the value
     */
    public static void setLanguageLocaleCodeForSku(final String value) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", value);
    }

    /**
     * Sets language locale code for look.
     *
     * @param value the value
     */
    public static void setLanguageLocaleCodeForLook(final String value) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", value);
    }

    /**
     * Sets language locale code for nail look.
     *
     * @param value the value
     */
    public static void setLanguageLocaleCodeForNailLook(final String value) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_NAIL_LOOK", value);
    }

    /**
     * Sets language locale code.
     *
     * @param value the value
     */
    public static void setLanguageLocaleCode(final String value) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE", value);
    }

    /**
     * Sets built in content version.
     *
     * @param value the value
     */
    public static void setBuiltInContentVersion(final String value) {
        // The old key is removed and the new key written in one editor chain, so both changes are
        // applied together.
        preferences.edit()
                .remove("KEY_BUILT_IN_CONTENT_VERSION")
                .putString("BUILT_IN_CONTENT_VERSION_STRING", value)
                .apply();
    }
}
