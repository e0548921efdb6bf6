/*
 * Consumer that passes each Throwable it receives to SkuHandler.lambda$null$97, along with a
 * GetSkuInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$82 implements Consumer {
    private final SkuHandler.GetSkuInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$82(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        this.arg$1 = getSkuInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuInfosWithGuidsCallback getSkuInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$82(getSkuInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable throws ClassCastException before the handler is reached.
        SkuHandler.lambda$null$97(this.arg$1, (Throwable) obj);
    }
}
