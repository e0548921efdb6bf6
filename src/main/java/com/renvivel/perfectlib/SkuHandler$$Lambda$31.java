/*
 * RxJava Consumer that passes each received Throwable to SkuHandler.access$53500, along with a
 * SkuHandler instance and a DownloadTaskCancelable fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$31 implements Consumer {
    private final SkuHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private SkuHandler$$Lambda$31(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = skuHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Consumer create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuHandler$$Lambda$31(skuHandler, downloadTaskCancelable);
    }

    public final void accept(Object obj) {
        // The two captured values come first and the Throwable last, and a non-Throwable input
        // throws ClassCastException here.
        SkuHandler.access$53500(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
