/*
 * Shared stateless reactive Action whose run() calls ApplyEffectUtility.access$32400 with no
 * arguments, so any effect comes from that helper alone.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ApplyEffectUtility$$Lambda$54 implements Action {
    private static final ApplyEffectUtility$$Lambda$54 instance = new ApplyEffectUtility$$Lambda$54();

    private ApplyEffectUtility$$Lambda$54() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    public void run() {
        ApplyEffectUtility.access$32400();
    }
}
