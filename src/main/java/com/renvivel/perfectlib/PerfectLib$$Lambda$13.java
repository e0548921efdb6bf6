/*
 * Captures a Configuration and a SettableFuture, then calls PerfectLib.access$47600 with both and
 * each Set it receives. Every set delivered to one instance is therefore paired with the same
 * future and configuration.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Set;

final class PerfectLib$$Lambda$13 implements Consumer {
    private final Configuration configuration;
    private final SettableFuture future;

    private PerfectLib$$Lambda$13(Configuration configuration, SettableFuture settableFuture) {
        this.configuration = configuration;
        this.future = settableFuture;
    }

    public static Consumer create(Configuration configuration, SettableFuture settableFuture) {
        return new PerfectLib$$Lambda$13(configuration, settableFuture);
    }

    @Override
    public final void accept(Object obj) {
        // The incoming value is cast to a raw Set, and anything else throws ClassCastException
        // before PerfectLib is reached.
        PerfectLib.access$47600(this.configuration, this.future, (Set) obj);
    }
}
