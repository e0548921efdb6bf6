package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.renvivel.perfectlib.makeupcam.camera.ShadeFinderReport;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;

import java.util.Objects;

/**
 * The result data of shade finder scan. Use {@link #isValid()} to know whether it's trustworthy.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderData {
    /**
     * May be null. isValid then returns false and both skin-tone getters throw.
     */
    private final ShadeFinderReport report;
    private final ShadeFinderQualityCheck qualityCheck;

    ShadeFinderData(ShadeFinderReport report, ShadeFinderQualityCheck qualityCheck) {
        this.report = report;
        this.qualityCheck = qualityCheck;
    }

    /**
     * Gets the result skin tone in LAB color space.
     */
    public final LabColorSpace getLabSkinTone() {
        Objects.requireNonNull(report, "This is an invalid data. Should not get skin tone.");
        // A test-configured LAB value, when one is set, takes precedence over the scanned report.
        ColorLab32f colorLab32f = TestConfigHelper.getInstance().getShadeFinderLab();
        if (colorLab32f != null) {
            return new LabColorSpace(colorLab32f.l, colorLab32f.a, colorLab32f.b);
        }
        // The LAB result uses the adaptive skin tone, while the RGB getter uses skin_color fields,
        // so the two may not describe the same colour.
        return new LabColorSpace(report.adaptive_skin_tone_lab_l, report.adaptive_skin_tone_lab_a, report.adaptive_skin_tone_lab_b);
    }

    /**
     * Gets the result skin tone in RGB color space.
     */
    public final RgbColorSpace getRgbSkinTone() {
        Objects.requireNonNull(report, "This is an invalid data. Should not get skin tone.");
        return new RgbColorSpace(report.skin_color_rgb_r, report.skin_color_rgb_g, report.skin_color_rgb_b);
    }

    /**
     * Returns true if this is a trustworthy data.
     */
    public final boolean isValid() {
        // All three must hold: every quality check is known, a report exists, and report_id is at
        // least 6.
        return qualityCheck.isValid()
                && report != null
                && report.report_id >= 6;
    }

}
