/*
 * Filter step of the sku set download flow: for each String id, test asks
 * SkuHandler.shouldDownloadSkuSet whether to keep it, passing the cache, id-to-row map, callback,
 * success counter and expected count. All are stored by reference except the int, so the helper
 * works on the same objects that other adapters built from them, such as $$Lambda$120 and
 * $$Lambda$121, may also read or update.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$116 implements Predicate {
    private final ConcurrentHashMap cache;
    /**
     * A plain int copied at construction, so it stays fixed even if the number of ids changes
     * later.
     */
    private final int futureCount;
    private final Map idRowMap;
    private final SkuHandler.DownloadSkuSetsCallback restCallback;
    /**
     * The AtomicInteger object itself is passed to the helper, so each test sees the counter's
     * value at that moment, not its value at construction.
     */
    private final AtomicInteger successCount;

    private SkuHandler$$Lambda$116(ConcurrentHashMap concurrentHashMap, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.cache = concurrentHashMap;
        this.idRowMap = map;
        this.restCallback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        this.futureCount = i;
    }

    public static Predicate of(ConcurrentHashMap concurrentHashMap, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$116(concurrentHashMap, map, downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final boolean test(Object obj) {
        return SkuHandler.shouldDownloadSkuSet(this.cache, this.idRowMap, this.restCallback, this.successCount, this.futureCount, (String) obj);
    }
}
