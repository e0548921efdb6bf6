/*
 * Success handler for one sku set download: the value it receives is ignored, and accept calls
 * SkuHandler.handleSkuSetResult with the key, the successDelete flag, both maps, the callback, the
 * shared success counter and the expected count, all captured at construction. The maps, callback
 * and counter are shared by reference, so updates made inside the helper are seen by every other
 * holder of the same objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$120 implements Consumer {
    /**
     * Typed as a plain Map here, while $$Lambda$116 and $$Lambda$117 hold their cache as a
     * ConcurrentHashMap.
     */
    private final Map cache;
    private final int futureCount;
    private final Map idRowMap;
    private final String key;
    private final SkuHandler.DownloadSkuSetsCallback restCallback;
    private final AtomicInteger successCount;
    private final boolean successDelete;

    /**
     * The two Maps arrive in the order cache then idRowMap; both are raw Maps, so passing them in
     * reverse would compile and put each map in the other's field.
     */
    private SkuHandler$$Lambda$120(String str, boolean successDelete, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.key = str;
        this.successDelete = successDelete;
        this.cache = map;
        this.idRowMap = map2;
        this.restCallback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        this.futureCount = i;
    }

    public static Consumer of(String str, boolean successDelete, Map map, Map map2, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$120(str, successDelete, map, map2, downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final void accept(Object obj) {
        // The received object is never read, so a null or any other type has no effect on the
        // call.
        SkuHandler.handleSkuSetResult(this.key, this.successDelete, this.cache, this.idRowMap, this.restCallback, this.successCount, this.futureCount);
    }
}
