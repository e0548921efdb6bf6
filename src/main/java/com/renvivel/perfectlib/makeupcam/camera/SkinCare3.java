/*
 * Groups plain public-field records for skin-care results: a bad-lighting report, a face-check
 * result with quality levels and head angles, an overall score with skin age, and a per-feature
 * score. Only the first two have copy constructors, which copy every field, so a snapshot stays
 * unchanged when its source object is reused.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

/**
 * Skin care report data structures.
 */
public final class SkinCare3 {
    @KeepClassMembers
    public static class BadLightingReport {
        public boolean is_valid;
        public float backlighting;
        public float over_exposure;
        public float under_exposure;
        public float uneven_lighting;

        public BadLightingReport() {

        }

        public BadLightingReport(BadLightingReport other) {
            this.is_valid = other.is_valid;
            this.backlighting = other.backlighting;
            this.over_exposure = other.over_exposure;
            this.under_exposure = other.under_exposure;
            this.uneven_lighting = other.uneven_lighting;
        }
    }

    @KeepClassMembers
    public static class SkinCareCheckResult {
        /**
         * Five int quality fields come first, then the detected flag and the roll, pitch and yaw
         * angles. Any field added here also needs a line in the copy constructor, or copies will
         * leave it at its default.
         */
        public int m_face_area_quality;
        public int m_face_frontal_quality;
        public int m_lighting_quality;
        public int m_naked_eye_quality;
        public int m_face_center_quality;
        public boolean m_is_face_detected;
        public float m_roll;
        public float m_pitch;
        public float m_yaw;

        public SkinCareCheckResult() {
        }

        public SkinCareCheckResult(SkinCareCheckResult other) {
            this.m_face_area_quality = other.m_face_area_quality;
            this.m_face_frontal_quality = other.m_face_frontal_quality;
            this.m_lighting_quality = other.m_lighting_quality;
            this.m_naked_eye_quality = other.m_naked_eye_quality;
            this.m_face_center_quality = other.m_face_center_quality;
            this.m_is_face_detected = other.m_is_face_detected;
            this.m_roll = other.m_roll;
            this.m_pitch = other.m_pitch;
            this.m_yaw = other.m_yaw;
        }
    }

    @KeepClassMembers
    public static class OverallReport {
        public int overallScore;
        public int skinAge;
    }

    @KeepClassMembers
    public static class SkinFeatureReport {
        /**
         * Each entry pairs an int uiScore with a float rawScore for the feature named by
         * engineFeature; no copy constructor exists here, so a copy must be built field by field.
         */
        public String engineFeature;
        public int uiScore;
        public float rawScore;
    }
}
