/*
 * Shared Function that converts a Throwable by returning PerfectLib.access$46700 for it. Holding
 * no fields, the same instance is handed out by every getInstance() call.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$40 implements Function {
    private static final PerfectLib$$Lambda$40 INSTANCE = new PerfectLib$$Lambda$40();

    private PerfectLib$$Lambda$40() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$46700((Throwable) obj);
    }
}
