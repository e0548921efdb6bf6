/*
 * Action holding a SettableFuture, whose run() passes that same future to PerfectLib.access$48400.
 * Each create() call yields a distinct wrapper, so two instances never share a future.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class PerfectLib$$Lambda$18 implements Action {
    private final SettableFuture future;

    private PerfectLib$$Lambda$18(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    public static Action create(SettableFuture settableFuture) {
        return new PerfectLib$$Lambda$18(settableFuture);
    }

    @Override
    public final void run() {
        PerfectLib.access$48400(this.future);
    }
}
