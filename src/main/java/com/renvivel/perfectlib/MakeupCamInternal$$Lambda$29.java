/*
 * Exposes one shared Guava-style Function that casts each input to YMKPrimitiveData.MakeupColor
 * and returns MakeupCamInternal.access$57200 of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$29 implements Function {
    /**
     * Built at class load and returned by getInstance each time, since it carries no state.
     */
    private static final MakeupCamInternal$$Lambda$29 INSTANCE = new MakeupCamInternal$$Lambda$29();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$29() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$57200((YMKPrimitiveData.MakeupColor) arg);
    }
}
