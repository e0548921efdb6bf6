/*
 * Shared stateless Predicate that keeps only present Guava Optional values; its test is the same
 * as the one in LookHandler$$Lambda$18.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class LookHandler$$Lambda$30 implements Predicate {
    private static final LookHandler$$Lambda$30 instance = new LookHandler$$Lambda$30();

    private LookHandler$$Lambda$30() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * A null input throws NullPointerException rather than returning false.
     */
    public final boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
