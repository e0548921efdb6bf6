/*
 * Stateless RxJava Function, shared as one instance, that maps a VtoSetting through
 * MakeupCamInternal.access$58000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$118 implements Function {
    private static final MakeupCamInternal$$Lambda$118 instance = new MakeupCamInternal$$Lambda$118();

    private MakeupCamInternal$$Lambda$118() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-VtoSetting input fails the cast with ClassCastException.
        return MakeupCamInternal.access$58000((VtoSetting) obj);
    }
}
