package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.Sets;

import java.util.concurrent.Callable;

/**
 * Shared stateless Callable. Each call returns the result of a new Sets.newHashSet() call rather than a
 * cached value.
 */
final class ApplyEffectUtility$$Lambda$53 implements Callable {
    private static final ApplyEffectUtility$$Lambda$53 instance = new ApplyEffectUtility$$Lambda$53();

    private ApplyEffectUtility$$Lambda$53() {
    }

    public static Callable get$Lambda() {
        return instance;
    }

    public Object call() {
        return Sets.newHashSet();
    }
}
