/*
 * Exposes one stateless Guava-style Predicate that casts each input to EffectId and returns the
 * result of MakeupCamInternal.access$56000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$39 implements Predicate {
    /**
     * Created at class load and returned unchanged by every getInstance call.
     */
    private static final MakeupCamInternal$$Lambda$39 INSTANCE = new MakeupCamInternal$$Lambda$39();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$39() {
    }

    @Override
    public boolean apply(Object arg) {
        return MakeupCamInternal.access$56000((EffectId) arg);
    }
}
