/*
 * Shared stateless Function that passes a String to LookHandler.access$38400 and returns its
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$17 implements Function {
    private static final LookHandler$$Lambda$17 instance = new LookHandler$$Lambda$17();

    private LookHandler$$Lambda$17() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * A non-String input throws ClassCastException here rather than inside LookHandler.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$38400((String) obj);
    }
}
