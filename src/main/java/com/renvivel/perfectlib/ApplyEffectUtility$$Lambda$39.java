/*
 * Adapts a static helper in ApplyEffectUtility to the reactive Function interface. Each input is
 * cast to TaskResponse.Result2, and apply() returns whatever access$40300 produces for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$39 implements Function {
    /**
     * One shared instance serves every caller because the class holds no state.
     */
    private static final ApplyEffectUtility$$Lambda$39 instance = new ApplyEffectUtility$$Lambda$39();

    private ApplyEffectUtility$$Lambda$39() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$40300((TaskResponse.Result2) obj);
    }
}
