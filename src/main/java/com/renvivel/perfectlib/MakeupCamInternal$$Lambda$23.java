/*
 * Packages an ApplyEffectCtrl, a LiveSettingCtrl, an EffectConfig and two ints into a reactive
 * Function over GroupedObservable values, the group type that groupBy emits. Each group is handed,
 * together with all five captured values in a fixed order, to MakeupCamInternal.access$48800,
 * whose result is returned unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.GroupedObservable;

final class MakeupCamInternal$$Lambda$23 implements Function {
    private final ApplyEffectCtrl effectCtrl;
    private final LiveSettingCtrl liveSettingCtrl;
    private final EffectConfig config;
    /**
     * valueOne and valueTwo keep the positions they had in create; swapping them at a call site
     * changes which argument the delegate receives in each slot.
     */
    private final int valueOne;
    private final int valueTwo;

    private MakeupCamInternal$$Lambda$23(ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig config, int valueOne, int valueTwo) {
        this.effectCtrl = effectCtrl;
        this.liveSettingCtrl = liveSettingCtrl;
        this.config = config;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    public static Function create(ApplyEffectCtrl effectCtrl, LiveSettingCtrl liveSettingCtrl, EffectConfig config, int valueOne, int valueTwo) {
        return new MakeupCamInternal$$Lambda$23(effectCtrl, liveSettingCtrl, config, valueOne, valueTwo);
    }

    @Override
    public Object apply(Object arg) {
        // Casting to GroupedObservable throws ClassCastException for any other input.
        return MakeupCamInternal.access$48800(effectCtrl, liveSettingCtrl, config, valueOne, valueTwo, (GroupedObservable) arg);
    }
}
