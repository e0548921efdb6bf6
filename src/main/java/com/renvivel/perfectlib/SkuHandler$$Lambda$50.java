/*
 * Wraps SkuHandler.extractPairValue as a stateless Function reused through one static instance;
 * apply casts each input to Pair and returns the extracted result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$50 implements Function {
    private static final SkuHandler$$Lambda$50 instance = new SkuHandler$$Lambda$50();

    private SkuHandler$$Lambda$50() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.extractPairValue((Pair) obj);
    }

    public static Function create() {
        return instance;
    }
}
