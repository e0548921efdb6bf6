/*
 * RxJava Action whose run passes a SkuHandler instance and a DownloadTaskCancelable, both fixed at
 * creation, to SkuHandler.access$55700.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$30 implements Action {
    /**
     * The handler is kept so that the static callee receives a concrete SkuHandler instance to
     * work with.
     */
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private SkuHandler$$Lambda$30(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Action create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuHandler$$Lambda$30(skuHandler, downloadTaskCancelable);
    }

    public final void run() {
        // Run takes no input, so it can be invoked at any time after create and sees the
        // cancelable in whatever state it then holds.
        SkuHandler.access$55700(this.arg$1, this.arg$2);
    }
}
