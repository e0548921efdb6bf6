/*
 * Callable that, once call() is invoked, returns SkuHandler.access$59000 applied to the captured
 * SkuHandler, DownloadTaskCancelable and List. The List is held by reference, so access$59000 sees
 * any elements added or removed after construction but before call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuHandler$$Lambda$179 implements Callable {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;
    private final List arg$3;

    private SkuHandler$$Lambda$179(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, List list) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
        this.arg$3 = list;
    }

    public static Callable lambdaFactory$(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, List list) {
        return new SkuHandler$$Lambda$179(skuHandler, downloadTaskCancelable, list);
    }

    @Override
    public final Object call() {
        return SkuHandler.access$59000(this.arg$1, this.arg$2, this.arg$3);
    }
}
