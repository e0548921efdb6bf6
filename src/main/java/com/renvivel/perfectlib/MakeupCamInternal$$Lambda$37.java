/*
 * Shares one stateless Guava-style Predicate that casts each input to EffectId and returns the
 * boolean MakeupCamInternal.access$58600 gives.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$37 implements Predicate {
    /**
     * Built once at class load; getInstance returns this same object each time.
     */
    private static final MakeupCamInternal$$Lambda$37 INSTANCE = new MakeupCamInternal$$Lambda$37();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$37() {
    }

    @Override
    public boolean apply(Object arg) {
        return MakeupCamInternal.access$58600((EffectId) arg);
    }
}
