/*
 * Shared stateless Function that returns the value inside a Guava Optional, with the same body as
 * LookHandler$$Lambda$19.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$31 implements Function {
    private static final LookHandler$$Lambda$31 instance = new LookHandler$$Lambda$31();

    private LookHandler$$Lambda$31() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Guava's Optional.get throws IllegalStateException on an absent value, so inputs need an
     * isPresent filter first.
     */
    public final Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
