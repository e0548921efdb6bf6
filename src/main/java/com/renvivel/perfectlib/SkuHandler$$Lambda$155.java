/*
 * Defers a call to SkuHandler.access$51800 with a captured DownloadTaskCancelable and
 * DownloadComponent, and returns whatever that method returns when call() runs. Building the
 * object does no work; the call happens only when a caller invokes call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$155 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final SkuDataForProtocol.DownloadComponent arg$2;

    private SkuHandler$$Lambda$155(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = downloadComponent;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$155(downloadTaskCancelable, downloadComponent);
    }

    @Override
    public final Object call() {
        return SkuHandler.access$51800(this.arg$1, this.arg$2);
    }
}
