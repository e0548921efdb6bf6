/*
 * Turns an ApplyEffectCtrl into a Guava-style Function over BeautyMode values. Each mode is passed
 * with that controller to MakeupCamInternal.access$30800, and the result is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$26 implements Function {
    private final ApplyEffectCtrl effectCtrl;

    private MakeupCamInternal$$Lambda$26(ApplyEffectCtrl effectCtrl) {
        this.effectCtrl = effectCtrl;
    }

    public static Function create(ApplyEffectCtrl effectCtrl) {
        return new MakeupCamInternal$$Lambda$26(effectCtrl);
    }

    @Override
    public Object apply(Object arg) {
        // The same controller is used for every mode applied; a non-BeautyMode argument throws
        // ClassCastException.
        return MakeupCamInternal.access$30800(effectCtrl, (BeautyMode) arg);
    }
}
