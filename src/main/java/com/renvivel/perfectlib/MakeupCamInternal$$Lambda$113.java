/*
 * RxJava Function that passes a List with the captured ApplyEffectCtrl to
 * MakeupCamInternal.access$56200 and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$113 implements Function {
    private final ApplyEffectCtrl arg$1;

    private MakeupCamInternal$$Lambda$113(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl) {
        return new MakeupCamInternal$$Lambda$113(applyEffectCtrl);
    }

    @Override
    public final Object apply(Object obj) {
        // Only the ApplyEffectCtrl is captured here, so no LiveSettingCtrl reaches access$56200.
        return MakeupCamInternal.access$56200(this.arg$1, (List) obj);
    }
}
