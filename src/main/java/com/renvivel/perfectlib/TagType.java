/*
 * Lists the tag categories, each pairing a feature name and sub-type keyword with a multi-select
 * flag and its own licensing check. Every isUnlicensed override reads the shared static
 * PerfectLib.availableFunctionalities at call time, so the answer follows that set's current
 * contents. Ten constants depend only on MAKEUP, HAIR_DYE depends only on HAIR_COLOR, and LOOK
 * depends on both.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

/**
 * Maintain the feature name & sub type for tag usage.
 */
@Keep
@KeepPublicClassMembers
public enum TagType {
    /**
     * LOOK is unlicensed only when neither MAKEUP nor HAIR_COLOR is in the enabled functionalities.
     * It is also the only single-select type.
     */
    LOOK("look", "", false) {
        @Override
        final boolean isUnlicensed() {
            // True only when both functionalities are absent from PerfectLib.availableFunctionalities.
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP) && !PerfectLib.availableFunctionalities.contains(Functionality.HAIR_COLOR);
        }
    },
    /**
     * This MAKEUP-only check is repeated verbatim in the nine makeup constants that follow.
     */
    BLUSH(SkuBeautyMode.FeatureType.BLUSH.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYELINER(SkuBeautyMode.FeatureType.EYE_LINE.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYESHADOW(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYEBROW(SkuBeautyMode.FeatureType.EYE_BROW.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    /**
     * HIGHLIGHTER, CONTOUR and HIGHLIGHTER_AND_CONTOUR share one feature name, so only the subType
     * keyword tells them apart.
     */
    HIGHLIGHTER(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT.getKeyword(), true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    CONTOUR(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.CONTOUR.getKeyword(), true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    HIGHLIGHTER_AND_CONTOUR(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT_CONTOUR.getKeyword(), true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    /**
     * Foundation tags map to the skin-tone feature name.
     */
    FOUNDATION(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    LIPSTICK(SkuBeautyMode.FeatureType.LIPSTICK.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    MASCARA(SkuBeautyMode.FeatureType.EYE_LASH.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    /**
     * Licensed by HAIR_COLOR alone, so a MAKEUP-only setup reports this tag as unlicensed.
     */
    HAIR_DYE(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), "", true) {
        @Override
        final boolean isUnlicensed() {
            return !PerfectLib.availableFunctionalities.contains(Functionality.HAIR_COLOR);
        }
    };

    /**
     * Taken from SkuBeautyMode.FeatureType names, except LOOK's literal "look".
     */
    final String featureName;
    /**
     * Empty for every constant except the three face-contour variants.
     */
    final String subType;
    /**
     * True for every constant except LOOK.
     */
    final boolean multiSelect;

    TagType(String featureName, String subType, boolean multiSelect) {
        this.featureName = featureName;
        this.subType = subType;
        this.multiSelect = multiSelect;
    }

    /**
     * Each constant decides for itself, based on the enabled PerfectLib.availableFunctionalities.
     */
    abstract boolean isUnlicensed();
}
