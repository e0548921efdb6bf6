/*
 * Wraps the static accessor access$57300 as an RxJava Function over EffectId values, exposed as a
 * single shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$69 implements Function {
    private static final MakeupCamInternal$$Lambda$69 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$69();
    }

    private MakeupCamInternal$$Lambda$69() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * The input is cast to EffectId, so any other type fails with ClassCastException before the
     * accessor runs.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$57300((EffectId) x0);
    }
}
