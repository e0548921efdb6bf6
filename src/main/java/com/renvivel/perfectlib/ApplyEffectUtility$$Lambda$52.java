/*
 * Captures a Collection and, when called, returns ApplyEffectUtility.access$46700 of it. The
 * collection is held by reference, so the helper sees its contents as they are at call time.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$52 implements Callable {
    private final Collection arg$2;

    private ApplyEffectUtility$$Lambda$52(Collection collection) {
        this.arg$2 = collection;
    }

    public static Callable get$Lambda(Collection collection) {
        return new ApplyEffectUtility$$Lambda$52(collection);
    }

    public Object call() {
        return ApplyEffectUtility.access$46700(this.arg$2);
    }
}
