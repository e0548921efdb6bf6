package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;

/**
 * The API for giving tips while shade-scanning.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderQualityCheck {
    /**
     * The result of the frontal face check.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceFrontalQuality {
        UNKNOWN,

        /**
         * The face is tilted.
         */
        BAD,

        /**
         * The face is looking front.
         */
        GOOD,
    }

    /**
     * The result of the face area check.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceAreaQuality {
        UNKNOWN,

        /**
         * The face on camera is too far away, should tell end use to move closer
         */
        TOO_SMALL,

        /**
         * The head on camera doesn't fit the boundary
         */
        OUT_OF_BOUNDARY,

        /**
         * The face on camera is fine.
         */
        GOOD,
    }

    /**
     * The result of the lighting check.
     */
    @Keep
    @KeepPublicClassMembers
    public enum LightingQuality {
        UNKNOWN,

        /**
         * The light is too dark.
         */
        DARK,

        /**
         * The light is ok.
         */
        NORMAL,

        /**
         * The light is good enough.
         */
        GOOD,

        /**
         * The light is uneven.
         */
        UNEVEN,
    }

    /**
     * Holds the raw integer codes. The getters below translate them into enums, and a code of 0
     * marks a check with no result.
     */
    private final SkinCare3.SkinCareCheckResult skinCareResult;

    ShadeFinderQualityCheck(SkinCare3.SkinCareCheckResult skinCareResult) {
        this.skinCareResult = skinCareResult;
    }

    /**
     * Gets the FrontalFaceQuality that has been checked.
     */
    public final FaceFrontalQuality getFrontalFaceQuality() {
        // Codes other than 1 and 2, including 0, map to UNKNOWN.
        switch (skinCareResult.m_face_frontal_quality) {
            case 1:
                return FaceFrontalQuality.BAD;
            case 2:
                return FaceFrontalQuality.GOOD;
            default:
                return FaceFrontalQuality.UNKNOWN;
        }
    }

    /**
     * Gets the FaceAreaQuality that has been checked.
     */
    public final FaceAreaQuality getFaceAreaQuality() {
        // Codes 1 to 3 map to named values. Anything else, including 0, maps to UNKNOWN.
        switch (skinCareResult.m_face_area_quality) {
            case 1:
                return FaceAreaQuality.TOO_SMALL;
            case 2:
                return FaceAreaQuality.OUT_OF_BOUNDARY;
            case 3:
                return FaceAreaQuality.GOOD;
            default:
                return FaceAreaQuality.UNKNOWN;
        }
    }

    /**
     * Gets the LightingQuality that has been checked.
     */
    public final LightingQuality getLightingQuality() {
        // Codes 1 to 4 map to named values. Anything else, including 0, maps to UNKNOWN.
        switch (skinCareResult.m_lighting_quality) {
            case 1:
                return LightingQuality.DARK;
            case 2:
                return LightingQuality.NORMAL;
            case 3:
                return LightingQuality.GOOD;
            case 4:
                return LightingQuality.UNEVEN;
            default:
                return LightingQuality.UNKNOWN;
        }
    }

    /**
     * <p>
     * Returns whether or not the data is valid.
     */
    public final boolean isValid() {
        // Valid only when none of the three codes is 0. An out-of-range code such as 7 still
        // counts as valid, even though its getter reports UNKNOWN.
        return !(skinCareResult.m_face_frontal_quality == 0
                || skinCareResult.m_face_area_quality == 0
                || skinCareResult.m_lighting_quality == 0);
    }

}
