/*
 * Reactivex Function holding a Multimap. Its apply casts each input to Integer and returns
 * SkuHandler.lambda$searchSkuToTag$81 for the multimap and that Integer, so a non-Integer input
 * throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$194 implements Function {
    private final Multimap arg$1;

    private SkuHandler$$Lambda$194(Multimap multimap) {
        this.arg$1 = multimap;
    }

    public static Function lambdaFactory$(Multimap multimap) {
        return new SkuHandler$$Lambda$194(multimap);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$searchSkuToTag$81(this.arg$1, (Integer) x$0);
    }
}
