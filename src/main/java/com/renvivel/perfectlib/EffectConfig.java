/*
 * Immutable effect settings holding one HairDyeEffectConfig, made through Builder. Null is kept
 * out at every step: the builder starts with HairDyeEffectConfig.DEFAULT, setHairDye maps null
 * back to it, and the constructor checks again with requireNonNull.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class EffectConfig {
    /**
     * Made from a fresh HairDyeEffectConfig builder rather than from HairDyeEffectConfig.DEFAULT
     * itself; EffectId's builder starts with this constant and falls back to it when given null.
     */
    public static final EffectConfig DEFAULT = builder().setHairDye(HairDyeEffectConfig.builder().build()).build();
    private final HairDyeEffectConfig hairDye;

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private HairDyeEffectConfig hairDye = HairDyeEffectConfig.DEFAULT;

        public final Builder setHairDye(HairDyeEffectConfig hairDyeEffectConfig) {
            this.hairDye = hairDyeEffectConfig == null ? HairDyeEffectConfig.DEFAULT : hairDyeEffectConfig;
            return this;
        }

        public final EffectConfig build() {
            return new EffectConfig(this, (byte) 0);
        }
    }

    /* synthetic */ EffectConfig(Builder builder, byte b) {
        this(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final HairDyeEffectConfig getHairDye() {
        return this.hairDye;
    }

    public final String toString() {
        return MoreObjects.toStringHelper("EffectConfig").add("hairDye", this.hairDye).toString();
    }

    private EffectConfig(Builder builder) {
        this.hairDye = Objects.requireNonNull(builder.hairDye);
    }
}
