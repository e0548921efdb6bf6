package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

/**
 * Stateless Predicate over Optional, shared as one instance. It keeps or drops each element
 * according to Optional.isPresent(), whose result decides filtering.
 */
final /* synthetic */ class SkuHandler$$Lambda$78 implements Predicate {
    private static final SkuHandler$$Lambda$78 instance = new SkuHandler$$Lambda$78();

    private SkuHandler$$Lambda$78() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
