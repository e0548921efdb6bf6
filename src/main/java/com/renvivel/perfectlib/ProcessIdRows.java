/*
 * Adapts SkuHandler.processIdRows to a reactive Function over a List, binding a Collection, a Map,
 * a ConcurrentHashMap and a second Map that every apply shares by reference.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ProcessIdRows
implements Function {
    private final Collection pendingIds;
    private final Map skuRecords;
    private final ConcurrentHashMap idToSkuIds;
    private final Map componentToSkuIds;

    /**
     * The two Map parameters go to skuRecords and componentToSkuIds in that order; swapping them
     * at a call site compiles but misroutes both.
     */
    private ProcessIdRows(Collection collection, Map map, ConcurrentHashMap concurrentHashMap, Map map2) {
        this.pendingIds = collection;
        this.skuRecords = map;
        this.idToSkuIds = concurrentHashMap;
        this.componentToSkuIds = map2;
    }

    public static Function create(Collection collection, Map map, ConcurrentHashMap concurrentHashMap, Map map2) {
        return new ProcessIdRows(collection, map, concurrentHashMap, map2);
    }

    @Override
    public final Object apply(Object object) {
        return SkuHandler.processIdRows(this.pendingIds, this.skuRecords, this.idToSkuIds, this.componentToSkuIds, (List)object);
    }
}
