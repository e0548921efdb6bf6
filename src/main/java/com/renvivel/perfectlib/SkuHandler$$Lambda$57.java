/*
 * Error-mapping Function: each received value is cast to Throwable and passed with the two
 * captured maps to SkuHandler.handleMergeError, whose return value becomes this function's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$57 implements Function {
    private final Map map;
    private final Map map2;

    private SkuHandler$$Lambda$57(Map map, Map map2) {
        this.map = map;
        this.map2 = map2;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.handleMergeError(this.map, this.map2, (Throwable) obj);
    }

    public static Function create(Map map, Map map2) {
        return new SkuHandler$$Lambda$57(map, map2);
    }
}
