/*
 * Binds eleven values so SkuHandler.processOptional can run as a reactive Function over the
 * Guava-style Optional from the thirdparty package. It carries the same handler, cancelable, maps,
 * counter, queue, flag, callback and total as DownloadComponent, without the SkuDataForProtocol
 * and with a results List added.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

final class ProcessOptional
implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final Map skuRecords;
    private final AtomicInteger counter;
    private final Queue queue;
    private final Map componentToSkuIds;
    private final boolean flag;
    private final ProgressCallback callback;
    private final int total;
    private final Map idToSkuIds;
    /**
     * Held by reference, not copied, so the caller's list and this field are one object.
     */
    private final List results;

    /**
     * Map, map2 and map3 become skuRecords, componentToSkuIds and idToSkuIds; all three are raw
     * Map, so a reordered call compiles but passes the wrong maps.
     */
    private ProcessOptional(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean bl, ProgressCallback progressCallback, int n, Map map3, List list) {
        this.handler = skuHandler;
        this.cancelable = downloadTaskCancelable;
        this.skuRecords = map;
        this.counter = atomicInteger;
        this.queue = queue;
        this.componentToSkuIds = map2;
        this.flag = bl;
        this.callback = progressCallback;
        this.total = n;
        this.idToSkuIds = map3;
        this.results = list;
    }

    public static Function create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, AtomicInteger atomicInteger, Queue queue, Map map2, boolean bl, ProgressCallback progressCallback, int n, Map map3, List list) {
        return new ProcessOptional(skuHandler, downloadTaskCancelable, map, atomicInteger, queue, map2, bl, progressCallback, n, map3, list);
    }

    @Override
    public final Object apply(Object object) {
        // The Optional cast is the only check on the input; any other type fails with
        // ClassCastException before the call.
        return SkuHandler.processOptional(this.handler, this.cancelable, this.skuRecords, this.counter, this.queue, this.componentToSkuIds, this.flag, this.callback, this.total, this.idToSkuIds, this.results, (Optional)object);
    }
}
