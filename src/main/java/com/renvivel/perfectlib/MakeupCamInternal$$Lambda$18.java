/*
 * Builds a reactive Function around a MakeupCamInternal, an int index and an EffectConfig. Each
 * incoming List is forwarded with those captured values to MakeupCamInternal.access$58100, and its
 * result is returned unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$18 implements Function {
    private final MakeupCamInternal internal;
    private final int index;
    private final EffectConfig config;

    private MakeupCamInternal$$Lambda$18(MakeupCamInternal internal, int index, EffectConfig config) {
        this.internal = internal;
        this.index = index;
        this.config = config;
    }

    /**
     * The captured values cannot change after this call; applying a different index or config
     * needs a new Function.
     */
    public static Function create(MakeupCamInternal internal, int index, EffectConfig config) {
        return new MakeupCamInternal$$Lambda$18(internal, index, config);
    }

    @Override
    public Object apply(Object arg) {
        // The raw List cast throws ClassCastException for any other argument type.
        return MakeupCamInternal.access$58100(internal, index, config, (List) arg);
    }
}
