/*
 * Holds one hand try-on's settings as final fields: builder() fixes the effect, product and SKU,
 * the optional setters fill the rest, and build() copies the builder's current values into a new
 * ApplyParams handed on as a VtoSetting parameter.
 */
package com.renvivel.perfectlib.ph.utility;

import com.renvivel.perfectlib.PerfectEffect;
import com.renvivel.perfectlib.VtoSetting;

/**
 * What a hand try-on (ring, watch, bracelet) draws: the product, its 3D object and where the object
 * sits on the hand.
 */
public final class ApplyParams implements VtoSetting.Parameter {
    public final PerfectEffect effect;
    public final String productGuid;
    public final String skuGuid;
    /**
     * The path of the 3D object.
     */
    public final String obbPath;
    public final float anchorRightTop;
    public final float anchorRightBottom;
    public final float objectDistanceRatio;
    public final boolean rigidBody;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ApplyParams(Builder builder) {
        effect = builder.effect;
        productGuid = builder.productGuid;
        skuGuid = builder.skuGuid;
        obbPath = builder.obbPath;
        anchorRightTop = builder.anchorRightTop;
        anchorRightBottom = builder.anchorRightBottom;
        objectDistanceRatio = builder.objectDistanceRatio;
        rigidBody = builder.rigidBody;
    }

    /**
     * The three arguments cannot be changed later, since the builder keeps them in final fields.
     */
    public static Builder builder(PerfectEffect effect, String productGuid, String skuGuid) {
        return new Builder(effect, productGuid, skuGuid);
    }

    public static final class Builder {
        private final PerfectEffect effect;
        private final String productGuid;
        private final String skuGuid;
        /**
         * Left unset, obbPath is null, the two anchors and the distance ratio are 0, and rigidBody
         * is false.
         */
        private String obbPath;
        private float anchorRightTop;
        private float anchorRightBottom;
        private float objectDistanceRatio;
        private boolean rigidBody;

        private Builder(PerfectEffect effect, String productGuid, String skuGuid) {
            this.effect = effect;
            this.productGuid = productGuid;
            this.skuGuid = skuGuid;
        }

        public Builder obbPath(String obbPath) {
            this.obbPath = obbPath;
            return this;
        }

        public Builder anchorRightTop(float anchorRightTop) {
            this.anchorRightTop = anchorRightTop;
            return this;
        }

        public Builder anchorRightBottom(float anchorRightBottom) {
            this.anchorRightBottom = anchorRightBottom;
            return this;
        }

        public Builder objectDistanceRatio(float objectDistanceRatio) {
            this.objectDistanceRatio = objectDistanceRatio;
            return this;
        }

        public Builder rigidBody(boolean rigidBody) {
            this.rigidBody = rigidBody;
            return this;
        }

        /**
         * Each call makes a new object from the builder's values at that moment; setters called
         * afterwards leave objects already built unchanged.
         */
        public ApplyParams build() {
            return new ApplyParams(this);
        }
    }
}
