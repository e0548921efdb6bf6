/*
 * Consumer that hands each List it receives to SkuHandler.lambda$null$96, together with a
 * GetSkuInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$81 implements Consumer {
    private final SkuHandler.GetSkuInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$81(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        this.arg$1 = getSkuInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$81(getSkuInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // The raw List is not checked here, so elements of an unexpected type surface only inside
        // the handler.
        SkuHandler.lambda$null$96(this.arg$1, (List) obj);
    }
}
