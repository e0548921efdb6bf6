/*
 * Adapts SkuHandler.filterNewIds to a reactive Predicate over String ids, binding a
 * ConcurrentHashMap, a Map and a Collection at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FilterNewIds
implements Predicate {
    private final ConcurrentHashMap idToSkuIds;
    private final Map skuRecords;
    private final Collection pendingIds;

    private FilterNewIds(ConcurrentHashMap concurrentHashMap, Map map, Collection collection) {
        this.idToSkuIds = concurrentHashMap;
        this.skuRecords = map;
        this.pendingIds = collection;
    }

    public static Predicate create(ConcurrentHashMap concurrentHashMap, Map map, Collection collection) {
        return new FilterNewIds(concurrentHashMap, map, collection);
    }

    @Override
    public final boolean test(Object object) {
        // Every test on one instance passes the same three containers by reference, so a change
        // made to them by one test, or by the caller, is seen by the next.
        return SkuHandler.filterNewIds(this.idToSkuIds, this.skuRecords, this.pendingIds, (String)object);
    }
}
