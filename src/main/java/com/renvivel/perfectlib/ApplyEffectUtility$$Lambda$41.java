/*
 * Holds one List captured at construction and, when called, returns
 * ApplyEffectUtility.access$13100 applied to that list. The list reference is stored as given, so
 * later changes to it are seen at call time.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$41 implements Callable {
    private final List arg$2;

    private ApplyEffectUtility$$Lambda$41(List list) {
        this.arg$2 = list;
    }

    public static Callable get$Lambda(List list) {
        return new ApplyEffectUtility$$Lambda$41(list);
    }

    public Object call() {
        return ApplyEffectUtility.access$13100(this.arg$2);
    }
}
