/*
 * RxJava Function that forwards an incoming List, preceded by the ApplyEffectCtrl and
 * LiveSettingCtrl bound at creation, to MakeupCamInternal.access$49200.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$112 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$112(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$112(applyEffectCtrl, liveSettingCtrl);
    }

    @Override
    public final Object apply(Object obj) {
        // Whatever access$49200 returns becomes this step's output; the input must be a List or
        // the cast fails.
        return MakeupCamInternal.access$49200(this.arg$1, this.arg$2, (List) obj);
    }
}
