/*
 * Shared, stateless Function whose apply() hands its Throwable argument to PerfectLib.access$48800
 * and returns the result. Any other argument type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$36 implements Function {
    private static final PerfectLib$$Lambda$36 INSTANCE = new PerfectLib$$Lambda$36();

    private PerfectLib$$Lambda$36() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$48800((Throwable) obj);
    }
}
