/*
 * Stateless Guava Predicate that casts each object to PerfectEffect and returns the boolean
 * MakeupCamInternal.access$54900 gives for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final /* synthetic */ class MakeupCamInternal$$Lambda$54 implements Predicate {
    /**
     * Holding no state, one eagerly built instance is shared by every caller.
     */
    private static final MakeupCamInternal$$Lambda$54 instance = new MakeupCamInternal$$Lambda$54();

    private MakeupCamInternal$$Lambda$54() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    public boolean apply(Object obj) {
        return MakeupCamInternal.access$54900((PerfectEffect) obj);
    }
}
