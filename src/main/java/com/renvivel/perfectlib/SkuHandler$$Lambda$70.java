/*
 * Function capturing a List and two Maps; each apply casts its input to ConcurrentHashMap and
 * returns SkuHandler.combineMaps of those three plus that input. The captured collections are held
 * by reference, so combineMaps sees their contents at apply time.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final /* synthetic */ class SkuHandler$$Lambda$70 implements Function {
    private final List list;
    private final Map map;
    private final Map map2;

    private SkuHandler$$Lambda$70(List list, Map map, Map map2) {
        this.list = list;
        this.map = map;
        this.map2 = map2;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.combineMaps(this.list, this.map, this.map2, (ConcurrentHashMap) obj);
    }

    public static Function create(List list, Map map, Map map2) {
        return new SkuHandler$$Lambda$70(list, map, map2);
    }
}
