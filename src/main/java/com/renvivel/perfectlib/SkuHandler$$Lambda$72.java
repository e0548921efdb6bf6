/*
 * Consumer that passes each Throwable it receives to SkuHandler.lambda$null$22$SkuHandler, along
 * with a CheckNeedToUpdateWithGuidsCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$72 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback arg$1;

    private SkuHandler$$Lambda$72(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$72(checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // Anything other than a Throwable fails this cast with ClassCastException, so the consumer
        // is meant for an error path.
        SkuHandler.lambda$null$22$SkuHandler(this.arg$1, (Throwable) obj);
    }
}
