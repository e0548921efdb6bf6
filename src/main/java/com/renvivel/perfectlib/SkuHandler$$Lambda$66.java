/*
 * Consumer that ignores the emitted value and calls SkuHandler.notifyCheckNeedToUpdateWithGuids
 * with a captured Map and callback. Because the map is held by reference, the notification sees
 * its contents at the moment accept runs, not at create time, so entries must be in the map before
 * the triggering value arrives.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$66 implements Consumer {
    private final Map map;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback;

    private SkuHandler$$Lambda$66(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.map = map;
        this.checkNeedToUpdateWithGuidsCallback = checkNeedToUpdateWithGuidsCallback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.notifyCheckNeedToUpdateWithGuids(this.map, this.checkNeedToUpdateWithGuidsCallback);
    }

    public static Consumer create(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$66(map, checkNeedToUpdateWithGuidsCallback);
    }
}
