/*
 * Stateless reactive Action whose run() invokes ApplyEffectUtility.access$49000 with no arguments;
 * get$Lambda() hands out one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ApplyEffectUtility$$Lambda$40 implements Action {
    private static final ApplyEffectUtility$$Lambda$40 instance = new ApplyEffectUtility$$Lambda$40();

    private ApplyEffectUtility$$Lambda$40() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    public void run() {
        ApplyEffectUtility.access$49000();
    }
}
