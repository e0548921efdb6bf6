/*
 * Holds one shade-finder result: an id and a time, a skin color as three separate RGB ints and an
 * adaptive skin tone as L, a and b floats, with a copy constructor and a readable toString.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

@KeepClassMembers
public final class ShadeFinderReport {
    public int report_id;
    public double report_time;
    public int skin_color_rgb_r;
    public int skin_color_rgb_g;
    public int skin_color_rgb_b;
    public float adaptive_skin_tone_lab_l;
    public float adaptive_skin_tone_lab_a;
    public float adaptive_skin_tone_lab_b;

    public ShadeFinderReport() {

    }

    /**
     * Copies each field in turn. All fields are primitives, so the copy shares nothing with other,
     * and a null argument throws NullPointerException.
     */
    public ShadeFinderReport(ShadeFinderReport other) {
        this.report_id = other.report_id;
        this.report_time = other.report_time;
        this.skin_color_rgb_r = other.skin_color_rgb_r;
        this.skin_color_rgb_g = other.skin_color_rgb_g;
        this.skin_color_rgb_b = other.skin_color_rgb_b;
        this.adaptive_skin_tone_lab_l = other.adaptive_skin_tone_lab_l;
        this.adaptive_skin_tone_lab_a = other.adaptive_skin_tone_lab_a;
        this.adaptive_skin_tone_lab_b = other.adaptive_skin_tone_lab_b;
    }

    @Override
    public final String toString() {
        // Prints each color triple as a single parenthesized field, for example
        // skin_color_rgb=(200, 160, 140), rather than as three separate entries.
        return MoreObjects.toStringHelper(ShadeFinderReport.class)
            .add("report_id", this.report_id)
            .add("report_time", this.report_time)
            .add("skin_color_rgb", "(" + this.skin_color_rgb_r + ", " + this.skin_color_rgb_g + ", " + this.skin_color_rgb_b + ")")
            .add("adaptive_skin_tone_lab", "(" + this.adaptive_skin_tone_lab_l + ", " + this.adaptive_skin_tone_lab_a + ", " + this.adaptive_skin_tone_lab_b + ")")
            .toString();
    }
}
