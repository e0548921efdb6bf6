/*
 * Consumer that calls SkuHandler.lambda$null$21$SkuHandler with a Map and a
 * CheckNeedToUpdateWithGuidsCallback, both captured when lambdaFactory$ builds it.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$71 implements Consumer {
    private final Map arg$1;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback arg$2;

    private SkuHandler$$Lambda$71(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = map;
        this.arg$2 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$71(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The received value is ignored, so every emission calls the handler with the same
        // captured map and callback.
        SkuHandler.lambda$null$21$SkuHandler(this.arg$1, this.arg$2);
    }
}
