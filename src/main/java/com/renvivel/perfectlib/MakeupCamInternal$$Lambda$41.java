/*
 * Holds one shared Guava-style Predicate that casts each argument to EffectId and returns
 * MakeupCamInternal.access$54000 of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class MakeupCamInternal$$Lambda$41 implements Predicate {
    /**
     * Eagerly built; getInstance returns this same reference on every call.
     */
    private static final MakeupCamInternal$$Lambda$41 INSTANCE = new MakeupCamInternal$$Lambda$41();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$41() {
    }

    @Override
    public boolean apply(Object arg) {
        return MakeupCamInternal.access$54000((EffectId) arg);
    }
}
