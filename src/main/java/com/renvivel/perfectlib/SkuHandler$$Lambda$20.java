/*
 * Callable that defers SkuHandler.lambda$fetchUnanalyzedSkus$50 until call is invoked, passing the
 * DownloadTaskCancelable it was built with and returning the target's result. Each factory call
 * creates a new instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$20 implements Callable {
    private final DownloadTaskCancelable arg$1;

    private SkuHandler$$Lambda$20(DownloadTaskCancelable cancelable) {
        this.arg$1 = cancelable;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$20(cancelable);
    }

    @Override
    public final Object call() {
        return SkuHandler.lambda$fetchUnanalyzedSkus$50(this.arg$1);
    }
}
