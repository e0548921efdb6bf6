/*
 * Function that turns each String name into whatever SkuHandler.getGuid returns for it from the
 * captured name-to-guid map; filtering first with $$Lambda$125 keeps only names that hasGuid
 * accepts.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$126 implements Function {
    private final Map nameGuidMap;

    private SkuHandler$$Lambda$126(Map map) {
        this.nameGuidMap = map;
    }

    public static Function of(Map map) {
        return new SkuHandler$$Lambda$126(map);
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.getGuid(this.nameGuidMap, (String) obj);
    }
}
