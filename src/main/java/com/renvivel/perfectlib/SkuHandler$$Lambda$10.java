/*
 * Turns a CheckNeedToUpdateCallback into a reactive Consumer, so each Boolean pushed to accept
 * reaches SkuHandler.safeSuccess together with the callback captured at construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$10 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private SkuHandler$$Lambda$10(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static Consumer of(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new SkuHandler$$Lambda$10(checkNeedToUpdateCallback);
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Boolean fails this cast with ClassCastException before the
        // callback is reached, while null passes the cast unchanged.
        SkuHandler.safeSuccess(this.callback, (Boolean) obj);
    }
}
