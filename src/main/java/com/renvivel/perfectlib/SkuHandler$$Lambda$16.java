/*
 * Action that, when run() executes, calls SkuHandler.access$63600 with the SkuHandler and
 * DownloadTaskCancelable captured at construction. Building it through lambdaFactory$ performs no
 * work by itself.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$16 implements Action {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private SkuHandler$$Lambda$16(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Action lambdaFactory$(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuHandler$$Lambda$16(skuHandler, downloadTaskCancelable);
    }

    @Override
    public final void run() {
        SkuHandler.access$63600(this.arg$1, this.arg$2);
    }
}
