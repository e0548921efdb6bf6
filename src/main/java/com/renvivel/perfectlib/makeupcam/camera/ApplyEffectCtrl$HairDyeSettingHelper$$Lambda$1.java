/*
 * A stateless Guava Function, shared as one instance, that casts each input to
 * YMKPrimitiveData.MakeupColor and returns what HairDyeSettingHelper.access$6100 produces for it.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1 implements Function {
    private static final ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1 instance = new ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1();

    private ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A value of any other type throws ClassCastException here.
        return ApplyEffectCtrl.HairDyeSettingHelper.access$6100((YMKPrimitiveData.MakeupColor) obj);
    }
}
