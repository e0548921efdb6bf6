/*
 * Bridges a CheckNeedToUpdateCallback into a Consumer for errors: each received value is cast to
 * Throwable and handed with the captured callback to SkuHandler.handleCheckNeedToUpdateError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$5 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$5(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleCheckNeedToUpdateError(this.callback, (Throwable) obj);
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new SkuHandler$$Lambda$5(callback);
    }
}
