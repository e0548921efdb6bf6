/*
 * Shared stateless Action that calls the no-argument LookHandler.access$50000; one instance is
 * enough since nothing is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class LookHandler$$Lambda$38 implements Action {
    private static final LookHandler$$Lambda$38 instance = new LookHandler$$Lambda$38();

    private LookHandler$$Lambda$38() {
    }

    public static Action getInstance() {
        return instance;
    }

    public final void run() {
        LookHandler.access$50000();
    }
}
