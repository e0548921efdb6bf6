/*
 * Stateless RxJava Function, shared as one instance, that runs a List through
 * SkuIdValidator.validate and emits whatever that returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.unit.sku.SkuIdValidator;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$214 implements Function {
    private static final SkuHandler$$Lambda$214 instance = new SkuHandler$$Lambda$214();

    private SkuHandler$$Lambda$214() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // The cast checks only that the input is a List, not what its elements are.
        return SkuIdValidator.validate((List) obj);
    }
}
