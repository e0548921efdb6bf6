/*
 * Binds a MakeupCamInternal instance into an RxJava Function that passes each
 * ApplyEffectCtrl.ConfigurationWrapper, after the instance, to MakeupCamInternal.access$53500.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$90 implements Function {
    private final MakeupCamInternal arg$1;

    private MakeupCamInternal$$Lambda$90(MakeupCamInternal makeupCamInternal) {
        this.arg$1 = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal arg0) {
        return new MakeupCamInternal$$Lambda$90(arg0);
    }

    /**
     * The input must be a ConfigurationWrapper, not a plain Configuration as in
     * MakeupCamInternal$$Lambda$94.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$53500(this.arg$1, (ApplyEffectCtrl.ConfigurationWrapper) x0);
    }
}
