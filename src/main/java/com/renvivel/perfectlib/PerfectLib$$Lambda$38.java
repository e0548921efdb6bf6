/*
 * Each apply() casts its input to Throwable and returns PerfectLib.access$48300 applied to it.
 * getInstance() returns the one instance built at class initialisation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$38 implements Function {
    private static final PerfectLib$$Lambda$38 INSTANCE = new PerfectLib$$Lambda$38();

    private PerfectLib$$Lambda$38() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$48300((Throwable) obj);
    }
}
