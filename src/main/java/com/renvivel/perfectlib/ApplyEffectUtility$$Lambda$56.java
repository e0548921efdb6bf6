/*
 * Shared stateless reactive Action whose run() calls ApplyEffectUtility.access$48000; get$Lambda()
 * returns the same instance to every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ApplyEffectUtility$$Lambda$56 implements Action {
    private static final ApplyEffectUtility$$Lambda$56 instance = new ApplyEffectUtility$$Lambda$56();

    private ApplyEffectUtility$$Lambda$56() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    public void run() {
        ApplyEffectUtility.access$48000();
    }
}
