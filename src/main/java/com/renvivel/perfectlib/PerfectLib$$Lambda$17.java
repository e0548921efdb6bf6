/*
 * One shared instance adapts PerfectLib.access$34400 to a Function. apply() casts its argument to
 * Throwable and returns the method's result as is.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$17 implements Function {
    private static final PerfectLib$$Lambda$17 INSTANCE = new PerfectLib$$Lambda$17();

    private PerfectLib$$Lambda$17() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return PerfectLib.access$34400((Throwable) obj);
    }
}
