/*
 * Function that maps a Pair to the result of SkuHandler.lambda$getSkuSetInfos$62, adding the
 * SkuHandler and the boolean flag fixed when lambdaFactory$ created it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$76 implements Function {
    private final SkuHandler arg$1;
    private final boolean arg$2;

    private SkuHandler$$Lambda$76(SkuHandler skuHandler, boolean z) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
    }

    public static Function lambdaFactory$(SkuHandler skuHandler, boolean z) {
        // Each call builds a new object because the captured handler and flag can differ from one
        // use to the next.
        return new SkuHandler$$Lambda$76(skuHandler, z);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.lambda$getSkuSetInfos$62(this.arg$1, this.arg$2, (Pair) obj);
    }
}
