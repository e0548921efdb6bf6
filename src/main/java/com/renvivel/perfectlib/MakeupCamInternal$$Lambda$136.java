/*
 * Binds the effect and live-setting controllers into a Function that turns each EffectId into
 * whatever MakeupCamInternal.createConfigureDataFromEffectId returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$136 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$136(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$136(applyEffectCtrl, liveSettingCtrl);
    }

    @Override
    public Object apply(Object obj) {
        // This calls createConfigureDataFromEffectId directly rather than an access method, and
        // the EffectId comes last, after both controllers.
        return MakeupCamInternal.createConfigureDataFromEffectId(this.arg$1, this.arg$2, (EffectId) obj);
    }
}
