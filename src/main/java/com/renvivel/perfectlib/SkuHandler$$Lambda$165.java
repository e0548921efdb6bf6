/*
 * Stateless BiFunction that combines two Maps into the result of SkuHandler.access$49700, casting
 * both arguments to Map before the call. get$Lambda() returns the one instance created at class
 * load.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.BiFunction;

import java.util.Map;

final class SkuHandler$$Lambda$165 implements BiFunction {
    private static final SkuHandler$$Lambda$165 instance = new SkuHandler$$Lambda$165();

    private SkuHandler$$Lambda$165() {
    }

    public static BiFunction get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return SkuHandler.access$49700((Map) obj, (Map) obj2);
    }
}
