/*
 * Adapts SkuHandler.handleError to a reactive Function from Throwable, binding a result list, a
 * progress counter, a map, a ProgressCallback and a total at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class HandleError
implements Function {
    private final List results;
    private final AtomicInteger counter;
    private final Map idToSkuIds;
    private final ProgressCallback callback;
    /**
     * Copied as an int at creation, unlike the counter, which is read through its shared
     * AtomicInteger at each call.
     */
    private final int total;

    private HandleError(List list, AtomicInteger atomicInteger, Map map, ProgressCallback progressCallback, int n) {
        this.results = list;
        this.counter = atomicInteger;
        this.idToSkuIds = map;
        this.callback = progressCallback;
        this.total = n;
    }

    public static Function create(List list, AtomicInteger atomicInteger, Map map, ProgressCallback progressCallback, int n) {
        return new HandleError(list, atomicInteger, map, progressCallback, n);
    }

    @Override
    public final Object apply(Object object) {
        // The Throwable is passed last; a non-Throwable input fails on the cast before the call.
        return SkuHandler.handleError(this.results, this.counter, this.idToSkuIds, this.callback, this.total, (Throwable)object);
    }
}
