/*
 * Lists the beauty features the library can apply. Each is paired with the SKU feature type used
 * to match product data and the event feature used to report it. valueOfSkuFeatureType goes from a
 * SKU type code to a mode by scanning the constants in declaration order, so the order of entries
 * decides which mode wins when several share a type. Modes whose type is FeatureType.UNDEFINED can
 * never be found that way. isAccessory marks a fixed subset of nine modes.
 */
package com.renvivel.perfectlib.ymk.model;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames
public enum BeautyMode {
    /**
     * Each constant gives its SKU feature type first, then its event feature. BLUSH, for instance,
     * matches the code "blush" from SkuBeautyMode.
     */
    BLUSH(SkuBeautyMode.FeatureType.BLUSH, YMKFeatures.EventFeature.Blush),
    SKIN_TONER(SkuBeautyMode.FeatureType.SKIN_TONE, YMKFeatures.EventFeature.Foundation),
    /**
     * This is one of many retouch and reshape modes with FeatureType.UNDEFINED.
     * valueOfSkuFeatureType skips these, so no code string maps to them.
     */
    SKIN_SMOOTHER(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.SkinSmoothener),
    FACE_CONTOUR(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN, YMKFeatures.EventFeature.HighlightContour),
    FACE_ART(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceArt),
    BRONZER(SkuBeautyMode.FeatureType.BRONZER, YMKFeatures.EventFeature.Bronzer),
    CONCEALER(SkuBeautyMode.FeatureType.CONCEALER, YMKFeatures.EventFeature.Concealer),
    EYE_LINES(SkuBeautyMode.FeatureType.EYE_LINE, YMKFeatures.EventFeature.EyeLiner),
    EYE_LASHES(SkuBeautyMode.FeatureType.EYE_LASH, YMKFeatures.EventFeature.Eyelashes),
    EYE_SHADOW(SkuBeautyMode.FeatureType.EYE_SHADOW, YMKFeatures.EventFeature.EyeShadow),
    EYE_BROW(SkuBeautyMode.FeatureType.EYE_BROW, YMKFeatures.EventFeature.Eyebrows),
    EYE_CONTACT(SkuBeautyMode.FeatureType.EYE_CONTACT, YMKFeatures.EventFeature.EyeColor),
    LIP_STICK(SkuBeautyMode.FeatureType.LIPSTICK, YMKFeatures.EventFeature.LipColor),
    TEETH_WHITENER(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.TeethWhitener),
    LIP_LINER(SkuBeautyMode.FeatureType.LIP_LINER, YMKFeatures.EventFeature.LipLiner),

    FACE_RESHAPE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceReshaper),
    FACE_RESHAPE_LEFT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceReshaperLeft),
    FACE_RESHAPE_RIGHT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceReshaperRight),
    CHIN_RESHAPE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.ChinReshaper),
    CHIN_RESHAPE_LEFT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.ChinReshaperLeft),
    CHIN_RESHAPE_RIGHT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.ChinReshaperRight),

    CHIN_LENGTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.ChinLength),
    FACE_WIDTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceWidth),
    FACE_CHEEKBONE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceCheekbone),
    FACE_JAW(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceJaw),
    NOSE_SIZE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseSize),
    NOSE_LENGTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseLength),
    NOSE_BRIDGE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseBridge),
    NOSE_TIP(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseTip),
    NOSE_WING(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseWing),
    NOSE_WIDTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.NoseWidth),
    EYE_SIZE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeEnlarger),
    EYE_SIZE_LEFT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeLeft),
    EYE_SIZE_RIGHT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeRight),
    EYE_WIDTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeWidth),
    EYE_HEIGHT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeHeight),
    EYE_DISTANCE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeDistance),
    /**
     * EYE_SLANT reports the same EventFeature.EyeEnlarger as EYE_SIZE, so events from the two
     * modes cannot be told apart by their event feature.
     */
    EYE_SLANT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.EyeEnlarger),
    LIP_SIZE(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipReshape),
    LIP_WIDTH(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipWidth),
    LIP_HEIGHT(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipHeight),
    LIP_HEIGHT_UPPER(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipHeightUpper),
    LIP_HEIGHT_LOWER(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipHeightLower),
    LIP_PEAK(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.LipPeak),

    HAIR_DYE(SkuBeautyMode.FeatureType.HAIR_DYE, YMKFeatures.EventFeature.HairDye),
    /**
     * EYE_WEAR comes before CUBE_EYEWEAR and REAL_3D_EYEWEAR, which share its feature type, so the
     * code "eye_wear" always resolves to EYE_WEAR. Moving either variant above it would change
     * that result.
     */
    EYE_WEAR(SkuBeautyMode.FeatureType.EYE_WEAR, YMKFeatures.EventFeature.EyeWear),
    HAIR_BAND(SkuBeautyMode.FeatureType.HAIR_BAND, YMKFeatures.EventFeature.HairBand),
    NECKLACE(SkuBeautyMode.FeatureType.NECKLACE, YMKFeatures.EventFeature.Necklace),
    EARRINGS(SkuBeautyMode.FeatureType.EARRINGS, YMKFeatures.EventFeature.Earrings),
    CUBE_EYEWEAR(SkuBeautyMode.FeatureType.EYE_WEAR, YMKFeatures.EventFeature.EyeWear),
    REAL_3D_EYEWEAR(SkuBeautyMode.FeatureType.EYE_WEAR, YMKFeatures.EventFeature.EyeWear),

    /**
     * This second face art layer shares FACE_ART's event feature and, like FACE_ART, cannot be
     * reached through a SKU code.
     */
    FACE_ART_LAYER_2(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.FaceArt),

    NAIL(SkuBeautyMode.FeatureType.NAIL, YMKFeatures.EventFeature.Nails),
    WATCH(SkuBeautyMode.FeatureType.WATCH, YMKFeatures.EventFeature.Watch),
    BRACELET(SkuBeautyMode.FeatureType.BRACELET, YMKFeatures.EventFeature.Bracelet),
    RING(SkuBeautyMode.FeatureType.RING, YMKFeatures.EventFeature.Ring),
    BACKGROUND(SkuBeautyMode.FeatureType.BACKGROUND, YMKFeatures.EventFeature.Background),

    /**
     * Fallback that valueOfSkuFeatureType returns when no constant matches.
     */
    UNDEFINED(SkuBeautyMode.FeatureType.UNDEFINED, YMKFeatures.EventFeature.UNDEFINED),
    ;

    private final SkuBeautyMode.FeatureType featureType;
    private final YMKFeatures.EventFeature eventFeature;

    /**
     * Instantiates a new Beauty mode.
     *
     * @param type    the type
     * @param feature the feature
     */
    BeautyMode(final SkuBeautyMode.FeatureType type, final YMKFeatures.EventFeature feature) {
        this.featureType = type;
        this.eventFeature = feature;
    }

    /**
     * Value of sku feature type beauty mode.
     *
     * @param name the name
     * @return the beauty mode
     */
    public static BeautyMode valueOfSkuFeatureType(final String name) {
        // Compares each type's code, which FeatureType.toString returns, ignoring case. For
        // example, "Eye_Shadow" finds EYE_SHADOW through the code "eye_shadow". The first match in
        // declaration order wins.
        for (final BeautyMode beautyMode : BeautyMode.values()) {
            // Skipping UNDEFINED types keeps the many unmatched modes out of the search. An
            // unknown or null name reaches the UNDEFINED result, because equalsIgnoreCase(null) is
            // false.
            if (beautyMode.featureType != SkuBeautyMode.FeatureType.UNDEFINED) {
                if (beautyMode.featureType.toString().equalsIgnoreCase(name)) {
                    return beautyMode;
                }
            }
        }
        return BeautyMode.UNDEFINED;
    }

    /**
     * Gets event feature.
     *
     * @return the event feature
     */
    public final YMKFeatures.EventFeature getEventFeature() {
        return eventFeature;
    }

    /**
     * Gets feature type.
     *
     * @return the feature type
     */
    public final SkuBeautyMode.FeatureType getFeatureType() {
        return featureType;
    }

    /**
     * Is accessory boolean.
     *
     * @return the boolean
     */
    public final boolean isAccessory() {
        // Nine modes count as accessories, including both eyewear variants. HAIR_DYE, NAIL and
        // BACKGROUND do not, even though they have their own feature types. A new accessory mode
        // needs its own case here, or it falls through to false.
        switch (this) {
            case EYE_WEAR:
            case HAIR_BAND:
            case NECKLACE:
            case EARRINGS:
            case CUBE_EYEWEAR:
            case REAL_3D_EYEWEAR:
            case WATCH:
            case BRACELET:
            case RING:
                return true;
            default:
                return false;
        }
    }
}
