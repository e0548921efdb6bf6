package com.renvivel.perfectlib.ymk.utility;

import android.text.TextUtils;

import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.CountryCodeNotSetException;
import com.renvivel.perfectlib.exceptions.LocaleCodeNotSetException;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

import java.util.Objects;

/**
 * Helpers for the locale and country settings.
 *
 * Besides the current locale and country, copies of them are kept for looks,
 * nail looks and SKUs, so that changes of the current values can be detected.
 */
public final class SettingHelper
{
    private SettingHelper()
    {
    }

    /**
     * The locale is checked first, so when both values are empty LocaleCodeNotSetException is the
     * one thrown. Every is*Changed check calls this first, so those checks throw rather than
     * return false when the current settings are unset.
     */
    private static void ensureLocaleAndCountryNotEmpty()
    {
        Log.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] start");

        // Locale
        Log.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] locale=" + getLocaleCode());
        if (TextUtils.isEmpty(getLocaleCode()))
        {
            throw new LocaleCodeNotSetException();
        }

        // Country
        Log.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] country=" + getCountryCode());
        if (TextUtils.isEmpty(getCountryCode()))
        {
            throw new CountryCodeNotSetException();
        }
        Log.debug("SettingHelper", "[ensureLocaleAndCountryNotEmpty] end");
    }

    /**
     * Checks whether the current locale or country differs from the copy saved for looks.
     *
     * @return true if changed; false if the saved copy is empty or unchanged
     */
    public static boolean isLocaleSettingChanged()
    {
        // Runs before the saved-copy check, so missing current values throw even if no copy was
        // ever saved.
        ensureLocaleAndCountryNotEmpty();

        // An empty saved copy means nothing has been saved to compare with, so this reports no
        // change.
        if (TextUtils.isEmpty(QuickLaunchPreferenceHelper.getLanguageLocaleCodeForLook())
                || TextUtils.isEmpty(QuickLaunchPreferenceHelper.getCountryCodeForLook()))
        {
            // Ignore the case of empty setting
            return false;
        }

        // A change to either locale or country alone counts as changed. Objects.equals treats two
        // nulls as equal.
        return !Objects.equals(QuickLaunchPreferenceHelper.getLanguageLocaleCode(), QuickLaunchPreferenceHelper.getLanguageLocaleCodeForLook())
                || !Objects.equals(QuickLaunchPreferenceHelper.getCountryCode(), QuickLaunchPreferenceHelper.getCountryCodeForLook());
    }

    /**
     * Compares against the nail look copies, which saveLocaleBackup writes.
     */
    public static boolean isSkuSettingChanged()
    {
        ensureLocaleAndCountryNotEmpty();

        if (TextUtils.isEmpty(QuickLaunchPreferenceHelper.getLanguageLocaleCodeForNailLook())
                || TextUtils.isEmpty(QuickLaunchPreferenceHelper.getCountryCodeForNailLook()))
        {
            // Ignore the case of empty setting
            return false;
        }

        return !Objects.equals(QuickLaunchPreferenceHelper.getLanguageLocaleCode(), QuickLaunchPreferenceHelper.getLanguageLocaleCodeForNailLook()) ||
                !Objects.equals(QuickLaunchPreferenceHelper.getCountryCode(), QuickLaunchPreferenceHelper.getCountryCodeForNailLook());
    }

    /**
     * Compares against the SKU copies, which saveCountryBackup writes.
     */
    public static boolean isSkuLanguageChanged()
    {
        Log.debug("SettingHelper", "[isSkuLanguageChanged] start");
        ensureLocaleAndCountryNotEmpty();

        // Check setting
        Log.debug("SettingHelper", "[isSkuLanguageChanged] checking isSkuLanguageEmpty");
        final String currentLocaleForSku = QuickLaunchPreferenceHelper.getLanguageLocaleCodeForSku();
        final String currentCountryForSku = QuickLaunchPreferenceHelper.getCountryCodeForSku();
        Log.debug("SettingHelper", "[isSkuLanguageEmpty] locale=" + currentLocaleForSku + ", country=" + currentCountryForSku);
        if (TextUtils.isEmpty(currentLocaleForSku) || TextUtils.isEmpty(currentCountryForSku))
        {
            // Ignore the case of empty setting
            Log.debug("SettingHelper", "[isSkuLanguageChanged] empty setting");
            return false;
        }

        // check
        final String locale = QuickLaunchPreferenceHelper.getLanguageLocaleCode();
        final String country = QuickLaunchPreferenceHelper.getCountryCode();
        Log.debug("SettingHelper", "[isSkuLanguageChanged] locale=" + locale + ", country=" + country);
        // These read the same preferences as the emptiness check above, so an empty value here was
        // already ruled out.
        final String localeForSku = QuickLaunchPreferenceHelper.getLanguageLocaleCodeForSku();
        final String countryForSku = QuickLaunchPreferenceHelper.getCountryCodeForSku();
        Log.debug("SettingHelper", "[isSkuLanguageChanged] localeForSku=" + localeForSku + ", countryForSku=" + countryForSku);
        // For example, locale unchanged but country "US" against a saved "TW" gives true.
        final boolean result = !Objects.equals(locale, localeForSku) || !Objects.equals(country, countryForSku);
        Log.debug("SettingHelper", "[isSkuLanguageChanged] end. result=" + result);
        return result;
    }

    /**
     * Save country code
     */
    public static void setCountryCode(final String countryCode)
    {
        QuickLaunchPreferenceHelper.setCountryCode(countryCode);
    }

    /**
     * Save locale code
     */
    public static void setLocaleCode(final String localeCode)
    {
        QuickLaunchPreferenceHelper.setLanguageLocaleCode(localeCode);
    }

    /**
     * Get current country code
     */
    public static String getCountryCode()
    {
        return QuickLaunchPreferenceHelper.getCountryCode();
    }

    /**
     * Get current locale code
     */
    public static String getLocaleCode()
    {
        return QuickLaunchPreferenceHelper.getLanguageLocaleCode();
    }

    /**
     * Add country code by current setting
     */
    public static void addCountryCodeParam(final HttpRequest httpRequest, final String fieldName)
    {
        // Read fresh for each request. An empty or null code throws rather than adding an empty
        // parameter.
        final String countryCode = getCountryCode();
        if (TextUtils.isEmpty(countryCode))
        {
            throw new CountryCodeNotSetException();
        }
        httpRequest.addParam(fieldName, countryCode);
    }

    /**
     * Add locale code by current setting
     */
    public static void addLocaleCodeParam(final HttpRequest httpRequest, final String fieldName)
    {
        final String localeCode = getLocaleCode();
        if (TextUtils.isEmpty(localeCode))
        {
            throw new LocaleCodeNotSetException();
        }
        httpRequest.addParam(fieldName, localeCode);
    }

    /**
     * Copies the current locale and country to the look settings.
     */
    public static void saveSkuSetting()
    {
        // Writes the look copies that isLocaleSettingChanged reads. There is no emptiness check
        // here, so copying empty current values makes that check return false until a later save.
        final String currentLocale = QuickLaunchPreferenceHelper.getLanguageLocaleCode();
        final String currentCountry = QuickLaunchPreferenceHelper.getCountryCode();
        QuickLaunchPreferenceHelper.setLanguageLocaleCodeForLook(currentLocale);
        QuickLaunchPreferenceHelper.setCountryCodeForLook(currentCountry);
    }

    /**
     * Copies the current locale and country to the nail look settings.
     */
    public static void saveLocaleBackup()
    {
        // Writes the nail look copies that isSkuSettingChanged reads.
        final String existLocale = QuickLaunchPreferenceHelper.getLanguageLocaleCode();
        final String existCountry = QuickLaunchPreferenceHelper.getCountryCode();
        QuickLaunchPreferenceHelper.setLanguageLocaleCodeForNailLook(existLocale);
        QuickLaunchPreferenceHelper.setCountryCodeForNailLook(existCountry);
    }

    /**
     * Copies the current locale and country to the SKU settings.
     */
    public static void saveCountryBackup()
    {
        // Writes the SKU copies that isSkuLanguageChanged reads.
        final String existLocale = QuickLaunchPreferenceHelper.getLanguageLocaleCode();
        final String existCountry = QuickLaunchPreferenceHelper.getCountryCode();
        QuickLaunchPreferenceHelper.setLanguageLocaleCodeForSku(existLocale);
        QuickLaunchPreferenceHelper.setCountryCodeForSku(existCountry);
    }
}
