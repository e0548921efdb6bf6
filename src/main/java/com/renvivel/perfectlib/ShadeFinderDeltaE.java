package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

/**
 * Defines parameters for recommending a {@link ShadeFinderProduct}, {@link ShadeFinderProduct.Type#BEST_MATCH} and
 * {@link ShadeFinderProduct.Type#WARMER}, {@link ShadeFinderProduct.Type#COOLER},
 * {@link ShadeFinderProduct.Type#LIGHTER}, {@link ShadeFinderProduct.Type#DARKER}.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderDeltaE {

    /**
     * The delta E threshold to determine whether a product is the best match to the user's skin color.
     */
    final float bestMatchDeltaE;

    /**
     * The delta E threshold to determine the neighbor products of the {@link ShadeFinderProduct.Type#BEST_MATCH} product.
     */
    final float neighborDeltaE;

    /**
     * Default thresholds, used when a builder setter is not called.
     */
    public static final float DEFAULT_BEST_MATCH_DELTA_E = 3;
    public static final float DEFAULT_NEIGHBOR_DELTA_E = 3;

    private ShadeFinderDeltaE(Builder builder) {
        bestMatchDeltaE = builder.bestMatchDeltaE;
        neighborDeltaE = builder.neighborDeltaE;
    }

    /**
     * @see Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Get a new instance builder of {@link ShadeFinderDeltaE} to create desired instance.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder {

        private float bestMatchDeltaE = DEFAULT_BEST_MATCH_DELTA_E;
        private float neighborDeltaE = DEFAULT_NEIGHBOR_DELTA_E;

        private Builder() {
        }

        /**
         * Sets the delta E threshold to determine whether a product is the best match to the user's skin color.
         */
        public final Builder bestMatch(float deltaE) {
            // Rejects negatives but lets NaN through, because NaN < 0 is false.
            Preconditions.checkArgument(!(deltaE < 0), "bestMatch < 0");
            this.bestMatchDeltaE = deltaE;
            return this;
        }

        /**
         * Sets the delta E threshold to determine the {@link ShadeFinderProduct.Type#WARMER},
         * {@link ShadeFinderProduct.Type#COOLER}, {@link ShadeFinderProduct.Type#LIGHTER} and
         * {@link ShadeFinderProduct.Type#DARKER} products of the {@link ShadeFinderProduct.Type#BEST_MATCH} product.
         */
        public final Builder neighbor(float deltaE) {
            // Rejects negatives but lets NaN through, because NaN < 0 is false.
            Preconditions.checkArgument(!(deltaE < 0), "neighbor < 0");
            this.neighborDeltaE = deltaE;
            return this;
        }

        /**
         * Creates a new {@link ShadeFinderDeltaE} instance with specified configurations.
         */
        public final ShadeFinderDeltaE build() {
            return new ShadeFinderDeltaE(this);
        }

    }

}
