package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

/**
 * Specifies the type of reshape ({@link ReshapeEffect}) and its intensity.
 *
 * @see ReshapeEffect
 */
@SuppressWarnings("WeakerAccess")
@Keep
@KeepPublicClassMembers
public final class ReshapeEffectId {
    /**
     * Immutable pair. The constructor does no range check on intensity, so ranges must be enforced
     * by whoever creates instances, for example through ReshapeEffect.checkValue.
     */
    final ReshapeEffect type;
    final int intensity;

    /**
     * Package-private, so public callers obtain instances only through library code.
     */
    ReshapeEffectId(final ReshapeEffect type, final int intensity) {
        this.type = type;
        this.intensity = intensity;
    }

    /**
     * Intensity of the reshape.
     *
     * @return The intensity.
     */
    public final int getIntensity() {
        return intensity;
    }

    /**
     * The type of the reshape.
     *
     * @return A {@link ReshapeEffect} instance.
     */
    public final ReshapeEffect getType() {
        return type;
    }

    @Override
    public final String toString() {
        // Calls type.name(), so a null type causes toString to throw.
        return MoreObjects.toStringHelper(ReshapeEffectId.class)
                .add("type", type.name())
                .add("intensity", intensity)
                .toString();
    }
}
