/*
 * Captures the effect and live-setting controllers and two ints, and maps each android.util.Pair
 * through MakeupCamInternal.access$54800 with all four.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$140 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * The two ints keep their create order, so create(a, l, i, i2) leads to access$54800(a, l, i,
     * i2, pair).
     */
    private final int arg$3;
    private final int arg$4;

    private MakeupCamInternal$$Lambda$140(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = i;
        this.arg$4 = i2;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$140(applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    @Override
    public Object apply(Object obj) {
        // The Pair is the final argument and is cast raw, so its halves are not type-checked here.
        return MakeupCamInternal.access$54800(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Pair) obj);
    }
}
