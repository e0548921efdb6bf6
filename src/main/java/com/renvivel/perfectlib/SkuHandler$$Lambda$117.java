/*
 * Mapping step of the sku set download flow: apply turns each String id into the result of
 * SkuHandler.downloadSkuSet, handing it the owning SkuHandler instance, the cache, the
 * DownloadTaskCancelable, the deleteMissingSkuSets flag, both lookup maps, the callback, the
 * shared success counter and the expected count. Only the boolean and the int are copied values;
 * the maps, cancelable, callback and counter are live objects, so progress and cancellation are
 * shared with whatever else holds them.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$117 implements Function {
    private final ConcurrentHashMap cache;
    private final boolean deleteMissingSkuSets;
    private final int futureCount;
    private final DownloadTaskCancelable inQueueCancelable;
    private final Map idRowMap;
    /**
     * Unlike most adapters here, this one carries a SkuHandler instance, which downloadSkuSet
     * receives as its first argument.
     */
    private final SkuHandler handler;
    private final Map nameGuidMap;
    private final SkuHandler.DownloadSkuSetsCallback restCallback;
    private final AtomicInteger successCount;

    /**
     * Parameter order differs from field declaration order; the idRowMap and nameGuidMap arguments
     * are both raw Maps, so swapping them would still compile but would put each map in the
     * other's field.
     */
    private SkuHandler$$Lambda$117(SkuHandler skuHandler, ConcurrentHashMap concurrentHashMap, DownloadTaskCancelable downloadTaskCancelable, boolean deleteMissingSkuSets, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.handler = skuHandler;
        this.cache = concurrentHashMap;
        this.inQueueCancelable = downloadTaskCancelable;
        this.deleteMissingSkuSets = deleteMissingSkuSets;
        this.idRowMap = map;
        this.nameGuidMap = map2;
        this.restCallback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        this.futureCount = i;
    }

    public static Function of(SkuHandler skuHandler, ConcurrentHashMap concurrentHashMap, DownloadTaskCancelable downloadTaskCancelable, boolean deleteMissingSkuSets, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$117(skuHandler, concurrentHashMap, downloadTaskCancelable, deleteMissingSkuSets, map, map2, downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final Object apply(Object obj) {
        // Arguments follow the constructor's parameter order, ending with the id cast from the
        // input; a non-String input throws ClassCastException before any download starts.
        return SkuHandler.downloadSkuSet(this.handler, this.cache, this.inQueueCancelable, this.deleteMissingSkuSets, this.idRowMap, this.nameGuidMap, this.restCallback, this.successCount, this.futureCount, (String) obj);
    }
}
