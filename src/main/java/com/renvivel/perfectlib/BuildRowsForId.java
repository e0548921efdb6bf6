/*
 * Lets SkuHandler.buildRowsForId serve as a reactive Function over String ids, binding a
 * ConcurrentHashMap and two Maps that every apply on the instance shares by reference.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BuildRowsForId
implements Function {
    private final ConcurrentHashMap idToSkuIds;
    private final Map skuRecords;
    private final Map componentToSkuIds;

    private BuildRowsForId(ConcurrentHashMap concurrentHashMap, Map map, Map map2) {
        this.idToSkuIds = concurrentHashMap;
        this.skuRecords = map;
        this.componentToSkuIds = map2;
    }

    public static Function create(ConcurrentHashMap concurrentHashMap, Map map, Map map2) {
        return new BuildRowsForId(concurrentHashMap, map, map2);
    }

    @Override
    public final Object apply(Object object) {
        // The input is cast to String, so a non-String element fails with ClassCastException
        // before the call is made.
        return SkuHandler.buildRowsForId(this.idToSkuIds, this.skuRecords, this.componentToSkuIds, (String)object);
    }
}
