/*
 * Stateless Function shared through one static instance. apply() casts its argument to Throwable
 * and returns PerfectLib.access$37400's result, so input that is not a Throwable raises
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$12 implements Function {
    private static final PerfectLib$$Lambda$12 INSTANCE = new PerfectLib$$Lambda$12();

    private PerfectLib$$Lambda$12() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$37400((Throwable) obj);
    }
}
