/*
 * Stateless Function that casts each item to EffectId and returns what
 * MakeupCamInternal.access$49800 gives for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$63 implements Function {
    /**
     * Holding no state, this one instance is shared by every getInstance caller.
     */
    private static final MakeupCamInternal$$Lambda$63 instance = new MakeupCamInternal$$Lambda$63();

    private MakeupCamInternal$$Lambda$63() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        return MakeupCamInternal.access$49800((EffectId) obj);
    }
}
