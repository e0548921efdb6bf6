/*
 * Holds only the effect controller and maps each emitted List to the result of
 * MakeupCamInternal.access$56200 called with that controller and the list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$139 implements Function {
    private final ApplyEffectCtrl arg$1;

    private MakeupCamInternal$$Lambda$139(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static Function create(ApplyEffectCtrl applyEffectCtrl) {
        return new MakeupCamInternal$$Lambda$139(applyEffectCtrl);
    }

    @Override
    public Object apply(Object obj) {
        // No live-setting controller is passed here, unlike several other Functions in this
        // package.
        return MakeupCamInternal.access$56200(this.arg$1, (List) obj);
    }
}
