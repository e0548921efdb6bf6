/*
 * Creates a SingleTransformer, the kind Single.compose accepts, that routes an upstream Single
 * through MakeupCamInternal.access$54600. A VtoSetting, both controllers and two ints captured at
 * creation go along with it. The returned SingleSource is whatever that method builds, so the
 * composed behaviour is decided there.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

final class MakeupCamInternal$$Lambda$24 implements SingleTransformer {
    private final VtoSetting setting;
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final int valueOne;
    private final int valueTwo;

    /**
     * All fields are final and set only here, so one transformer applies the same setting and
     * values to each Single it receives.
     */
    private MakeupCamInternal$$Lambda$24(VtoSetting setting, ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl, int valueOne, int valueTwo) {
        this.setting = setting;
        this.effectCtrl = effectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    public static SingleTransformer create(VtoSetting setting, ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl, int valueOne, int valueTwo) {
        return new MakeupCamInternal$$Lambda$24(setting, effectCtrl, liveSettingCtrl, valueOne, valueTwo);
    }

    @Override
    public SingleSource apply(Single single) {
        // Argument order is setting, then the two controllers, then the two ints, with the
        // upstream single last.
        return MakeupCamInternal.access$54600(setting, effectCtrl, liveSettingCtrl, valueOne, valueTwo, single);
    }
}
