/*
 * Function whose apply() forwards its argument, cast to Throwable, to PerfectLib.access$7600 and
 * returns that value. Because it keeps no state, one shared instance suffices.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$32 implements Function {
    private static final PerfectLib$$Lambda$32 INSTANCE = new PerfectLib$$Lambda$32();

    private PerfectLib$$Lambda$32() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$7600((Throwable) obj);
    }
}
