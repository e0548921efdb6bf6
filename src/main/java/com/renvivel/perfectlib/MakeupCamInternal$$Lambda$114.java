/*
 * RxJava Function that maps an EffectId through MakeupCamInternal.access$54100, using an
 * ApplyEffectCtrl, a LiveSettingCtrl and two ints all supplied when the function is created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$114 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * Both ints are final and fixed per instance, so every EffectId this function maps uses the
     * same pair.
     */
    private final int arg$3;
    private final int arg$4;

    private MakeupCamInternal$$Lambda$114(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = i;
        this.arg$4 = i2;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$114(applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    @Override
    public final Object apply(Object obj) {
        // Argument order is controllers, first int, second int, then the EffectId cast from the
        // input.
        return MakeupCamInternal.access$54100(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (EffectId) obj);
    }
}
