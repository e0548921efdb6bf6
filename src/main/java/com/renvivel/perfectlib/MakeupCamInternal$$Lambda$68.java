/*
 * Adapts the static accessor MakeupCamInternal.access$6100 to RxJava's BiFunction interface
 * through one shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

final /* synthetic */ class MakeupCamInternal$$Lambda$68 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$68 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$68();
    }

    private MakeupCamInternal$$Lambda$68() {
    }

    public static BiFunction getInstance() {
        return instance;
    }

    /**
     * Only x0 is used and x1 is ignored; x0 must be an ApplyEffectCtrl.Configuration or the cast
     * throws ClassCastException.
     */
    public Object apply(Object x0, Object x1) {
        return MakeupCamInternal.access$6100((ApplyEffectCtrl.Configuration) x0);
    }
}
