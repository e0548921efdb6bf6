/*
 * Wraps SkuHandler.mapPair as a stateless Function; create returns the single shared instance, and
 * apply casts each input to Pair and returns whatever mapPair produces.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$41 implements Function {
    private static final SkuHandler$$Lambda$41 instance = new SkuHandler$$Lambda$41();

    private SkuHandler$$Lambda$41() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.mapPair((Pair) obj);
    }

    public static Function create() {
        return instance;
    }
}
