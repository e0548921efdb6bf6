/*
 * Consumer that forwards each received Throwable to PerfectLib.access$48500, together with the
 * SettableFuture captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PerfectLib$$Lambda$14 implements Consumer {
    private final SettableFuture future;

    private PerfectLib$$Lambda$14(SettableFuture settableFuture) {
        this.future = settableFuture;
    }

    public static Consumer create(SettableFuture settableFuture) {
        return new PerfectLib$$Lambda$14(settableFuture);
    }

    @Override
    public final void accept(Object obj) {
        // An argument that is not a Throwable fails here with ClassCastException, before the call
        // is made.
        PerfectLib.access$48500(this.future, (Throwable) obj);
    }
}
