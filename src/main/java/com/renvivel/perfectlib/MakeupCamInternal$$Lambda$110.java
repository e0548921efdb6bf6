/*
 * RxJava Function that maps an EffectId through MakeupCamInternal.access$55600, supplying the
 * captured ApplyEffectCtrl, LiveSettingCtrl and two int values fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$110 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * The two ints keep the order given to create and reach access$55600 in that same order, so
     * swapping them at the call site swaps them there too.
     */
    private final int arg$3;
    private final int arg$4;

    private MakeupCamInternal$$Lambda$110(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = i;
        this.arg$4 = i2;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$110(applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    @Override
    public final Object apply(Object obj) {
        // The EffectId is the last argument; a non-EffectId item throws ClassCastException.
        return MakeupCamInternal.access$55600(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (EffectId) obj);
    }
}
