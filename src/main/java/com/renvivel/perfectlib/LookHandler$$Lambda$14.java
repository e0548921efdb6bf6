/*
 * Shared stateless Function that hands a List to LookHandler.access$48600 and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class LookHandler$$Lambda$14 implements Function {
    private static final LookHandler$$Lambda$14 instance = new LookHandler$$Lambda$14();

    private LookHandler$$Lambda$14() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Input that is not a List fails the cast with ClassCastException.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$48600((List) obj);
    }
}
