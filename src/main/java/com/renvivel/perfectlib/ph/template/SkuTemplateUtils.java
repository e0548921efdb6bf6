package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

public final class SkuTemplateUtils {
    private SkuTemplateUtils() {
    }

    /**
     * Get feature type from given feature type string.
     */
    public static SkuBeautyMode.FeatureType parseFeatureType(String feature) {
        // Comparison ignores case. Input that matches no type, including null, stays UNDEFINED,
        // and if several names match, the last one wins.
        SkuBeautyMode.FeatureType result = SkuBeautyMode.FeatureType.UNDEFINED;
        for (SkuBeautyMode.FeatureType value : SkuBeautyMode.FeatureType.values()) {
            if (value.toString().equalsIgnoreCase(feature)) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Get beauty mode from given feature type string.
     * When several beauty modes share the feature type, the first one is returned.
     */
    public static BeautyMode parseBeautyMode(String feature) {
        // An unknown feature gives UNDEFINED; the loop then returns the first mode whose feature
        // type is also UNDEFINED, if there is one.
        SkuBeautyMode.FeatureType featureType = parseFeatureType(feature);
        BeautyMode result = BeautyMode.UNDEFINED;
        for (BeautyMode mode : BeautyMode.values()) {
            if (mode.getFeatureType() == featureType) {
                result = mode;
                break;
            }
        }
        return result;
    }

    /**
     * Returns {@code other} for overlay beauty modes, otherwise {@code forOverlay}.
     */
    public static String pickForNonOverlay(String beautyMode, String forOverlay, String other) {
        // Overlay modes get other and the rest get forOverlay, which is the reverse of
        // pickForOverlay.
        return isOverlayMode(parseBeautyMode(beautyMode)) ? other : forOverlay;
    }

    /**
     * Returns {@code forOverlay} for overlay beauty modes, otherwise {@code other}.
     */
    public static String pickForOverlay(String beautyMode, String forOverlay, String other) {
        return isOverlayMode(parseBeautyMode(beautyMode)) ? forOverlay : other;
    }

    public static boolean isOverlayMode(BeautyMode mode) {
        // Face art, both layers, and eye contact count as overlays even though they are not
        // accessories.
        switch (mode) {
            case FACE_ART:
            case FACE_ART_LAYER_2:
            case EYE_CONTACT:
                return true;
            default:
                return mode.isAccessory();
        }
    }
}
