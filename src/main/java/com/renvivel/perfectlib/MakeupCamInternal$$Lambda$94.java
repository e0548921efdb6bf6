/*
 * Binds a MakeupCamInternal instance into an RxJava Function that passes each
 * ApplyEffectCtrl.Configuration, after the instance, to MakeupCamInternal.access$53200.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$94 implements Function {
    private final MakeupCamInternal arg$1;

    private MakeupCamInternal$$Lambda$94(MakeupCamInternal makeupCamInternal) {
        this.arg$1 = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal arg0) {
        return new MakeupCamInternal$$Lambda$94(arg0);
    }

    /**
     * The instance goes first and the cast Configuration second; any other input type throws
     * ClassCastException.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$53200(this.arg$1, (ApplyEffectCtrl.Configuration) x0);
    }
}
