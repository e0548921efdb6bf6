/*
 * Lighter mapping step than SkuHandler$$Lambda$117: apply passes only the owning SkuHandler, the
 * captured DownloadTaskCancelable and the String id to SkuHandler.downloadSkuSetWithCancelable,
 * and returns its result. No cache, counter or callback is carried, so this path does none of the
 * shared progress tracking seen in the other download adapters.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$119 implements Function {
    private final DownloadTaskCancelable inQueueCancelable;
    private final SkuHandler handler;

    private SkuHandler$$Lambda$119(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.handler = skuHandler;
        this.inQueueCancelable = downloadTaskCancelable;
    }

    public static Function of(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkuHandler$$Lambda$119(skuHandler, downloadTaskCancelable);
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a String id; other types fail the cast with ClassCastException.
        return SkuHandler.downloadSkuSetWithCancelable(this.handler, this.inQueueCancelable, (String) obj);
    }
}
