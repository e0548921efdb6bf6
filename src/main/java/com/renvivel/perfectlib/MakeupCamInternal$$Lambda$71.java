/*
 * Binds one ApplyEffectCtrl into an RxJava Function that forwards each ReshapeEffectId, together
 * with that controller, to MakeupCamInternal.access$53700.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$71 implements Function {
    private final ApplyEffectCtrl arg$1;

    private MakeupCamInternal$$Lambda$71(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static Function create(ApplyEffectCtrl arg0) {
        return new MakeupCamInternal$$Lambda$71(arg0);
    }

    /**
     * The captured controller is passed first and the cast input second, matching the accessor's
     * argument order.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$53700(this.arg$1, (ReshapeEffectId) x0);
    }
}
