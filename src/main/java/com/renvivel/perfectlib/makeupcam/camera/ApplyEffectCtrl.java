package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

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
