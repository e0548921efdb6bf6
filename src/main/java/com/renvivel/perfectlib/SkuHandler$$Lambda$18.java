/*
 * Adapts a SkuHandler.SyncServerCallback into a reactivex Consumer. Each accept call casts its
 * argument to Throwable and hands it, together with the stored callback, to
 * SkuHandler.lambda$fetchUnanalyzedSkus$54.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$18 implements Consumer {
    private final SkuHandler.SyncServerCallback arg$1;

    private SkuHandler$$Lambda$18(SkuHandler.SyncServerCallback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(SkuHandler.SyncServerCallback callback) {
        return new SkuHandler$$Lambda$18(callback);
    }

    @Override
    public final void accept(Object x$0) {
        SkuHandler.lambda$fetchUnanalyzedSkus$54(this.arg$1, (Throwable) x$0);
    }
}
