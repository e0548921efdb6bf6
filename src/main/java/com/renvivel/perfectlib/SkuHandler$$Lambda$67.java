/*
 * Error-side Consumer for the guid-based update check: every received value is cast to Throwable
 * and passed, with the captured CheckNeedToUpdateWithGuidsCallback, to
 * SkuHandler.handleCheckNeedToUpdateWithGuidsError.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$67 implements Consumer {
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback;

    private SkuHandler$$Lambda$67(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.checkNeedToUpdateWithGuidsCallback = checkNeedToUpdateWithGuidsCallback;
    }

    @Override
    public void accept(Object obj) {
        // A null value passes the cast unchanged; any non-Throwable value fails with
        // ClassCastException before the handler runs.
        SkuHandler.handleCheckNeedToUpdateWithGuidsError(this.checkNeedToUpdateWithGuidsCallback, (Throwable) obj);
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuHandler$$Lambda$67(checkNeedToUpdateWithGuidsCallback);
    }
}
