/*
 * Ties the effect and live-setting controllers to one GroupedObservable and maps each List through
 * MakeupCamInternal.access$55400 with all three.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

import java.util.List;

final class MakeupCamInternal$$Lambda$134 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    /**
     * Because the instance holds the group itself, it serves only the group it was created for,
     * and another group needs another create call.
     */
    private final GroupedObservable arg$3;

    private MakeupCamInternal$$Lambda$134(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, GroupedObservable groupedObservable) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = groupedObservable;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, GroupedObservable groupedObservable) {
        return new MakeupCamInternal$$Lambda$134(applyEffectCtrl, liveSettingCtrl, groupedObservable);
    }

    @Override
    public Object apply(Object obj) {
        // Arguments follow the create order, with the emitted List last.
        return MakeupCamInternal.access$55400(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }
}
