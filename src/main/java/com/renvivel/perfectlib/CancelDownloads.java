/*
 * Wraps SkuHandler.cancelDownloads as a reactive Action bound to one handler and one
 * DownloadTaskCancelable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class CancelDownloads
implements Action {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;

    private CancelDownloads(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.handler = skuHandler;
        this.cancelable = downloadTaskCancelable;
    }

    public static Action create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new CancelDownloads(skuHandler, downloadTaskCancelable);
    }

    @Override
    public final void run() {
        // An Action receives no value, so each run repeats the identical call; the instance holds
        // no state besides the two captured references.
        SkuHandler.cancelDownloads(this.handler, this.cancelable);
    }
}
