/*
 * Wraps SkuHandler.toSkuKey as a Function shared through one static instance; apply casts each
 * input to String and returns the converted value.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$6 implements Function {
    private static final SkuHandler$$Lambda$6 instance = new SkuHandler$$Lambda$6();

    private SkuHandler$$Lambda$6() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.toSkuKey((String) obj);
    }

    public static Function create() {
        return instance;
    }
}
