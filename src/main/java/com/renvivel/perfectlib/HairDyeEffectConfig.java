/*
 * Immutable hair dye settings made through a nested builder. Each setter passes its value through
 * a ValueChecker check and stores the result, and build copies the builder's current values into a
 * new config. DEFAULT comes from an untouched builder, so it holds coverage 0 and blend strength
 * 40.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.ValueChecker;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class HairDyeEffectConfig
{
    public static final HairDyeEffectConfig DEFAULT = builder().build();
    private final float coverageRatio;
    private final int blendStrength;

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        /**
         * Left at Java's default of 0f unless setCoverageRatio is called.
         */
        private float coverageRatio;
        /**
         * Starts at 40 so a config built without setBlendStrength still gets that strength.
         */
        private int blendStrength = 40;

        public final Builder setCoverageRatio(final float coverageRatio)
        {
            this.coverageRatio = ValueChecker.checkUnit(coverageRatio, "coverageRatio");
            return this;
        }

        public final Builder setBlendStrength(final int blendStrength)
        {
            this.blendStrength = ValueChecker.checkPercent(blendStrength, "blendStrength");
            return this;
        }

        public final HairDyeEffectConfig build()
        {
            // Each build takes a snapshot, so calling setters afterwards on the same builder does
            // not change configs already built.
            return new HairDyeEffectConfig(this);
        }
    }

    private HairDyeEffectConfig(final Builder builder)
    {
        this.coverageRatio = builder.coverageRatio;
        this.blendStrength = builder.blendStrength;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    public final String toString()
    {
        return MoreObjects.toStringHelper("HairDyeEffectConfig")
                .add("coverageRatio", coverageRatio)
                .add("blendStrength", blendStrength)
                .toString();
    }

    public final float getCoverageRatio()
    {
        return coverageRatio;
    }

    public final int getBlendStrength()
    {
        return blendStrength;
    }
}
