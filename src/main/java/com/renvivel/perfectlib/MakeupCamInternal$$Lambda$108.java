/*
 * RxJava Function that takes a List and forwards it to MakeupCamInternal.access$55800 together
 * with an ApplyEffectCtrl, a LiveSettingCtrl, a GroupedObservable and a boolean flag, all fixed
 * when the function is created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

import java.util.List;

final class MakeupCamInternal$$Lambda$108 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * Each instance is bound to exactly one GroupedObservable, so a separate function is needed
     * per group.
     */
    private final GroupedObservable arg$3;
    /**
     * Passed through unchanged as the fourth argument.
     */
    private final boolean arg$4;

    private MakeupCamInternal$$Lambda$108(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, GroupedObservable groupedObservable, boolean z) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = groupedObservable;
        this.arg$4 = z;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, GroupedObservable groupedObservable, boolean z) {
        return new MakeupCamInternal$$Lambda$108(applyEffectCtrl, liveSettingCtrl, groupedObservable, z);
    }

    @Override
    public final Object apply(Object obj) {
        // Captured values come first and the incoming List last; a non-List item throws
        // ClassCastException.
        return MakeupCamInternal.access$55800(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List) obj);
    }
}
