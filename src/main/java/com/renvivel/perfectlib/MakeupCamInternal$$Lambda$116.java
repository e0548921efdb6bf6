/*
 * Stateless RxJava BiFunction, kept as one shared instance, that reduces a pair to
 * MakeupCamInternal.access$56900 of its first element.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

final class MakeupCamInternal$$Lambda$116 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$116 instance = new MakeupCamInternal$$Lambda$116();

    private MakeupCamInternal$$Lambda$116() {
    }

    public static BiFunction getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The second argument is ignored; only the first, cast to ApplyEffectCtrl.Configuration,
        // is used.
        return MakeupCamInternal.access$56900((ApplyEffectCtrl.Configuration) obj);
    }
}
