/*
 * Shared stateless Function that unwraps a Guava Optional into the value it holds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$19 implements Function {
    private static final LookHandler$$Lambda$19 instance = new LookHandler$$Lambda$19();

    private LookHandler$$Lambda$19() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Guava's Optional.get throws IllegalStateException when the value is absent, so inputs need a
     * prior isPresent check like the one in LookHandler$$Lambda$18.
     */
    public final Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
