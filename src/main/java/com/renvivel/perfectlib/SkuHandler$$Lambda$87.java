/*
 * Shared, stateless Function that maps each Pair to the result of SkuHandler.lambda$null$83.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$87 implements Function {
    private static final SkuHandler$$Lambda$87 instance = new SkuHandler$$Lambda$87();

    private SkuHandler$$Lambda$87() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A value that is not a Pair throws ClassCastException before the handler runs.
        return SkuHandler.lambda$null$83((Pair) obj);
    }
}
