/*
 * Shared stateless Consumer that passes each received Throwable to LookHandler.access$49600, with
 * no callback or handler attached.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$39 implements Consumer {
    private static final LookHandler$$Lambda$39 instance = new LookHandler$$Lambda$39();

    private LookHandler$$Lambda$39() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * Input that is not a Throwable fails the cast with ClassCastException.
     */
    public final void accept(Object obj) {
        LookHandler.access$49600((Throwable) obj);
    }
}
