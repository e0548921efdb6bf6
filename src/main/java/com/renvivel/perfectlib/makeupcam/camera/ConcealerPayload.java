/*
 * Immutable concealer settings built through a Builder that resets out-of-range intensity and
 * coverage and always fixes the mode to the spot-dark-circle mode.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;

public final class ConcealerPayload
{
    public final int intensity;
    public final int coverage;
    public final CLMakeupLiveConcealerFilter.ConcealerMode mode;

    ConcealerPayload(Builder builder)
    {
        this.intensity = builder.intensity;
        this.coverage = builder.coverage;
        this.mode = builder.mode;
    }

    public static final class Builder
    {
        private int intensity;
        private int coverage;
        /**
         * Final and without a setter, so every built payload uses this mode.
         */
        private final CLMakeupLiveConcealerFilter.ConcealerMode mode = CLMakeupLiveConcealerFilter.ConcealerMode.CONCEALER_MODE_SPOT_DARK_CIRCLE;

        public final Builder setIntensity(int intensity)
        {
            // Out-of-range values become 0 rather than being clamped: 150 becomes 0, not 100,
            // while 0 and 100 are kept.
            this.intensity = intensity < 0 || intensity > 100 ? 0 : intensity;
            return this;
        }

        public final Builder setCoverage(int coverage)
        {
            this.coverage = coverage < 0 || coverage > 100 ? 0 : coverage;
            return this;
        }

        public final ConcealerPayload build()
        {
            return new ConcealerPayload(this);
        }
    }
}
