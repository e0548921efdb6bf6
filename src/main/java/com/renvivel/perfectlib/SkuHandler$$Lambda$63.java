/*
 * Wraps SkuHandler.toSkuSetList as a stateless Function with one shared instance; apply casts its
 * input to List and returns the converted result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$63 implements Function {
    private static final SkuHandler$$Lambda$63 instance = new SkuHandler$$Lambda$63();

    private SkuHandler$$Lambda$63() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.toSkuSetList((List) obj);
    }

    public static Function create() {
        return instance;
    }
}
