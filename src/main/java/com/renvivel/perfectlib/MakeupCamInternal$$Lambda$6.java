/*
 * Callable that, when called, returns MakeupCamInternal.access$38400 applied to the captured Look,
 * LiveSettingCtrl, ApplyEffectCtrl and two ints, in that order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Look;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupCamInternal$$Lambda$6 implements Callable {
    private final Look arg$1;
    private final LiveSettingCtrl arg$2;
    private final ApplyEffectCtrl arg$3;
    private final int arg$4;
    private final int arg$5;

    private MakeupCamInternal$$Lambda$6(Look look, LiveSettingCtrl liveSettingCtrl, ApplyEffectCtrl applyEffectCtrl, int i, int i2) {
        this.arg$1 = look;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = applyEffectCtrl;
        this.arg$4 = i;
        this.arg$5 = i2;
    }

    /**
     * No MakeupCamInternal instance is captured, so everything the target needs comes from these
     * five values. The ints are told apart only by position, so swapping them compiles but changes
     * the call.
     */
    public static Callable create(Look look, LiveSettingCtrl liveSettingCtrl, ApplyEffectCtrl applyEffectCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$6(look, liveSettingCtrl, applyEffectCtrl, i, i2);
    }

    /**
     * The work is deferred until call runs, on the caller's thread.
     */
    public Object call() {
        return MakeupCamInternal.access$38400(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
