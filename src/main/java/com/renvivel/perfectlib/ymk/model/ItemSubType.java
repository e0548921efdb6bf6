/*
 * Splits some beauty modes into finer kinds. Each kind is tied to a parent BeautyMode, an optional
 * event feature (null for several) and one or more keywords. findByKeyword maps a mode and a
 * keyword back to a kind.
 */
package com.renvivel.perfectlib.ymk.model;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;

import java.util.Set;

public enum ItemSubType {
    /**
     * NONE, with parent UNDEFINED and no event feature, is also the result when no kind is found.
     */
    NONE(BeautyMode.UNDEFINED, null, "none"),
    EYELASHES(BeautyMode.EYE_LASHES, YMKFeatures.EventFeature.FakeEyelashes, "eyelashes"),
    MASCARA(BeautyMode.EYE_LASHES, YMKFeatures.EventFeature.Eyelashes, "mascara", ""),

    HIGHLIGHT(BeautyMode.FACE_CONTOUR, YMKFeatures.EventFeature.FaceHighlight, "highlight"),
    CONTOUR(BeautyMode.FACE_CONTOUR, YMKFeatures.EventFeature.FaceContourPattern, "contour", ""),
    HIGHLIGHT_CONTOUR(BeautyMode.FACE_CONTOUR, YMKFeatures.EventFeature.HighlightContour, "highlight_contour"),
    EYEWEAR_CUBE(BeautyMode.EYE_WEAR, null, "cubeEyewear"),
    EYEWEAR_3D(BeautyMode.EYE_WEAR, null, "real3DEyewear"),
    NAIL_POLISH(BeautyMode.NAIL, null, "polishNail",""),
    NAIL_TIP(BeautyMode.NAIL, null, "pressOnNail"),
    ;

    public final BeautyMode primaryType;
    private final YMKFeatures.EventFeature eventFeature;
    private final String keyword;
    private final Set<String> keywords;

    /**
     * Needs at least one keyword, because the first becomes the primary keyword.
     * ImmutableSet.copyOf drops duplicates and keeps the rest for matching.
     */
    ItemSubType(final BeautyMode primaryType, final YMKFeatures.EventFeature eventFeature, final String... keywords) {
        this.primaryType = primaryType;
        this.eventFeature = eventFeature;
        this.keyword = keywords[0];
        this.keywords = ImmutableSet.copyOf(keywords);
    }

    /**
     * Matches keywords exactly and case-sensitively, but only among kinds whose parent is type.
     * (EYE_LASHES, "mascara") gives MASCARA, while (FACE_CONTOUR, "mascara") or a null keyword
     * gives NONE.
     */
    public static ItemSubType findByKeyword(final BeautyMode type, final String keyword) {
        for (final ItemSubType itemSubType : ItemSubType.values()) {
            if (itemSubType.primaryType != type) {
                continue;
            }
            for (final String subTypeKeyword : itemSubType.getKeywords()) {
                if (subTypeKeyword.equals(keyword)) {
                    return itemSubType;
                }
            }
        }
        return NONE;
    }

    public final YMKFeatures.EventFeature getEventFeature() {
        return eventFeature;
    }

    public final String getKeyword() {
        return keyword;
    }

    public final Set<String> getKeywords() {
        return keywords;
    }
}
