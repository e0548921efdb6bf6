/*
 * Wraps SkuHandler.toSkuSetId as a Function shared through one static instance; apply casts each
 * input to String and returns the converted value.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$58 implements Function {
    private static final SkuHandler$$Lambda$58 instance = new SkuHandler$$Lambda$58();

    private SkuHandler$$Lambda$58() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.toSkuSetId((String) obj);
    }

    public static Function create() {
        return instance;
    }
}
