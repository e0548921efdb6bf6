/*
 * Supplies a shared, stateless Guava-style Function that casts each input to EffectId and returns
 * what MakeupCamInternal.access$25000 gives back.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$34 implements Function {
    /**
     * Created once; getInstance hands out this same reference every time.
     */
    private static final MakeupCamInternal$$Lambda$34 INSTANCE = new MakeupCamInternal$$Lambda$34();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$34() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$25000((EffectId) arg);
    }
}
