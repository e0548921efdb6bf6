/*
 * Consumer that passes each Throwable it receives to SkuHandler.lambda$null$56$SkuHandler, with a
 * GetProductInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$74 implements Consumer {
    private final SkuHandler.GetProductInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$74(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        this.arg$1 = getProductInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$74(getProductInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable fails this cast with ClassCastException before the
        // handler runs.
        SkuHandler.lambda$null$56$SkuHandler(this.arg$1, (Throwable) obj);
    }
}
