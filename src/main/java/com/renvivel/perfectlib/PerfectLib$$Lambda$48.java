/*
 * A stateless Function that maps a Throwable through PerfectLib.access$40300; one shared instance
 * serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class PerfectLib$$Lambda$48 implements Function {
    private static final PerfectLib$$Lambda$48 INSTANCE = new PerfectLib$$Lambda$48();

    private PerfectLib$$Lambda$48() {
    }

    public static Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a Throwable fails the cast before the call is made.
        return PerfectLib.access$40300((Throwable) obj);
    }
}
