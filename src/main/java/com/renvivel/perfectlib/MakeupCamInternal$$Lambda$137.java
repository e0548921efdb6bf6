/*
 * Holds the effect and live-setting controllers plus an EffectConfig, and maps each emitted List
 * through MakeupCamInternal.access$49000 with all three.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$137 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * The config is fixed for each instance, so every list this Function sees is combined with the
     * same EffectConfig.
     */
    private final EffectConfig arg$3;

    private MakeupCamInternal$$Lambda$137(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig effectConfig) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = effectConfig;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig effectConfig) {
        return new MakeupCamInternal$$Lambda$137(applyEffectCtrl, liveSettingCtrl, effectConfig);
    }

    @Override
    public Object apply(Object obj) {
        // Arguments follow the create order, with the List last.
        return MakeupCamInternal.access$49000(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
