/*
 * Stateless Function that casts its input to List and returns the result of
 * SkuHandler.access$50600 for it. get$Lambda() returns one instance shared by all callers.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class SkuHandler$$Lambda$176 implements Function {
    private static final SkuHandler$$Lambda$176 instance = new SkuHandler$$Lambda$176();

    private SkuHandler$$Lambda$176() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.access$50600((List) obj);
    }
}
