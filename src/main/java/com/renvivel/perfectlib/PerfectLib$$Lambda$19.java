/*
 * Consumer that pairs each incoming Throwable with the SettableFuture given to create() and passes
 * both to PerfectLib.access$47800. It keeps no other state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PerfectLib$$Lambda$19 implements Consumer {
    private final SettableFuture future;

    private PerfectLib$$Lambda$19(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    public static Consumer create(SettableFuture settableFuture) {
        return new PerfectLib$$Lambda$19(settableFuture);
    }

    @Override
    public final void accept(Object obj) {
        // Casting fails with ClassCastException if the value is not a Throwable.
        PerfectLib.access$47800(this.future, (Throwable) obj);
    }
}
