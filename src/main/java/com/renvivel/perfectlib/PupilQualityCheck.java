/*
 * Converts the integer quality codes in a QualityResult into public enums, read from the result on
 * each call. A code not handled by a switch, such as 0, always maps to UNKNOWN instead of
 * throwing, so callers must handle UNKNOWN.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.QualityResult;

@Keep
@KeepPublicClassMembers
public final class PupilQualityCheck
{
    private final QualityResult result;

    PupilQualityCheck(QualityResult result)
    {
        this.result = result;
    }

    public final FaceFrontalQuality getFaceFrontalQuality()
    {
        switch (result.m_face_frontal_quality) {
            case 2:
                return FaceFrontalQuality.GOOD;
            case 1:
                return FaceFrontalQuality.BAD;
            default:
                return FaceFrontalQuality.UNKNOWN;
        }
    }

    /**
     * Codes 1 to 4 mean too small, too large, out of boundary and good; for example, 3 yields
     * OUT_OF_BOUNDARY.
     */
    public final FaceAreaQuality getFaceAreaQuality()
    {
        switch (result.m_face_area_quality) {
            case 4:
                return FaceAreaQuality.GOOD;
            case 2:
                return FaceAreaQuality.TOO_LARGE;
            case 1:
                return FaceAreaQuality.TOO_SMALL;
            case 3:
                return FaceAreaQuality.OUT_OF_BOUNDARY;
            default:
                return FaceAreaQuality.UNKNOWN;
        }
    }

    public final LightingQuality getLightingQuality()
    {
        // Codes 1 to 4 mean dark, normal, good and uneven, so 4 yields UNEVEN rather than anything
        // above GOOD.
        switch (result.m_lighting_quality) {
            case 3:
                return LightingQuality.GOOD;
            case 2:
                return LightingQuality.NORMAL;
            case 4:
                return LightingQuality.UNEVEN;
            case 1:
                return LightingQuality.DARK;
            default:
                return LightingQuality.UNKNOWN;
        }
    }

    public final NakedEyeQuality getNakedEyeQuality()
    {
        // Code 1 yields YES and 2 yields NO.
        switch (result.m_naked_eye_quality) {
            case 1:
                return NakedEyeQuality.YES;
            case 2:
                return NakedEyeQuality.NO;
            default:
                return NakedEyeQuality.UNKNOWN;
        }
    }

    /**
     * In each enum here, every constant's ordinal equals the code mapped to it; for example,
     * OUT_OF_BOUNDARY has ordinal 3 and code 3. The switches map by value, so reordering constants
     * breaks only that correspondence.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceFrontalQuality
    {
        UNKNOWN, BAD, GOOD
    }

    @Keep
    @KeepPublicClassMembers
    public enum FaceAreaQuality
    {
        UNKNOWN, TOO_SMALL, TOO_LARGE, OUT_OF_BOUNDARY, GOOD
    }

    @Keep
    @KeepPublicClassMembers
    public enum LightingQuality
    {
        UNKNOWN, DARK, NORMAL, GOOD, UNEVEN
    }

    @Keep
    @KeepPublicClassMembers
    public enum NakedEyeQuality
    {
        UNKNOWN, YES, NO
    }
}
