/*
 * RxJava Action whose run passes a SkuHandler instance and a DownloadTaskCancelable, both fixed at
 * creation, to SkuHandler.access$52700.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$32 implements Action {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private SkuHandler$$Lambda$32(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Action create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuHandler$$Lambda$32(skuHandler, downloadTaskCancelable);
    }

    public final void run() {
        // Each run makes the call again with the same two captured objects.
        SkuHandler.access$52700(this.arg$1, this.arg$2);
    }
}
