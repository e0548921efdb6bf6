/*
 * Guava-style Predicate holding a Set. Its apply casts each input to String and returns
 * SkuHandler.lambda$parseSkuProtocols$33 for the set and that string, reading the set's contents
 * at test time.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.Set;

final class SkuHandler$$Lambda$201 implements Predicate {
    private final Set arg$1;

    private SkuHandler$$Lambda$201(Set set) {
        this.arg$1 = set;
    }

    public static Predicate lambdaFactory$(Set set) {
        return new SkuHandler$$Lambda$201(set);
    }

    @Override
    public final boolean apply(Object x$0) {
        return SkuHandler.lambda$parseSkuProtocols$33(this.arg$1, (String) x$0);
    }
}
