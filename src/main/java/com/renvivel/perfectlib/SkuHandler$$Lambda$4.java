/*
 * Adapts a CheckNeedToUpdateCallback into a reactive Consumer: each value delivered is cast to
 * Boolean and handed, with the captured callback, to SkuHandler.handleCheckNeedToUpdateResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$4 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$4(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleCheckNeedToUpdateResult(this.callback, (Boolean) obj);
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new SkuHandler$$Lambda$4(callback);
    }
}
