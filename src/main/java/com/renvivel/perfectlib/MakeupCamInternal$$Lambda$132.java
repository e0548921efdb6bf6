/*
 * Captures a VtoSetting, the effect and live-setting controllers and two ints, and maps each Sku
 * through MakeupCamInternal.access$53400 with all of them.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$132 implements Function {
    private final ApplyEffectCtrl arg$1;
    private final LiveSettingCtrl arg$2;
    private final int arg$3;
    private final int arg$4;
    private final VtoSetting arg$5;

    /**
     * The VtoSetting comes first here but is stored in arg$5, and apply puts it back first, so
     * access$53400 sees the same order as create.
     */
    private MakeupCamInternal$$Lambda$132(VtoSetting vtoSetting, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        this.arg$5 = vtoSetting;
        this.arg$1 = applyEffectCtrl;
        this.arg$2 = liveSettingCtrl;
        this.arg$3 = i;
        this.arg$4 = i2;
    }

    public static Function create(VtoSetting vtoSetting, ApplyEffectCtrl applyEffectCtrl, LiveSettingCtrl liveSettingCtrl, int i, int i2) {
        return new MakeupCamInternal$$Lambda$132(vtoSetting, applyEffectCtrl, liveSettingCtrl, i, i2);
    }

    @Override
    public Object apply(Object obj) {
        // For create(v, a, l, i, i2), apply(sku) calls access$53400(v, a, l, i, i2, sku).
        return MakeupCamInternal.access$53400(this.arg$5, this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Sku) obj);
    }
}
