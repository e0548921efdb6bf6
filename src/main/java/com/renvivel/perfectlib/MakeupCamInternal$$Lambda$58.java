/*
 * Function that casts each item to PerfectEffect and returns MakeupCamInternal.access$17700
 * applied to the captured ApplyEffectCtrl and LiveSettingCtrl plus that effect.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupCamInternal$$Lambda$58 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;

    private MakeupCamInternal$$Lambda$58(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl) {
        return new MakeupCamInternal$$Lambda$58(applyEffectCtrl, liveSettingCtrl);
    }

    /**
     * No MakeupCamInternal instance is captured, so the target works only from the two controllers
     * and the item. The same two controllers serve every item.
     */
    public Object apply(Object obj) {
        return MakeupCamInternal.access$17700(this.arg$1, this.arg$2, (PerfectEffect) obj);
    }
}
