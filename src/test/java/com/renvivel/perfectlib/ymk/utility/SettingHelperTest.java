/*
 * Checks SettingHelper's change flags against the copies its save methods keep, and that settings
 * which are not set make calls throw. Before each test, setUp starts PfCommons with the test
 * application and sets en_US and US. Each test therefore starts with both settings set.
 */
package com.renvivel.perfectlib.ymk.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.perfectlib.exceptions.CountryCodeNotSetException;
import com.renvivel.perfectlib.exceptions.LocaleCodeNotSetException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The language and country rules content syncs rest on: each kind of content keeps the setting it
 * was synced with, a change is seen only against a saved copy, and requests refuse unset settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHelperTest {

    @Before
    public void setUp() {
        PfCommons.init(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
        SettingHelper.setLocaleCode("en_US");
        SettingHelper.setCountryCode("US");
    }

    @Test
    public void skuLanguageChangeIsSeenAgainstTheCopySavedAtSync() {
        // Before any save there is nothing to compare with, so no change is reported.
        assertFalse("nothing saved yet", SettingHelper.isSkuLanguageChanged());
        SettingHelper.saveCountryBackup();
        assertFalse(SettingHelper.isSkuLanguageChanged());

        // With the saved copy holding US, switching the country to TW flips isSkuLanguageChanged,
        // so this flag follows the country code.
        SettingHelper.setCountryCode("TW");
        assertTrue(SettingHelper.isSkuLanguageChanged());
    }

    @Test
    public void looksAndNailLooksKeepTheirOwnCopies() {
        // After saveSkuSetting, the fr_FR change shows in isLocaleSettingChanged while
        // isSkuSettingChanged stays false.
        SettingHelper.saveSkuSetting();
        SettingHelper.setLocaleCode("fr_FR");
        assertTrue(SettingHelper.isLocaleSettingChanged());
        assertFalse("nail looks were never synced", SettingHelper.isSkuSettingChanged());

        // Saving the locale copy still leaves isSkuSettingChanged false.
        SettingHelper.saveLocaleBackup();
        assertFalse(SettingHelper.isSkuSettingChanged());
    }

    @Test(expected = LocaleCodeNotSetException.class)
    public void unsetLocaleIsRefused() {
        SettingHelper.setLocaleCode("");
        // The check itself throws, so a caller cannot compare against a locale that is not set.
        SettingHelper.isLocaleSettingChanged();
    }

    @Test(expected = CountryCodeNotSetException.class)
    public void requestWithoutCountryIsRefused() {
        SettingHelper.setCountryCode("");
        // Adding the country parameter to a request throws, so the request is never built without
        // it.
        SettingHelper.addCountryCodeParam(new HttpRequest("http://127.0.0.1/service/sku"), "country");
    }
}
