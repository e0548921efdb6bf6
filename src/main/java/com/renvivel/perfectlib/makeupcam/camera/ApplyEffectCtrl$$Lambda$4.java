/*
 * A stateless RxJava Function, shared as one instance through get$Lambda, that passes each List to
 * ApplyEffectCtrl.access$47700 and returns the result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ApplyEffectCtrl$$Lambda$4 implements Function {
    private static final ApplyEffectCtrl$$Lambda$4 instance = new ApplyEffectCtrl$$Lambda$4();

    private ApplyEffectCtrl$$Lambda$4() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-List input throws ClassCastException here.
        return ApplyEffectCtrl.access$47700((List) obj);
    }
}
