package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

/**
 * Stateless Function over Optional, shared as one instance. It returns Optional.get(), and is
 * typically placed after the matching Predicate filter.
 */
final /* synthetic */ class SkuHandler$$Lambda$79 implements Function {
    private static final SkuHandler$$Lambda$79 instance = new SkuHandler$$Lambda$79();

    private SkuHandler$$Lambda$79() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
