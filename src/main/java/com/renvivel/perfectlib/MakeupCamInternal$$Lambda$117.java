/*
 * Stateless RxJava BiFunction, kept as one shared instance, that returns
 * MakeupCamInternal.access$49500 applied to its first element.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

final class MakeupCamInternal$$Lambda$117 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$117 instance = new MakeupCamInternal$$Lambda$117();

    private MakeupCamInternal$$Lambda$117() {
    }

    public static BiFunction getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // obj2 is never read, so the result depends on the Configuration alone.
        return MakeupCamInternal.access$49500((ApplyEffectCtrl.Configuration) obj);
    }
}
