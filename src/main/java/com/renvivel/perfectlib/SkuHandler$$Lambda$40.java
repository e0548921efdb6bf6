/*
 * Wraps SkuHandler.filterPair as a stateless Predicate; create always returns the one shared
 * instance, and test casts each element to android.util.Pair before delegating.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class SkuHandler$$Lambda$40 implements Predicate {
    private static final SkuHandler$$Lambda$40 instance = new SkuHandler$$Lambda$40();

    private SkuHandler$$Lambda$40() {
    }

    @Override
    public boolean test(Object obj) {
        return SkuHandler.filterPair((Pair) obj);
    }

    public static Predicate create() {
        return instance;
    }
}
