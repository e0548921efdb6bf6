package com.renvivel.perfectlib.ymk.model;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

/**
 * The type Sku beauty mode.
 */
@KeepPublicClassMemberNames
public final class SkuBeautyMode {
    /**
     * The enum Feature type.
     */
    public enum FeatureType {
        /**
         * Blush feature type.
         */
        BLUSH("blush", 53),
        /**
         * Skin tone feature type.
         */
        SKIN_TONE("skin_toner", 39),
        /**
         * Eye shadow feature type.
         */
        EYE_SHADOW("eye_shadow", 37),
        /**
         * Eye contact feature type.
         */
        EYE_CONTACT("eye_contact", 11),
        /**
         * Eye brow feature type.
         */
        EYE_BROW("eye_brow", 34),
        /**
         * Eye line feature type.
         */
        EYE_LINE("eye_line", 9),
        /**
         * Eye lash feature type.
         */
        EYE_LASH("eye_lash", 15),
        /**
         * Lipstick feature type.
         */
        LIPSTICK("lipstick", 32),
        /**
         * Hair dye feature type.
         */
        HAIR_DYE("hair_dye", 42),
        /**
         * Eye wear feature type.
         */
        EYE_WEAR("eye_wear", 63),
        /**
         * Hair band feature type.
         */
        HAIR_BAND("hair_band", 0),
        /**
         * Necklace feature type.
         */
        NECKLACE("necklace", 0),
        /**
         * Earrings feature type.
         */
        EARRINGS("earrings", 61),
        /**
         * Face contour pattern feature type.
         */
        FACE_CONTOUR_PATTERN("face_contour_pattern", 36),
        /**
         * Lip liner feature type.
         */
        LIP_LINER("lip_liner", 40),
        /**
         * Nail feature type.
         */
        NAIL("nail", 15),
        /**
         * Watch feature type.
         */
        WATCH("watch", 57),
        /**
         * Bracelet feature type.
         */
        BRACELET("bracelet", 58),
        /**
         * Ring feature type.
         */
        RING("ring", 59),
        /**
         * Background feature type.
         */
        BACKGROUND("background", 44),
        /**
         * Bronzer feature type.
         */
        BRONZER("bronzer", 51),
        /**
         * Concealer feature type.
         */
        CONCEALER("concealer", 52),
        /**
         * Undefined feature type.
         */
        UNDEFINED("", 0),
        /**
         * The number is the make-up template version the SDK supports for the type; 0 is none
         * (HAIR_BAND, NECKLACE, UNDEFINED).
         */
        ;

        private final String code;

        private final int supportedVersion;

        /**
         * Instantiates a new Feature type.
         *
         * @param code      the code
         * @param supportedVersion the supported template version
         */
        FeatureType(final String code, final int supportedVersion) {
            this.code = code;
            this.supportedVersion = supportedVersion;
        }

        /**
         * Gets the supported template version by code.
         *
         * @param featureTypeCode the feature type code
         * @return the supported template version of the type
         */
        public static int getSupportedVersion(final String featureTypeCode) {
            // Matches the code exactly and case-sensitively, unlike
            // BeautyMode.valueOfSkuFeatureType. An unknown or null code returns 0, the same as
            // UNDEFINED.
            for (final FeatureType featureType : values()) {
                if (featureType.code.equals(featureTypeCode)) {
                    return featureType.supportedVersion;
                }
            }
            return 0;
        }

        @Override
        public final String toString() {
            return code;
        }
    }
}
