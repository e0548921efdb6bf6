/*
 * Error handler for one sku set download: apply casts the received object to Throwable and returns
 * whatever SkuHandler.handleSkuSetError produces from the key, cache, callback, shared success
 * counter and expected count. Unlike $$Lambda$120 it carries no idRowMap or successDelete flag.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$121 implements Function {
    private final Map cache;
    private final int futureCount;
    private final String key;
    private final SkuHandler.DownloadSkuSetsCallback restCallback;
    private final AtomicInteger successCount;

    private SkuHandler$$Lambda$121(String str, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        this.key = str;
        this.cache = map;
        this.restCallback = downloadSkuSetsCallback;
        this.successCount = atomicInteger;
        this.futureCount = i;
    }

    public static Function of(String str, Map map, SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$121(str, map, downloadSkuSetsCallback, atomicInteger, i);
    }

    @Override
    public final Object apply(Object obj) {
        // The counter is passed as the live AtomicInteger, so the helper reads its value at error
        // time; a non-Throwable input throws ClassCastException before the helper runs.
        return SkuHandler.handleSkuSetError(this.key, this.cache, this.restCallback, this.successCount, this.futureCount, (Throwable) obj);
    }
}
