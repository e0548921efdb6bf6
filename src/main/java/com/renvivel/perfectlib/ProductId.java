/*
 * Read-only public view of an EffectId. Each getter forwards to the wrapped effect, and toString
 * lists all eight forwarded values by name.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class ProductId {

    /**
     * Package code can reach this EffectId directly. The constructor stores it without a null
     * check, so a null effect makes every getter throw NullPointerException.
     */
    final EffectId effect;

    ProductId(EffectId effect) {
        this.effect = effect;
    }

    public final NailPosition getNailPosition() {
        return effect.getNailPosition();
    }

    public final String getPaletteGuid() {
        return effect.getPaletteGuid();
    }

    public final String getPatternGuid() {
        return effect.getPatternGuid();
    }

    public final String getProductGuid() {
        return effect.getProductGuid();
    }

    public final String getSkuGuid() {
        return effect.getSkuGuid();
    }

    public final String getSkuSetGuid() {
        return effect.getSkuSetGuid();
    }

    public final PerfectEffect getType() {
        return effect.getType();
    }

    public final String getWearingStyleGuid() {
        return effect.getWearingStyleGuid();
    }

    @Override
    public final String toString() {
        // getType().name() throws if the type is null. The other values are added as they are, so
        // a null guid prints as null in the output.
        return MoreObjects.toStringHelper(ProductId.class)
            .add("type", getType().name())
            .add("skuSetGuid", getSkuSetGuid())
            .add("productGuid", getProductGuid())
            .add("skuGuid", getSkuGuid())
            .add("paletteGuid", getPaletteGuid())
            .add("patternGuid", getPatternGuid())
            .add("wearingStyleGuid", getWearingStyleGuid())
            .add("nailPosition", getNailPosition())
            .toString();
    }
}
