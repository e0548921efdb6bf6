/*
 * Adapts SkuHandler.processSkuRows to a reactive Function over a List, binding a handler, two maps
 * and a flag at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class ProcessSkuRows
implements Function {
    private final SkuHandler handler;
    private final Map skuRecords;
    private final Map idToSkuIds;
    private final boolean flag;

    private ProcessSkuRows(SkuHandler skuHandler, Map map, Map map2, boolean bl) {
        this.handler = skuHandler;
        this.skuRecords = map;
        this.idToSkuIds = map2;
        this.flag = bl;
    }

    public static Function create(SkuHandler skuHandler, Map map, Map map2, boolean bl) {
        return new ProcessSkuRows(skuHandler, map, map2, bl);
    }

    @Override
    public final Object apply(Object object) {
        // The maps are shared by reference across applies, while the flag is fixed; a non-List
        // input fails on the cast.
        return SkuHandler.processSkuRows(this.handler, this.skuRecords, this.idToSkuIds, this.flag, (List)object);
    }
}
