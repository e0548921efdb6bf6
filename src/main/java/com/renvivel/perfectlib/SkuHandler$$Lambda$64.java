/*
 * Wraps SkuHandler.toPairKey as a stateless Function shared via one static instance; apply casts
 * each input to Pair and returns toPairKey's result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$64 implements Function {
    private static final SkuHandler$$Lambda$64 instance = new SkuHandler$$Lambda$64();

    private SkuHandler$$Lambda$64() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.toPairKey((Pair) obj);
    }

    public static Function create() {
        return instance;
    }
}
