/*
 * Callable that runs SkuHandler.lambda$checkNeedToUpdateSkuSets$26 with a SkuHandler, a boolean
 * and a List captured at creation, deferring that check until call() is invoked.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$80 implements Callable {
    private final SkuHandler arg$1;
    private final boolean arg$2;
    /**
     * Only the reference to the List is stored, so changes made to it before call() runs are
     * visible to the handler.
     */
    private final List arg$3;

    private SkuHandler$$Lambda$80(SkuHandler skuHandler, boolean z, List list) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
        this.arg$3 = list;
    }

    public static Callable lambdaFactory$(SkuHandler skuHandler, boolean z, List list) {
        return new SkuHandler$$Lambda$80(skuHandler, z, list);
    }

    @Override
    public Object call() {
        return SkuHandler.lambda$checkNeedToUpdateSkuSets$26(this.arg$1, this.arg$2, this.arg$3);
    }
}
