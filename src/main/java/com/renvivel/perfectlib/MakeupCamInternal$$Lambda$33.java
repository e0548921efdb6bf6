/*
 * Offers a single shared Guava-style Function that casts its argument to
 * YMKPrimitiveData.MakeupColor and returns the result of MakeupCamInternal.access$13900.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class MakeupCamInternal$$Lambda$33 implements Function {
    /**
     * No captured state, so one instance made at class load is returned by every getInstance call.
     */
    private static final MakeupCamInternal$$Lambda$33 INSTANCE = new MakeupCamInternal$$Lambda$33();

    public static Function getInstance() {
        return INSTANCE;
    }

    private MakeupCamInternal$$Lambda$33() {
    }

    @Override
    public Object apply(Object arg) {
        return MakeupCamInternal.access$13900((YMKPrimitiveData.MakeupColor) arg);
    }
}
