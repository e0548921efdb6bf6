/*
 * Adapts an ApplyEffectCtrl into a Guava Predicate over BeautyMode values by forwarding each test
 * to that controller's matchesBeautyMode; get$Lambda builds a new wrapper on every call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class ApplyEffectCtrl$$Lambda$1 implements Predicate {
    private final ApplyEffectCtrl arg$1;

    private ApplyEffectCtrl$$Lambda$1(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static Predicate get$Lambda(ApplyEffectCtrl applyEffectCtrl) {
        return new ApplyEffectCtrl$$Lambda$1(applyEffectCtrl);
    }

    @Override
    public boolean apply(Object obj) {
        // The cast runs first, so any input that is not a BeautyMode throws ClassCastException
        // before the controller is reached.
        return this.arg$1.matchesBeautyMode((BeautyMode) obj);
    }
}
