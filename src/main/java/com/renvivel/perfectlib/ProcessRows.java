/*
 * Adapts SkuHandler.processRows to a reactive Function over a Map, binding a handler, a
 * DownloadTaskCancelable, a results list, two maps, a progress counter, a ProgressCallback and a
 * total.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class ProcessRows
implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final List results;
    private final Map skuRecords;
    private final Map idToSkuIds;
    private final AtomicInteger counter;
    private final ProgressCallback callback;
    /**
     * Copied at creation, so it stays fixed for the instance while the counter is read live
     * through its AtomicInteger.
     */
    private final int total;

    /**
     * The first Map parameter becomes skuRecords and the second idToSkuIds; with the input also a
     * Map, three maps meet in one call, and mixing them up is not caught by the compiler.
     */
    private ProcessRows(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, List list, Map map, Map map2, AtomicInteger atomicInteger, ProgressCallback progressCallback, int n) {
        this.handler = skuHandler;
        this.cancelable = downloadTaskCancelable;
        this.results = list;
        this.skuRecords = map;
        this.idToSkuIds = map2;
        this.counter = atomicInteger;
        this.callback = progressCallback;
        this.total = n;
    }

    public static Function create(SkuHandler skuHandler, DownloadTaskCancelable downloadTaskCancelable, List list, Map map, Map map2, AtomicInteger atomicInteger, ProgressCallback progressCallback, int n) {
        return new ProcessRows(skuHandler, downloadTaskCancelable, list, map, map2, atomicInteger, progressCallback, n);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.processRows(this.handler, this.cancelable, this.results, this.skuRecords, this.idToSkuIds, this.counter, this.callback, this.total, (Map)object);
    }
}
