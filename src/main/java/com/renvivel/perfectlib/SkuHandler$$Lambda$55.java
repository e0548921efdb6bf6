/*
 * Binds a SkuHandler and seven values into a Function that, for each incoming Collection, calls
 * buildDownloadTaskResult on that handler and returns its result. The two maps, the AtomicInteger
 * and the DownloadTaskCancelable are kept by reference, so any change made to them is visible to
 * later apply calls and to every other holder of the same objects. Arguments are forwarded in the
 * order they were captured, with the collection last.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$55 implements Function {
    private final SkuHandler skuHandler;
    private final Map map;
    private final boolean flag;
    private final AtomicInteger atomicInteger;
    private final ProgressCallback progressCallback;
    private final int total;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final Map map2;

    private SkuHandler$$Lambda$55(SkuHandler skuHandler, Map map, boolean flag, AtomicInteger atomicInteger, ProgressCallback progressCallback, int total, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        this.skuHandler = skuHandler;
        this.map = map;
        this.flag = flag;
        this.atomicInteger = atomicInteger;
        this.progressCallback = progressCallback;
        this.total = total;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.map2 = map2;
    }

    @Override
    public Object apply(Object obj) {
        // Casting to Collection accepts any List or Set from upstream; a non-collection value
        // fails with ClassCastException before the handler runs.
        return this.skuHandler.buildDownloadTaskResult(this.map, this.flag, this.atomicInteger, this.progressCallback, this.total, this.downloadTaskCancelable, this.map2, (Collection) obj);
    }

    public static Function create(SkuHandler skuHandler, Map map, boolean flag, AtomicInteger atomicInteger, ProgressCallback progressCallback, int total, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        return new SkuHandler$$Lambda$55(skuHandler, map, flag, atomicInteger, progressCallback, total, downloadTaskCancelable, map2);
    }
}
