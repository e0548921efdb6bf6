/*
 * RxJava mapping step that passes two booleans captured at creation, plus each emitted
 * android.util.Pair, to ApplyEffectUtility.fromPair and returns its result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PairFunction implements Function {
    private final boolean first;
    private final boolean second;

    private PairFunction(final boolean first, final boolean second) {
        this.first = first;
        this.second = second;
    }

    public static Function create(final boolean first, final boolean second) {
        return new PairFunction(first, second);
    }

    @Override
    public final Object apply(final Object pair) {
        // The booleans keep create's order and come before the pair.
        return ApplyEffectUtility.fromPair(first, second, (Pair) pair);
    }
}
