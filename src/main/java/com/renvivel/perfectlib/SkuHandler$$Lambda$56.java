/*
 * Function that ignores its input and, on every apply, returns SkuHandler.mergeMaps of the two
 * maps captured at create time, so the upstream value acts only as a trigger.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$56 implements Function {
    private final Map map;
    private final Map map2;

    private SkuHandler$$Lambda$56(Map map, Map map2) {
        this.map = map;
        this.map2 = map2;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.mergeMaps(this.map, this.map2);
    }

    public static Function create(Map map, Map map2) {
        return new SkuHandler$$Lambda$56(map, map2);
    }
}
