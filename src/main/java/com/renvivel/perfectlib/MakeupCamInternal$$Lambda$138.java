/*
 * Binds the effect and live-setting controllers into a Function that maps each List to the result
 * of MakeupCamInternal.access$49200 called with both controllers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$138 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$138(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$138(applyEffectCtrl, liveSettingCtrl);
    }

    @Override
    public Object apply(Object obj) {
        // Same shape as MakeupCamInternal$$Lambda$137 but without an EffectConfig, and it calls
        // access$49200 instead of access$49000.
        return MakeupCamInternal.access$49200(this.arg$1, this.arg$2, (List) obj);
    }
}
