/*
 * Maps each make-up, reshape and accessory feature to the string key reported with its events. It
 * does this through a nested enum whose constants each carry a fixed key, which getKey reads back.
 * Keys are stored exactly as written, mixing camelCase and snake_case, and are set once at class
 * load.
 */
package com.renvivel.perfectlib.ymk.model;

/** Top level container for feature identifiers and their event keys. */
public final class YMKFeatures
{
    /**
     * Constant order is declaration order, so ordinal() and values() change if constants are
     * inserted above others. The group comments are informal: LipLiner and the hand and background
     * items sit outside them.
     */
    public enum EventFeature
    {
        // Face
        Looks("looks"),
        SkinSmoothener("skinsmooth"),
        Foundation("foundation"),
        Blush("blush"),
        FaceReshaper("faceReshape"),
        FaceReshaperLeft("face_shaper_left"),
        FaceReshaperRight("face_shaper_right"),
        FaceContour("faceContour"),
        FaceContourPattern("face_contour"),
        FaceHighlight("face_highlight"),
        HighlightContour("highlightcontour"),
        NoseEnhance("noseEnhance"),
        BlemishRemoval("blemishRemoval"),
        ShineRemoval("shineRemoval"),
        FaceArt("face_paint"),
        /**
         * Mustache has the same empty key as UNDEFINED, so a lookup by key cannot tell the two
         * apart.
         */
        Mustache(""),

        // Eye
        EyeLiner("eyeliner"),
        Eyelashes("eyelashes"),
        FakeEyelashes("fakeeyelashes"),
        EyeShadow("eyeshadow"),
        Eyebrows("eyebrows"),
        EyeColor("eyecolor"),
        EyeBagRemoval("eyeBagRemoval"),
        EyeEnlarger("eyeEnlarger"),
        RedEyeRemoval("redEyeRemoval"),
        DoubleEyelid("eyelid"),
        EyeSparkle("eyeSparkle"),

        // Lips
        LipColor("lipstick"),
        TeethWhitener("teethWhitener"),

        // Accessory
        Wig("wig"),
        HairDye("haircolor"),
        EyeWear("eyewear"),
        HairBand("headband"),
        Necklace("necklace"),
        Earrings("earrings"),
        Hat("hat"),

        LipLiner("lipliner"),

        // Reshape
        LipReshape("lip_size"),
        LipWidth("lip_width"),
        LipHeight("lip_height"),
        LipHeightUpper("lip_height_upper"),
        LipHeightLower("lip_height_lower"),
        LipPeak("lip_peak"),
        ChinReshaper("chin_shaper"),
        ChinReshaperLeft("chin_shaper_left"),
        ChinReshaperRight("chin_shaper_right"),
        ChinLength("chin_length"),
        FaceWidth("face_width"),
        FaceCheekbone("cheekbone"),
        FaceJaw("jaw"),
        NoseSize("nose_size"),
        NoseLength("nose_lift"),
        NoseBridge("nose_bridge"),
        NoseTip("nose_tip"),
        NoseWing("nose_wing"),
        NoseWidth("nose_width"),
        EyeWidth("eye_width"),
        EyeHeight("eye_height"),
        EyeLeft("eye_size_left"),
        EyeRight("eye_size_right"),
        EyeDistance("eye_distance"),
        EyeAngle("eye_angle"),

        Nails("nails"),
        Watch("watch"),
        Bracelet("bracelet"),
        Ring("ring"),

        Background("background"),
        Bronzer("bronzer"),
        Concealer("concealer"),

        // For unknown type
        UNDEFINED("");

        /**
         * Final and assigned only in the constructor, so a constant's key cannot change after
         * loading.
         */
        private final String key;

        EventFeature(final String key)
        {
            this.key = key;
        }

        /**
         * Returns the key verbatim; FaceReshaper gives faceReshape while FaceReshaperLeft gives
         * face_shaper_left, so related constants do not share a key prefix.
         */
        public final String getKey()
        {
            return key;
        }
    }
}
