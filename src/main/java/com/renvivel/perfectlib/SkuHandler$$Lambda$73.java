/*
 * Consumer that hands each List it receives to SkuHandler.lambda$null$55$SkuHandler, together with
 * a GetProductInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$73 implements Consumer {
    private final SkuHandler.GetProductInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$73(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        this.arg$1 = getProductInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetProductInfosWithGuidsCallback getProductInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$73(getProductInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The raw List passes through unchanged; its element type is not checked here, so any
        // mismatch shows up inside the handler.
        SkuHandler.lambda$null$55$SkuHandler(this.arg$1, (List) obj);
    }
}
