/*
 * Wraps SkuHandler.cancelAll as a reactive Consumer bound to one handler and one
 * DownloadTaskCancelable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class CancelAll
implements Consumer {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;

    private CancelAll(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.handler = skuHandler;
        this.cancelable = downloadTaskCancelable;
    }

    public static Consumer create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new CancelAll(skuHandler, downloadTaskCancelable);
    }

    @Override
    public final void accept(Object object) {
        // The consumed value is ignored: any emission, whatever its type, repeats the same call
        // with the two captured objects.
        SkuHandler.cancelAll(this.handler, this.cancelable);
    }
}
