/*
 * RxJava Function that hands a List to MakeupCamInternal.access$57700 along with the
 * ApplyEffectCtrl and LiveSettingCtrl captured at creation, returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$111 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$111(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$111(applyEffectCtrl, liveSettingCtrl);
    }

    @Override
    public final Object apply(Object obj) {
        // Captured controllers lead and the List comes last; a non-List input throws
        // ClassCastException.
        return MakeupCamInternal.access$57700(this.arg$1, this.arg$2, (List) obj);
    }
}
