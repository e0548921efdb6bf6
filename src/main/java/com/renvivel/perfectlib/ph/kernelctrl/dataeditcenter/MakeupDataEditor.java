/*
 * Holds what each applied make-up feature shows: one MakeupData per BeautyMode, plus the face
 * contour's highlight and contour and a skin smooth intensity. put files data under the mode the
 * data carries. Each typed getter reads that mode back and casts it to the subclass whose
 * constructor fixes that mode, so data must be put as that subclass. Highlight and contour share
 * the FACE_CONTOUR mode, so they are kept in their own fields and set together rather than stored
 * in the map.
 */
package com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Edits of the applied make-up data: what each feature shows (product, SKU, palette, pattern and
 * intensity), read by the usage events. A feature that is not applied has no data (null).
 */
public final class MakeupDataEditor {

    /**
     * The EnumMap holds at most one entry per mode, so a second put for the same mode replaces the
     * first.
     */
    private final Map<BeautyMode, MakeupData> dataByMode = new EnumMap<>(BeautyMode.class);
    private FaceContourData highlight;
    private FaceContourData contour;
    /**
     * Stays 0 until setSkinSmoothIntensity is called.
     */
    private int skinSmoothIntensity;

    public MakeupDataEditor() {
    }

    /** Keeps a feature's data under its mode; null data is left out. */
    public void put(MakeupData data) {
        if (data != null) {
            // The key comes from the data itself, so the subclass constructors decide where each
            // piece of data lands.
            dataByMode.put(data.getBeautyMode(), data);
        }
    }

    public void setFaceContour(FaceContourData highlight, FaceContourData contour) {
        // Both fields are replaced together; passing null for one clears it.
        this.highlight = highlight;
        this.contour = contour;
    }

    public void setSkinSmoothIntensity(int skinSmoothIntensity) {
        this.skinSmoothIntensity = skinSmoothIntensity;
    }

    public int getSkinSmoothIntensity() {
        return skinSmoothIntensity;
    }

    public FoundationData getFoundation() {
        // Casting a missing entry yields null, but a plain MakeupData put under SKIN_TONER would
        // throw ClassCastException here; the same holds for every casting getter.
        return (FoundationData) dataByMode.get(BeautyMode.SKIN_TONER);
    }

    public MakeupData getBlush() {
        // Blush, eyelashes and eyeliner have no subclass here, so their getters return MakeupData
        // without a cast and accept any data put under their mode.
        return dataByMode.get(BeautyMode.BLUSH);
    }

    public MakeupData getEyelashes() {
        return dataByMode.get(BeautyMode.EYE_LASHES);
    }

    public MakeupData getEyeLiner() {
        return dataByMode.get(BeautyMode.EYE_LINES);
    }

    public EyeColorData getEyeColor() {
        return (EyeColorData) dataByMode.get(BeautyMode.EYE_CONTACT);
    }

    public EyeShadowData getEyeShadow() {
        return (EyeShadowData) dataByMode.get(BeautyMode.EYE_SHADOW);
    }

    public LipColorData getLipColor() {
        return (LipColorData) dataByMode.get(BeautyMode.LIP_STICK);
    }

    /** The 3D eyewear when both kinds are applied. */
    public EyeWearData getEyeWear() {
        final MakeupData real3d = dataByMode.get(BeautyMode.REAL_3D_EYEWEAR);
        // An EyeWearData built with a mode other than REAL_3D_EYEWEAR or CUBE_EYEWEAR is stored by
        // put but never found by this getter.
        return (EyeWearData) (real3d != null ? real3d : dataByMode.get(BeautyMode.CUBE_EYEWEAR));
    }

    public HairDyeData getHairDye() {
        return (HairDyeData) dataByMode.get(BeautyMode.HAIR_DYE);
    }

    public EyebrowData getEyebrows() {
        return (EyebrowData) dataByMode.get(BeautyMode.EYE_BROW);
    }

    public FaceContourData getHighlight() {
        // Read from its own field. A FaceContourData passed to put sits under FACE_CONTOUR in the
        // map and is not returned here.
        return highlight;
    }

    public FaceContourData getContour() {
        return contour;
    }

    public LipLinerData getLipLiner() {
        return (LipLinerData) dataByMode.get(BeautyMode.LIP_LINER);
    }

    public EarringsData getEarrings() {
        return (EarringsData) dataByMode.get(BeautyMode.EARRINGS);
    }

    /** Told of edits of the make-up data. */
    public interface DataEditListener {
    }

    /** What one applied feature shows. Empty GUIDs are kept as "". */
    public static class MakeupData {
        private final BeautyMode beautyMode;
        private final String productGuid;
        private final String skuGuid;
        private final String paletteGuid;
        private final String patternGuid;
        private final int intensity;

        public MakeupData(BeautyMode beautyMode, String productGuid, String skuGuid, String paletteGuid, String patternGuid,
                int intensity) {
            this.beautyMode = beautyMode;
            this.productGuid = productGuid == null ? "" : productGuid;
            this.skuGuid = skuGuid == null ? "" : skuGuid;
            this.paletteGuid = paletteGuid == null ? "" : paletteGuid;
            this.patternGuid = patternGuid == null ? "" : patternGuid;
            // Intensity is stored as given, with no range check.
            this.intensity = intensity;
        }

        public final BeautyMode getBeautyMode() {
            return beautyMode;
        }

        public final String getProductGuid() {
            return productGuid;
        }

        public final String getSkuGuid() {
            return skuGuid;
        }

        public final String getPaletteGuid() {
            return paletteGuid;
        }

        public final String getPatternGuid() {
            return patternGuid;
        }

        public final int getIntensity() {
            return intensity;
        }
    }

    public static final class FoundationData extends MakeupData {
        public FoundationData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.SKIN_TONER, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class EyeColorData extends MakeupData {
        public EyeColorData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.EYE_CONTACT, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class EyeShadowData extends MakeupData {
        public EyeShadowData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.EYE_SHADOW, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class LipColorData extends MakeupData {
        public LipColorData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.LIP_STICK, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    /** Cube or 3D eyewear, by its mode. */
    public static final class EyeWearData extends MakeupData {
        public EyeWearData(BeautyMode beautyMode, String productGuid, String skuGuid, String paletteGuid, String patternGuid,
                int intensity) {
            super(beautyMode, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class HairDyeData extends MakeupData {
        public HairDyeData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.HAIR_DYE, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class EyebrowData extends MakeupData {
        public EyebrowData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.EYE_BROW, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    /** The highlight or the contour of the face contour, by its sub type. */
    public static final class FaceContourData extends MakeupData {
        private final ItemSubType subType;

        public FaceContourData(ItemSubType subType, String productGuid, String skuGuid, String paletteGuid, String patternGuid,
                int intensity) {
            super(BeautyMode.FACE_CONTOUR, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
            this.subType = subType;
        }

        public ItemSubType getSubType() {
            return subType;
        }
    }

    public static final class LipLinerData extends MakeupData {
        public LipLinerData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.LIP_LINER, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }

    public static final class EarringsData extends MakeupData {
        public EarringsData(String productGuid, String skuGuid, String paletteGuid, String patternGuid, int intensity) {
            super(BeautyMode.EARRINGS, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }
}
