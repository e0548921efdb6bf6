/*
 * Captures a List and a boolean and, when called, returns ApplyEffectUtility.access$16900 of them.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class ApplyEffectUtility$$Lambda$44 implements Callable {
    private final boolean arg$2;
    private final List arg$3;

    /**
     * The constructor takes the list first and the flag second, and call() forwards them in that
     * same order despite the field numbering.
     */
    private ApplyEffectUtility$$Lambda$44(List list, boolean z) {
        this.arg$3 = list;
        this.arg$2 = z;
    }

    public static Callable get$Lambda(List list, boolean z) {
        return new ApplyEffectUtility$$Lambda$44(list, z);
    }

    public Object call() {
        return ApplyEffectUtility.access$16900(this.arg$3, this.arg$2);
    }
}
