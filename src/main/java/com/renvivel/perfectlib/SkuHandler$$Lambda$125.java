/*
 * Predicate that keeps a String name only when SkuHandler.hasGuid, given the captured name-to-guid
 * map, accepts it; it pairs naturally with $$Lambda$126, which then maps names through the same
 * map.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$125 implements Predicate {
    private final Map nameGuidMap;

    private SkuHandler$$Lambda$125(Map map) {
        this.nameGuidMap = map;
    }

    public static Predicate of(Map map) {
        return new SkuHandler$$Lambda$125(map);
    }

    @Override
    public final boolean test(Object obj) {
        return SkuHandler.hasGuid(this.nameGuidMap, (String) obj);
    }
}
