/*
 * Checks two setting rules: LiveSettingCtrl reports a mode enabled only for reshape modes, and
 * payloads refuse out-of-range or empty input.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

import org.junit.Test;

import java.util.Collections;

/**
 * Rules the live camera's settings rest on: which enabled modes make the engine reshape the face,
 * and how payloads treat values out of their range.
 */
public class LiveSettingRulesTest {

    @Test
    public void onlyAReshapeModeTurnsTheReshapeEffectOn() {
        final LiveSettingCtrl setting = new LiveSettingCtrl();
        setting.enableMode(BeautyMode.LIP_STICK);
        // Lipstick alone leaves isAnyModeEnabled false; nose size turns it true, and disabling
        // nose size turns it back.
        assertFalse(setting.isAnyModeEnabled());

        setting.enableMode(BeautyMode.NOSE_SIZE);
        assertTrue(setting.isAnyModeEnabled());

        setting.disableMode(BeautyMode.NOSE_SIZE);
        assertFalse(setting.isAnyModeEnabled());
    }

    @Test
    public void payloadValuesOutOfRangeAreRefused() {
        final ConcealerPayload concealer = new ConcealerPayload.Builder().setIntensity(150).setCoverage(100).build();
        // An intensity of 150 is not clamped to 100 but replaced by 0, while a coverage of 100
        // stays, so 100 lies within range.
        assertEquals(0, concealer.intensity);
        assertEquals(100, concealer.coverage);

        try {
            // An empty texture map makes validate throw IllegalArgumentException with the message
            // checked below.
            new CubeEyewearPayload(Collections.emptyMap(), null).validate();
            fail("an eyewear without textures is refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("textureList is empty", expected.getMessage());
        }
    }
}
