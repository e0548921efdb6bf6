/*
 * Carries a blush type and three integer tuning values, built through a mutable Builder whose
 * fields the constructor copies once, so a payload is immutable after build(). The static
 * toBlushType maps texture-type strings to blush types.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.VN_BlushType;

import java.util.Objects;

public final class BlushPayload
{
    public final VN_BlushType blushType;
    public final int intensity;
    public final int spread;
    public final int offset;

    BlushPayload(Builder builder)
    {
        blushType = builder.blushType;
        intensity = builder.intensity;
        spread = builder.spread;
        offset = builder.offset;
    }

    public static final class Builder
    {
        /**
         * Matte is the default and the ints default to 0, so build() with no setters gives a matte
         * payload with every value 0.
         */
        VN_BlushType blushType = VN_BlushType.VN_BLUSH_MATTE;
        int intensity;
        int spread;
        int offset;

        public final Builder setBlushType(VN_BlushType blushType)
        {
            // Null is rejected with NullPointerException, so blushType is never null in a built
            // payload.
            this.blushType = Objects.requireNonNull(blushType);
            return this;
        }

        public final BlushPayload build()
        {
            return new BlushPayload(this);
        }

        public final Builder setIntensity(int intensity)
        {
            this.intensity = intensity;
            return this;
        }

        public final Builder setSpread(int spread)
        {
            this.spread = spread;
            return this;
        }

        public final Builder setOffset(int offset)
        {
            this.offset = offset;
            return this;
        }
    }

    public static VN_BlushType toBlushType(String textureType)
    {
        // Any unrecognized string falls to the default and yields matte; a null argument makes the
        // String switch throw NullPointerException.
        switch (textureType)
        {
            case "blush_texture_shimmer":
                return VN_BlushType.VN_BLUSH_SHIMMER;
            case "blush_texture_satin":
                return VN_BlushType.VN_BLUSH_SATIN;
            case "blush_texture_matte":
            default:
                return VN_BlushType.VN_BLUSH_MATTE;
        }
    }
}
