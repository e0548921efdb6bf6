/*
 * Wraps SkuHandler.flattenList as a stateless Function reused through one static instance; apply
 * casts its input to List and returns flattenList's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$68 implements Function {
    private static final SkuHandler$$Lambda$68 instance = new SkuHandler$$Lambda$68();

    private SkuHandler$$Lambda$68() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.flattenList((List) obj);
    }

    public static Function create() {
        return instance;
    }
}
