package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.VN_BlushType;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The live makeup controller: turns the makeup asked for into the live settings.
 */
public class ApplyEffectCtrl {

    /**
     * The face reshape modes, the effects that move the face rather than paint on it; the live
     * setting reports whether any of them is on.
     */
    public static final ImmutableList<BeautyMode> EFFECT_MODES = ImmutableList.of(
            BeautyMode.FACE_RESHAPE, BeautyMode.FACE_RESHAPE_LEFT, BeautyMode.FACE_RESHAPE_RIGHT,
            BeautyMode.FACE_WIDTH, BeautyMode.FACE_JAW, BeautyMode.FACE_CHEEKBONE,
            BeautyMode.CHIN_LENGTH, BeautyMode.CHIN_RESHAPE, BeautyMode.CHIN_RESHAPE_LEFT, BeautyMode.CHIN_RESHAPE_RIGHT,
            BeautyMode.NOSE_SIZE, BeautyMode.NOSE_LENGTH, BeautyMode.NOSE_BRIDGE, BeautyMode.NOSE_TIP,
            BeautyMode.NOSE_WING, BeautyMode.NOSE_WIDTH,
            BeautyMode.LIP_SIZE, BeautyMode.LIP_WIDTH, BeautyMode.LIP_HEIGHT, BeautyMode.LIP_HEIGHT_UPPER,
            BeautyMode.LIP_HEIGHT_LOWER, BeautyMode.LIP_PEAK,
            BeautyMode.EYE_SIZE, BeautyMode.EYE_SIZE_LEFT, BeautyMode.EYE_SIZE_RIGHT, BeautyMode.EYE_WIDTH,
            BeautyMode.EYE_HEIGHT, BeautyMode.EYE_DISTANCE, BeautyMode.EYE_SLANT);

    /** Makes the payload of an effect from its parameters. */
    public interface PayloadCreator {

        Object createPayload(PayloadCreatorParameters parameters);
    }

    /**
     * What a payload is made from: the effect's mode and ids, its transition, and the template's values for the
     * effect (shape, lip liner, blush, brow, contour, hair dye, foundation).
     */
    public static final class PayloadCreatorParameters implements Cloneable {
        public BeautyMode beautyMode;
        public String lookGuid;
        public String productGuid;
        public String skuGuid;
        public String paletteGuid;
        public String patternGuid;
        public String referenceGuid;
        public int transitionDuration;
        public int transitionOffset;
        public List<EyeShadowPayload.Setting> eyeShadowSettings;
        public int shapeSize;
        public int shapeStrength;
        public String lipLinerType;
        public int lipLinerThickness;
        public int lipLinerSmoothness;
        public int lipLinerShineLevel;
        public int lipLinerGlossLevel;
        public int lipLinerBlendLevel;
        public List<LipLinerPayload.Setting> lipLinerSettings;
        public VN_BlushType blushType;
        public int blushRange;
        public int blushOffsetX;
        public int blushOffsetY;
        public int browPositionX;
        public int browPositionY;
        public int browThickness;
        public int browCurvature;
        public int browDefinition;
        public int browHeadLocation;
        public int browTailLocation;
        public FaceContourPayload.Setting highlightSetting;
        public FaceContourPayload.Setting contourSetting;
        public List<String> hairDyePaletteGuids;
        public List<Integer> hairDyeIntensities;
        public List<Integer> hairDyeShimmerIntensities;
        public YMKPrimitiveData.HairDyePatternType hairDyePatternType;
        public float ombreRange;
        public float ombreLineOffset;
        public int ombreColoringSection;
        public int glowIntensity;
        public int skinSmoothIntensity;

        public static final class Builder {
            private final PayloadCreatorParameters parameters;

            public Builder() {
                parameters = new PayloadCreatorParameters();
            }

            public Builder(PayloadCreatorParameters source) {
                parameters = source.copy();
            }

            public Builder setBeautyMode(BeautyMode value) { parameters.beautyMode = value; return this; }
            public Builder setLookGuid(String value) { parameters.lookGuid = value; return this; }
            public Builder setProductGuid(String value) { parameters.productGuid = value; return this; }
            public Builder setSkuGuid(String value) { parameters.skuGuid = value; return this; }
            public Builder setPaletteGuid(String value) { parameters.paletteGuid = value; return this; }
            public Builder setPatternGuid(String value) { parameters.patternGuid = value; return this; }
            public Builder setReferenceGuid(String value) { parameters.referenceGuid = value; return this; }
            public Builder setTransitionDuration(int value) { parameters.transitionDuration = value; return this; }
            public Builder setTransitionOffset(int value) { parameters.transitionOffset = value; return this; }
            public Builder setEyeShadowSettings(List<EyeShadowPayload.Setting> value) { parameters.eyeShadowSettings = value; return this; }
            public Builder shapeSize(int value) { parameters.shapeSize = value; return this; }
            public Builder shapeStrength(int value) { parameters.shapeStrength = value; return this; }
            public Builder lipLinerType(String value) { parameters.lipLinerType = value; return this; }
            public Builder lipLinerThickness(int value) { parameters.lipLinerThickness = value; return this; }
            public Builder lipLinerSmoothness(int value) { parameters.lipLinerSmoothness = value; return this; }
            public Builder lipLinerShineLevel(int value) { parameters.lipLinerShineLevel = value; return this; }
            public Builder lipLinerGlossLevel(int value) { parameters.lipLinerGlossLevel = value; return this; }
            public Builder lipLinerBlendLevel(int value) { parameters.lipLinerBlendLevel = value; return this; }
            public Builder lipLinerSettings(List<LipLinerPayload.Setting> value) { parameters.lipLinerSettings = value; return this; }
            public Builder blushType(VN_BlushType value) { parameters.blushType = value; return this; }
            public Builder blushRange(int value) { parameters.blushRange = value; return this; }
            public Builder blushOffsetX(int value) { parameters.blushOffsetX = value; return this; }
            public Builder blushOffsetY(int value) { parameters.blushOffsetY = value; return this; }
            public Builder browPositionX(int value) { parameters.browPositionX = value; return this; }
            public Builder browPositionY(int value) { parameters.browPositionY = value; return this; }
            public Builder browThickness(int value) { parameters.browThickness = value; return this; }
            public Builder browCurvature(int value) { parameters.browCurvature = value; return this; }
            public Builder browDefinition(int value) { parameters.browDefinition = value; return this; }
            public Builder browHeadLocation(int value) { parameters.browHeadLocation = value; return this; }
            public Builder browTailLocation(int value) { parameters.browTailLocation = value; return this; }
            public Builder highlightSetting(FaceContourPayload.Setting value) { parameters.highlightSetting = value; return this; }
            public Builder contourSetting(FaceContourPayload.Setting value) { parameters.contourSetting = value; return this; }
            public Builder hairDyePaletteGuids(List<String> value) { parameters.hairDyePaletteGuids = value; return this; }
            public Builder hairDyeIntensities(List<Integer> value) { parameters.hairDyeIntensities = value; return this; }
            public Builder hairDyeShimmerIntensities(List<Integer> value) { parameters.hairDyeShimmerIntensities = value; return this; }
            public Builder hairDyePatternType(YMKPrimitiveData.HairDyePatternType value) { parameters.hairDyePatternType = value; return this; }
            public Builder ombreRange(float value) { parameters.ombreRange = value; return this; }
            public Builder ombreLineOffset(float value) { parameters.ombreLineOffset = value; return this; }
            public Builder ombreColoringSection(int value) { parameters.ombreColoringSection = value; return this; }
            public Builder glowIntensity(int value) { parameters.glowIntensity = value; return this; }
            public Builder skinSmoothIntensity(int value) { parameters.skinSmoothIntensity = value; return this; }

            public PayloadCreatorParameters build() {
                return parameters.copy();
            }
        }

        private PayloadCreatorParameters copy() {
            try {
                return (PayloadCreatorParameters) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Finds the product, SKU and sub-item an applied effect comes from (for the effect ids the controller reports).
     */
    public interface SkuIdGetter {

        Ids getIds(YMKPrimitiveData.Effect effect);

        final class Ids {
            public final String productGuid;
            public final String skuGuid;
            public final String subItemGuid;
            public final ItemSubType type;

            public Ids(String productGuid, String skuGuid, String subItemGuid, ItemSubType type) {
                this.productGuid = productGuid;
                this.skuGuid = skuGuid;
                this.subItemGuid = subItemGuid;
                this.type = type;
            }
        }
    }
}
