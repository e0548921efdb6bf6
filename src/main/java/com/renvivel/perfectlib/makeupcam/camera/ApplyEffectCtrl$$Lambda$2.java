/*
 * A stateless Guava Function that maps a YMKPrimitiveData.Effect to its mode; get$Lambda always
 * returns the one shared instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.thirdparty.com.google.common.base.Function;

final class ApplyEffectCtrl$$Lambda$2 implements Function {
    private static final ApplyEffectCtrl$$Lambda$2 instance = new ApplyEffectCtrl$$Lambda$2();

    private ApplyEffectCtrl$$Lambda$2() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input of any other type fails on the cast.
        return ((YMKPrimitiveData.Effect) obj).getMode();
    }
}
