/*
 * Bridges a GetSkuSetListCallback into a Consumer for errors: each delivered value is cast to
 * Throwable and forwarded with the captured callback to SkuHandler.handleSkuSetListError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$43 implements Consumer {
    private final SkuHandler.GetSkuSetListCallback callback;

    private SkuHandler$$Lambda$43(SkuHandler.GetSkuSetListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleSkuSetListError(this.callback, (Throwable) obj);
    }

    public static Consumer create(SkuHandler.GetSkuSetListCallback callback) {
        return new SkuHandler$$Lambda$43(callback);
    }
}
