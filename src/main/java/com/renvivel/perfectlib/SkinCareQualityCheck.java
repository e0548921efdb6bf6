package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;

@Keep
@KeepPublicClassMembers
public final class SkinCareQualityCheck {
    private final SkinCare3.SkinCareCheckResult faceResult;
    private final SkinCare3.BadLightingReport lightingReport;

    SkinCareQualityCheck(SkinCare3.SkinCareCheckResult faceResult,
                         SkinCare3.BadLightingReport lightingReport) {
        this.faceResult = faceResult;
        this.lightingReport = lightingReport;
    }

    /**
     * Get the quality check of a face area.
     */
    public final FaceAreaQuality getFaceAreaQuality() {
        // 1, 2 and 3 map to the named results. Any other value gives UNKNOWN.
        switch (faceResult.m_face_area_quality) {
            case 1:
                return FaceAreaQuality.TOO_SMALL;
            case 2:
                return FaceAreaQuality.OUT_OF_BOUNDARY;
            case 3:
                return FaceAreaQuality.GOOD;
        }
        return FaceAreaQuality.UNKNOWN;
    }

    /**
     * Get the quality check of a facial pose.
     */
    public final FaceFrontalQuality getFaceFrontalQuality() {
        // 1 means BAD and 2 means GOOD. Any other value gives UNKNOWN.
        switch (faceResult.m_face_frontal_quality) {
            case 1:
                return FaceFrontalQuality.BAD;
            case 2:
                return FaceFrontalQuality.GOOD;
        }
        return FaceFrontalQuality.UNKNOWN;
    }

    /**
     * Get the check of a facial tilt degree in the camera.
     */
    public final float getFacePoseDegree() {
        return faceResult.m_yaw;
    }

    /**
     * Get the quality check of a lighting.
     */
    public final LightingQuality getLightingQuality() {
        // An invalid report gives UNKNOWN without looking at any of the scores.
        if (!lightingReport.is_valid) {
            return LightingQuality.UNKNOWN;
        }

        // Each score lines up by index with reportQualityArray, so changing the order of one array
        // means changing the other too.
        final float[] scores = {lightingReport.backlighting,
            lightingReport.over_exposure,
            lightingReport.under_exposure,
            lightingReport.uneven_lighting};
        final LightingQuality[] reportQualityArray = {LightingQuality.BACKLIGHTING,
            LightingQuality.OVER_EXPOSED,
            LightingQuality.UNDER_EXPOSED,
            LightingQuality.UNEVEN};

        // Starting at 0 means a negative or NaN score is never chosen. When scores tie, the first
        // one wins because only a strictly greater score replaces it.
        float variation = 0;
        int variationIndex = 0;
        for (int j = 0; j < 4; j++) {
            int growstate = Float.compare(scores[j], variation);
            if (growstate > 0) {
                variation = scores[j];
                variationIndex = j;
            }
        }

        // The result depends on the highest score. For example, a top score of 0.1 gives GOOD, 0.3
        // gives NORMAL, and 0.5 from over_exposure gives OVER_EXPOSED.
        if (variation < 0.15f) {
            return LightingQuality.GOOD;
        } else if (variation < 0.4f) {
            return LightingQuality.NORMAL;
        }
        return reportQualityArray[variationIndex];
    }

    @Keep
    @KeepPublicClassMembers
    public enum LightingQuality {
        /**
         * Can't check the lighting.
         */
        UNKNOWN,
        /**
         * Too bright.
         */
        OVER_EXPOSED,
        /**
         * Too dark.
         */
        UNDER_EXPOSED,
        BACKLIGHTING,
        /**
         * One side is much darker than the other side.
         */
        UNEVEN,
        NORMAL,
        /**
         * The ideal scenario.
         */
        GOOD
    }

    @Keep
    @KeepPublicClassMembers
    public enum FaceFrontalQuality {
        /**
         * Can't check the facial pose.
         */
        UNKNOWN,
        /**
         * The facial tilt is very serious.
         * You should ask the customer to correct the degree of the facial tilt.
         */
        BAD,
        /**
         * It's ideal to make a good analysis result.
         */
        GOOD
    }

    @Keep
    @KeepPublicClassMembers
    public enum FaceAreaQuality {
        /**
         * Can't check the face area.
         */
        UNKNOWN,
        /**
         * The size of the face area is too small.
         * You should ask the customer to move the camera closer to his or her face.
         */
        TOO_SMALL,
        /**
         * Some parts of the face are out of the face area.
         * You should ask the customer to align his or her face in the face area.
         */
        OUT_OF_BOUNDARY,
        /**
         * It's ideal to make a good analysis result.
         */
        GOOD
    }
}
