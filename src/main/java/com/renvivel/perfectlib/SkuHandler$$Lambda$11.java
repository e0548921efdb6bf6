/*
 * Failure counterpart of SkuHandler$$Lambda$10: each Throwable pushed to accept goes, with the
 * captured CheckNeedToUpdateCallback, to SkuHandler.safeFail instead of safeSuccess.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$11 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$11(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static Consumer of(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new SkuHandler$$Lambda$11(checkNeedToUpdateCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The received object must be a Throwable; any other type throws ClassCastException here
        // instead of reaching safeFail.
        SkuHandler.safeFail(this.callback, (Throwable) obj);
    }
}
