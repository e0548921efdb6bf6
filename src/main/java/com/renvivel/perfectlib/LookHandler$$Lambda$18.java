/*
 * Shared stateless Predicate that accepts only present Guava Optional values, so absent ones can
 * be dropped.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class LookHandler$$Lambda$18 implements Predicate {
    private static final LookHandler$$Lambda$18 instance = new LookHandler$$Lambda$18();

    private LookHandler$$Lambda$18() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * A null input, as opposed to an absent Optional, throws NullPointerException instead of
     * returning false.
     */
    public final boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
