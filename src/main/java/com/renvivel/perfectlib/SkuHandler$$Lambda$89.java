/*
 * Consumer that passes each Throwable it receives to SkuHandler.lambda$null$103$SkuHandler, along
 * with a GetSkuSetInfosWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$89 implements Consumer {
    private final SkuHandler.GetSkuSetInfosWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$89(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        this.arg$1 = getSkuSetInfosWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        return new SkuHandler$$Lambda$89(getSkuSetInfosWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable fails this cast with ClassCastException before the
        // handler runs.
        SkuHandler.lambda$null$103$SkuHandler(this.arg$1, (Throwable) obj);
    }
}
