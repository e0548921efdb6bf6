/*
 * Shared, stateless Consumer that ignores the value it receives and calls PerfectLib.access$25000
 * each time a value arrives.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class PerfectLib$$Lambda$11 implements Consumer {
    private static final PerfectLib$$Lambda$11 INSTANCE = new PerfectLib$$Lambda$11();

    private PerfectLib$$Lambda$11() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is never read, so every value triggers the same call.
        PerfectLib.access$25000();
    }
}
