/*
 * A stateless BiFunction that maps two inputs to MakeupCamInternal.access$52700 applied to the
 * first one alone.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

final class MakeupCamInternal$$Lambda$148 implements BiFunction {
    private static final MakeupCamInternal$$Lambda$148 instance = new MakeupCamInternal$$Lambda$148();

    private MakeupCamInternal$$Lambda$148() {
    }

    public static BiFunction getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // The second argument is never read, so the result depends only on the Configuration in
        // the first position.
        return MakeupCamInternal.access$52700((ApplyEffectCtrl.Configuration) obj);
    }
}
