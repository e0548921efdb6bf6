/*
 * Guava Predicate bound to one ConcurrentHashMap. Each apply() casts the argument to String and
 * returns ApplyEffectUtility.access$51000 of the map and that string, so every test consults the
 * same map instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.concurrent.ConcurrentHashMap;

final class ApplyEffectUtility$$Lambda$49 implements Predicate {
    private final ConcurrentHashMap arg$2;

    private ApplyEffectUtility$$Lambda$49(ConcurrentHashMap concurrentHashMap) {
        this.arg$2 = concurrentHashMap;
    }

    public static Predicate get$Lambda(ConcurrentHashMap concurrentHashMap) {
        return new ApplyEffectUtility$$Lambda$49(concurrentHashMap);
    }

    public boolean apply(Object obj) {
        return ApplyEffectUtility.access$51000(this.arg$2, (String) obj);
    }
}
