/*
 * Checks the conversion helpers behind template reading: template names round-trip to beauty
 * modes, SKU feature types parse and choose overlay values, and numbers parse with fallbacks to a
 * default.
 */
package com.renvivel.perfectlib.makeupcam.template;

import static org.junit.Assert.assertEquals;

import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Template conversion: template names to beauty modes and back, SKU feature names, and the number
 * parsing the template reader uses.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateConstsTest {

    @Test
    public void everyTemplateNameConvertsBackToItsMode() {
        int named = 0;
        for (BeautyMode mode : BeautyMode.values()) {
            final String name = TemplateConsts.toTemplateName(mode);
            // An empty template name marks a mode without one; only named modes have to map back.
            if (!name.isEmpty()) {
                assertEquals(name, mode, TemplateConsts.fromTemplateName(name));
                named++;
            }
        }
        // Exactly 22 modes carry a template name, so adding or removing one changes this count.
        assertEquals(22, named);
        // "background_filter" also resolves to BACKGROUND, and an unknown name falls back to
        // UNDEFINED rather than failing.
        assertEquals(BeautyMode.BACKGROUND, TemplateConsts.fromTemplateName("background_filter"));
        assertEquals(BeautyMode.UNDEFINED, TemplateConsts.fromTemplateName("no_such_effect"));
    }

    @Test
    public void skuFeatureNamesIgnoreCaseAndPickOverlayValues() {
        assertEquals(SkuBeautyMode.FeatureType.UNDEFINED, SkuTemplateUtils.parseFeatureType("no_such_feature"));
        final SkuBeautyMode.FeatureType lipstick = BeautyMode.LIP_STICK.getFeatureType();
        // Feature names match regardless of case: the upper-cased name parses to the same type.
        assertEquals(lipstick, SkuTemplateUtils.parseFeatureType(lipstick.toString().toUpperCase()));

        // eye contact is an overlay, lipstick is not
        final String eyeContact = BeautyMode.EYE_CONTACT.getFeatureType().toString();
        assertEquals("overlay", SkuTemplateUtils.pickForOverlay(eyeContact, "overlay", "other"));
        assertEquals("other", SkuTemplateUtils.pickForNonOverlay(eyeContact, "overlay", "other"));
        assertEquals("other", SkuTemplateUtils.pickForOverlay(lipstick.toString(), "overlay", "other"));
    }

    @Test
    public void numbersFallBackToTheDefault() {
        // Surrounding spaces are trimmed, and an empty or null string gives back the default of
        // -1.
        assertEquals(0.5f, TemplateConsts.parseFloatOrDefault(" 0.5 ", -1f), 0f);
        assertEquals(-1f, TemplateConsts.parseFloatOrDefault("", -1f), 0f);
        assertEquals(-1f, TemplateConsts.parseFloatOrDefault(null, -1f), 0f);
        // parseFloat without a default returns -1 for text that is not a number.
        assertEquals(-1f, TemplateConsts.parseFloat("abc"), 0f);
        // Integers are read through a decimal and cut toward zero: "3.9" gives 3 and "-2.5" gives
        // -2, not -3; non-numeric text gives the default 7.
        assertEquals(3, TemplateConsts.parseIntOrDefault("3.9", 0));
        assertEquals(-2, TemplateConsts.parseIntOrDefault("-2.5", 0));
        assertEquals(7, TemplateConsts.parseIntOrDefault("x", 7));
    }
}
