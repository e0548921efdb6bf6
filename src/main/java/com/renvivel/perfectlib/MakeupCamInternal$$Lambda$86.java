/*
 * Provides a shared Guava Function that keeps no state; it hands a List to
 * MakeupCamInternal.access$36400 and returns the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$86 implements Function {
    private static final MakeupCamInternal$$Lambda$86 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$86();
    }

    private MakeupCamInternal$$Lambda$86() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Implements com.google.common.base.Function, so it fits Guava APIs that take that type, not
     * RxJava operators.
     */
    public Object apply(Object x0) {
        return MakeupCamInternal.access$36400((List) x0);
    }
}
