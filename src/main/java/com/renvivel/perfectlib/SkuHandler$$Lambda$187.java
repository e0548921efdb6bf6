/*
 * Defers SkuHandler.lambda$downloadSkuComponent$73 behind a Callable that holds a
 * DownloadTaskCancelable and one DownloadComponent. Nothing runs until call is invoked. The
 * target's return value, or any unchecked exception it throws, passes straight back to whoever
 * invokes call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$187 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol.DownloadComponent arg$2;

    private SkuHandler$$Lambda$187(DownloadTaskCancelable cancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = cancelable;
        this.arg$2 = downloadComponent;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable cancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$187(cancelable, downloadComponent);
    }

    @Override
    public final Object call() {
        return SkuHandler.lambda$downloadSkuComponent$73(this.arg$1, this.arg$2);
    }
}
