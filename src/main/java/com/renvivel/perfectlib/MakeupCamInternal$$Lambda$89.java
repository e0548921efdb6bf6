/*
 * Exposes a shared RxJava Function that keeps no state; it sends a List to
 * MakeupCamInternal.access$40300 and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$89 implements Function {
    private static final MakeupCamInternal$$Lambda$89 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$89();
    }

    private MakeupCamInternal$$Lambda$89() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * This implements RxJava's Function rather than Guava's, so it fits RxJava map-style
     * operators; the input must be a List.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$40300((List) x0);
    }
}
