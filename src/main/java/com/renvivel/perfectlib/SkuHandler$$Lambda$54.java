/*
 * Captures a Set, a progress counter, a Map, a ProgressCallback and a total, and on apply passes
 * them with the incoming map to SkuHandler.combineDownloadResults, returning its result
 * downstream. The collections and counter are held by reference, so their state is shared with
 * other holders rather than snapshotted.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class SkuHandler$$Lambda$54 implements Function {
    private final Set set;
    private final AtomicInteger atomicInteger;
    private final Map map;
    private final ProgressCallback progressCallback;
    private final int total;

    private SkuHandler$$Lambda$54(Set set, AtomicInteger atomicInteger, Map map, ProgressCallback progressCallback, int total) {
        this.set = set;
        this.atomicInteger = atomicInteger;
        this.map = map;
        this.progressCallback = progressCallback;
        this.total = total;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a ConcurrentHashMap; any other Map type from upstream fails here with
        // ClassCastException.
        return SkuHandler.combineDownloadResults(this.set, this.atomicInteger, this.map, this.progressCallback, this.total, (ConcurrentHashMap) obj);
    }

    public static Function create(Set set, AtomicInteger atomicInteger, Map map, ProgressCallback progressCallback, int total) {
        return new SkuHandler$$Lambda$54(set, atomicInteger, map, progressCallback, total);
    }
}
