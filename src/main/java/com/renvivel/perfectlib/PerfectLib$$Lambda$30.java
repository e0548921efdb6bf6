/*
 * Converts a Throwable through PerfectLib.access$17700. The single INSTANCE is created when the
 * class initialises and is shared by every getInstance() caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$30 implements Function {
    private static final PerfectLib$$Lambda$30 INSTANCE = new PerfectLib$$Lambda$30();

    private PerfectLib$$Lambda$30() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$17700((Throwable) obj);
    }
}
