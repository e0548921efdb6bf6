/*
 * Shared, stateless Predicate whose result for each Pair comes from SkuHandler.lambda$null$82, so
 * that method decides which pairs pass.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class SkuHandler$$Lambda$86 implements Predicate {
    private static final SkuHandler$$Lambda$86 instance = new SkuHandler$$Lambda$86();

    private SkuHandler$$Lambda$86() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        // A value that is not a Pair throws ClassCastException instead of returning false.
        return SkuHandler.lambda$null$82((Pair) obj);
    }
}
