/*
 * Guava-style Predicate bound to a Set. Its apply casts each input to String and returns
 * SkuHandler.lambda$null$45 for the set and that string.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.Set;

final class SkuHandler$$Lambda$205 implements Predicate {
    private final Set arg$1;

    private SkuHandler$$Lambda$205(Set set) {
        this.arg$1 = set;
    }

    public static Predicate lambdaFactory$(Set set) {
        return new SkuHandler$$Lambda$205(set);
    }

    @Override
    public final boolean apply(Object x$0) {
        return SkuHandler.lambda$null$45(this.arg$1, (String) x$0);
    }
}
