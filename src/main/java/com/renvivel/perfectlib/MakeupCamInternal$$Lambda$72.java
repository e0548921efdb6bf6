/*
 * Exposes a shared Guava Predicate, not the RxJava one, that tests an EffectId by delegating to
 * MakeupCamInternal.access$54700.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final /* synthetic */ class MakeupCamInternal$$Lambda$72 implements Predicate {
    private static final MakeupCamInternal$$Lambda$72 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$72();
    }

    private MakeupCamInternal$$Lambda$72() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * Guava's Predicate names its method apply rather than test; the input must be an EffectId.
     */
    public boolean apply(Object x0) {
        return MakeupCamInternal.access$54700((EffectId) x0);
    }
}
