/*
 * Function capturing one Map; each apply casts its input to Pair and returns the result of
 * SkuHandler.putPairIntoMap on that map, so every call targets the same map instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$62 implements Function {
    private final Map map;

    private SkuHandler$$Lambda$62(Map map) {
        this.map = map;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.putPairIntoMap(this.map, (Pair) obj);
    }

    public static Function create(Map map) {
        return new SkuHandler$$Lambda$62(map);
    }
}
