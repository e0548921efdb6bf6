/*
 * Captures an EffectConfig in a Guava-style Function. Each Pair applied is passed with that config
 * to MakeupCamInternal.access$52000, and the result is returned.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$32 implements Function {
    private final EffectConfig config;

    private MakeupCamInternal$$Lambda$32(EffectConfig config) {
        this.config = config;
    }

    public static Function create(EffectConfig config) {
        return new MakeupCamInternal$$Lambda$32(config);
    }

    @Override
    public Object apply(Object arg) {
        // Any non-Pair input throws ClassCastException at this cast.
        return MakeupCamInternal.access$52000(config, (Pair) arg);
    }
}
