/*
 * Shared stateless reactive Action whose run() calls ApplyEffectUtility.access$49300; get$Lambda()
 * returns the same instance to every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ApplyEffectUtility$$Lambda$55 implements Action {
    private static final ApplyEffectUtility$$Lambda$55 instance = new ApplyEffectUtility$$Lambda$55();

    private ApplyEffectUtility$$Lambda$55() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    public void run() {
        ApplyEffectUtility.access$49300();
    }
}
