/*
 * Lists the effects the library exposes and ties each to a BeautyMode and ItemSubType pair and to
 * an event feature. Constants given two arguments take their event feature from
 * beautyMode.getEventFeature(); the rest name one explicitly. The static of method goes the other
 * way, turning a mode and subtype into a constant, with special rules for eye lashes, a second
 * face-art layer and eyewear, and throws IllegalArgumentException when nothing matches.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;

@Keep
@KeepPublicClassMembers
public enum PerfectEffect {
    EYESHADOW(BeautyMode.EYE_SHADOW, ItemSubType.NONE),
    EYELASHES(BeautyMode.EYE_LASHES, ItemSubType.EYELASHES),
    MASCARA(BeautyMode.EYE_LASHES, ItemSubType.MASCARA),
    EYELINER(BeautyMode.EYE_LINES, ItemSubType.NONE),
    BLUSH(BeautyMode.BLUSH, ItemSubType.NONE),
    FOUNDATION(BeautyMode.SKIN_TONER, ItemSubType.NONE),
    LIPSTICK(BeautyMode.LIP_STICK, ItemSubType.NONE),
    HAIR_COLOR(BeautyMode.HAIR_DYE, ItemSubType.NONE),
    EYE_COLOR(BeautyMode.EYE_CONTACT, ItemSubType.NONE),
    EYEBROW(BeautyMode.EYE_BROW, ItemSubType.NONE),
    FACE_ART(BeautyMode.FACE_ART, ItemSubType.NONE),
    /**
     * These constants use their own modes, but of also maps BeautyMode.EYE_WEAR to them by subtype
     * alone, so EYE_WEAR with EYEWEAR_3D gives EYEWEAR_3D.
     */
    EYEWEAR(BeautyMode.CUBE_EYEWEAR, ItemSubType.EYEWEAR_CUBE),
    EYEWEAR_3D(BeautyMode.REAL_3D_EYEWEAR, ItemSubType.EYEWEAR_3D),
    EARRINGS(BeautyMode.EARRINGS, ItemSubType.NONE),
    HEADBAND(BeautyMode.HAIR_BAND, ItemSubType.NONE),
    /**
     * The three face-contour constants share BeautyMode.FACE_CONTOUR and differ only in subtype,
     * which is what tells them apart in of.
     */
    HIGHLIGHTER(BeautyMode.FACE_CONTOUR, ItemSubType.HIGHLIGHT, YMKFeatures.EventFeature.FaceHighlight),
    CONTOUR(BeautyMode.FACE_CONTOUR, ItemSubType.CONTOUR, YMKFeatures.EventFeature.FaceContourPattern),
    HIGHLIGHTER_AND_CONTOUR(BeautyMode.FACE_CONTOUR, ItemSubType.HIGHLIGHT_CONTOUR, YMKFeatures.EventFeature.HighlightContour),
    LIP_LINER(BeautyMode.LIP_LINER, ItemSubType.NONE, YMKFeatures.EventFeature.LipLiner),
    /**
     * The only constant with BeautyMode.UNDEFINED, so of returns it for UNDEFINED with NONE.
     */
    FUN_STICKER(BeautyMode.UNDEFINED, ItemSubType.NONE, YMKFeatures.EventFeature.UNDEFINED),
    BACKGROUND(BeautyMode.BACKGROUND, ItemSubType.NONE, YMKFeatures.EventFeature.Background),
    BRONZER(BeautyMode.BRONZER, ItemSubType.NONE, YMKFeatures.EventFeature.Bronzer),
    CONCEALER(BeautyMode.CONCEALER, ItemSubType.NONE, YMKFeatures.EventFeature.Concealer),
    SKIN_SMOOTH(BeautyMode.SKIN_SMOOTHER, ItemSubType.NONE),
    TEETH_WHITENING(BeautyMode.TEETH_WHITENER, ItemSubType.NONE),
    /**
     * NAIL and NAIL_TIP share BeautyMode.NAIL and the Nails event feature; only the subtype,
     * NAIL_POLISH or NAIL_TIP, separates them.
     */
    NAIL(BeautyMode.NAIL, ItemSubType.NAIL_POLISH, YMKFeatures.EventFeature.Nails),
    NAIL_TIP(BeautyMode.NAIL, ItemSubType.NAIL_TIP, YMKFeatures.EventFeature.Nails),
    WATCH(BeautyMode.WATCH, ItemSubType.NONE, YMKFeatures.EventFeature.Watch),
    BRACELET(BeautyMode.BRACELET, ItemSubType.NONE, YMKFeatures.EventFeature.Bracelet),
    RING(BeautyMode.RING, ItemSubType.NONE, YMKFeatures.EventFeature.Ring);
    
    final BeautyMode beautyMode;
    /**
     * Fixed per constant; for two-argument constants it is whatever beautyMode.getEventFeature()
     * returned when the enum was initialized.
     */
    final YMKFeatures.EventFeature eventFeature;
    final ItemSubType itemSubType;

    private PerfectEffect(BeautyMode beautyMode, ItemSubType itemSubType) {
        // Delegates so that only the three-argument constructor assigns fields, with the event
        // feature taken from the mode.
        this(beautyMode, itemSubType, beautyMode.getEventFeature());
    }

    static PerfectEffect of(BeautyMode beautyMode, ItemSubType itemSubType) {
        // EYE_LASHES is checked first: subtype EYELASHES gives EYELASHES, and any other subtype,
        // even NONE or null, gives MASCARA.
        if (beautyMode == BeautyMode.EYE_LASHES) {
            if (itemSubType == ItemSubType.EYELASHES) {
                return EYELASHES;
            }
            return MASCARA;
        } else if (beautyMode == BeautyMode.FACE_ART_LAYER_2) {
            return FACE_ART;
        } else {
            if (beautyMode == BeautyMode.EYE_WEAR) {
                // Matches on subtype only, first in declaration order; if no constant has that
                // subtype, the general search below also finds nothing because no constant uses
                // EYE_WEAR, so the call throws.
                for (PerfectEffect perfectEffect : values()) {
                    if (perfectEffect.itemSubType == itemSubType) {
                        return perfectEffect;
                    }
                }
            }
            // Needs both mode and subtype to be equal, and no two constants share a pair; for
            // example LIP_STICK with NONE gives LIPSTICK, while LIP_STICK with HIGHLIGHT throws
            // below.
            for (PerfectEffect perfectEffect : values()) {
                if (perfectEffect.beautyMode == beautyMode && perfectEffect.itemSubType == itemSubType) {
                    return perfectEffect;
                }
            }
            // Reached for any pair no constant declares, including a null mode or, outside the
            // eye-lash and second-layer cases, a null subtype.
            throw new IllegalArgumentException("Unsupported mode=" + beautyMode + ", itemSubType=" + itemSubType);
        }
    }

    /**
     * Every constant's fields are assigned here, either directly or through the two-argument form.
     */
    private PerfectEffect(BeautyMode beautyMode, ItemSubType itemSubType, YMKFeatures.EventFeature eventFeature) {
        this.beautyMode = beautyMode;
        this.itemSubType = itemSubType;
        this.eventFeature = eventFeature;
    }
}
