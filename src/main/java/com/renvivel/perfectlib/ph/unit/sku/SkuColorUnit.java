/*
 * Holds the values applied for one SKU colour: callers set them on a ColorInfo.Builder, and
 * build() copies them into an immutable ColorInfo.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import java.util.Collections;
import java.util.List;

/**
 * A SKU colour's values as they are applied.
 */
public final class SkuColorUnit {

    /**
     * Never instantiated; the class only groups ColorInfo.
     */
    private SkuColorUnit() {
    }

    /** A colour's intensity, its pattern's intensity and its radius; a value not set is 0. */
    public static final class ColorInfo {
        private final int colorIntensity;
        private final int patternIntensity;
        private final int radius;

        /**
         * Package-private, so code elsewhere gets a ColorInfo only through Builder.build().
         */
        ColorInfo(Builder builder) {
            colorIntensity = builder.colorIntensity;
            patternIntensity = builder.patternIntensity;
            radius = builder.radius;
        }

        public int getPatternIntensity() {
            return patternIntensity;
        }

        public int getRadius() {
            return radius;
        }

        /** The colour intensities, one per colour. */
        public List<Integer> getIntensities() {
            // A single colour intensity is kept, so the list always has one element:
            // colorIntensity 40 gives [40]; the list is immutable.
            return Collections.singletonList(colorIntensity);
        }

        public static final class Builder {
            private int colorIntensity;
            private int patternIntensity;
            private int radius;

            /**
             * Each setter returns the builder for chaining, and a later call to the same setter
             * replaces the earlier value.
             */
            public Builder colorIntensity(int colorIntensity) {
                this.colorIntensity = colorIntensity;
                return this;
            }

            public Builder patternIntensity(int patternIntensity) {
                this.patternIntensity = patternIntensity;
                return this;
            }

            public Builder radius(int radius) {
                this.radius = radius;
                return this;
            }

            public ColorInfo build() {
                return new ColorInfo(this);
            }
        }
    }
}
