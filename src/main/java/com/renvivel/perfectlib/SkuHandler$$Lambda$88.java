/*
 * Consumer that hands each List it receives to SkuHandler.lambda$null$102$SkuHandler, together
 * with a GetSkuSetInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$88 implements Consumer {
    private final SkuHandler.GetSkuSetInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$88(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        this.arg$1 = getSkuSetInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$88(getSkuSetInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The raw List is passed through unchecked, so elements of an unexpected type surface only
        // inside the handler.
        SkuHandler.lambda$null$102$SkuHandler(this.arg$1, (List) obj);
    }
}
