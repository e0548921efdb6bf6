/*
 * Turns a Map into an ApplyEffectCtrl.SkuIdGetter whose getIds returns
 * MakeupCamInternal.access$44600 applied to that map and the given effect.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.Map;

final class MakeupCamInternal$$Lambda$144 implements ApplyEffectCtrl.SkuIdGetter {
    private final Map arg$1;

    private MakeupCamInternal$$Lambda$144(Map map) {
        // Only the reference is stored, so later changes to the same map are seen by subsequent
        // getIds calls.
        this.arg$1 = map;
    }

    public static ApplyEffectCtrl.SkuIdGetter create(Map map) {
        return new MakeupCamInternal$$Lambda$144(map);
    }

    @Override
    public ApplyEffectCtrl.SkuIdGetter.Ids getIds(YMKPrimitiveData.Effect effect) {
        return MakeupCamInternal.access$44600(this.arg$1, effect);
    }
}
