/*
 * Bridges a GetSkuSetListCallback into a Consumer for the success path: each emitted value is cast
 * to List and passed, along with the captured callback, to SkuHandler.handleSkuSetListSuccess.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$42 implements Consumer {
    private final SkuHandler.GetSkuSetListCallback callback;

    private SkuHandler$$Lambda$42(SkuHandler.GetSkuSetListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleSkuSetListSuccess(this.callback, (List) obj);
    }

    public static Consumer create(SkuHandler.GetSkuSetListCallback callback) {
        return new SkuHandler$$Lambda$42(callback);
    }
}
