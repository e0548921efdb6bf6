/*
 * Adapts a List into a Guava-style Function that maps an Integer position to the element stored
 * there.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$30 implements Function {
    private final List list;

    private MakeupCamInternal$$Lambda$30(List list) {
        this.list = list;
    }

    public static Function create(List list) {
        return new MakeupCamInternal$$Lambda$30(list);
    }

    @Override
    public Object apply(Object arg) {
        // Auto-unboxing means a null argument throws NullPointerException, and an out-of-range
        // position throws IndexOutOfBoundsException; for list [a, b, c], input 1 returns b.
        return list.get((Integer) arg);
    }
}
