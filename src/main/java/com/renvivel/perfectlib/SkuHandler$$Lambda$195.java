/*
 * Same shape as SkuHandler$$Lambda$194 but forwarding to
 * SkuHandler.lambda$checkTagListValidity$80. Its apply casts the input to Integer and returns the
 * target's result for the stored Multimap and that Integer.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class SkuHandler$$Lambda$195 implements Function {
    private final Multimap arg$1;

    private SkuHandler$$Lambda$195(Multimap multimap) {
        this.arg$1 = multimap;
    }

    public static Function lambdaFactory$(Multimap multimap) {
        return new SkuHandler$$Lambda$195(multimap);
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$checkTagListValidity$80(this.arg$1, (Integer) x$0);
    }
}
