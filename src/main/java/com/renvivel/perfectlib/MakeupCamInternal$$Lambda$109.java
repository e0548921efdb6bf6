/*
 * RxJava Function that maps each EffectId to the result of
 * MakeupCamInternal.createConfigureDataFromEffectId, using the ApplyEffectCtrl and LiveSettingCtrl
 * captured when the function was created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$109 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$109(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$109(applyEffectCtrl, liveSettingCtrl);
    }

    @Override
    public final Object apply(Object obj) {
        // The item is cast to EffectId first, so any other type throws ClassCastException before
        // the lookup runs.
        return MakeupCamInternal.createConfigureDataFromEffectId(this.arg$1, this.arg$2, (EffectId) obj);
    }
}
