/*
 * Holds one stateless Guava-style Function mapping an EffectId, via a cast, to the value
 * MakeupCamInternal.access$7600 returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$35 implements Function {
    /**
     * Eagerly constructed; getInstance returns it on every call.
     */
    private static final MakeupCamInternal$$Lambda$35 INSTANCE = new MakeupCamInternal$$Lambda$35();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$35() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$7600((EffectId) arg);
    }
}
