/*
 * Provides a shared Guava Function, distinct from RxJava's Function, that maps a List through
 * ProductMappingUtility.mapEffectIds.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.util.List;

final /* synthetic */ class MakeupCamInternal$$Lambda$85 implements Function {
    private static final MakeupCamInternal$$Lambda$85 instance;

    static {
        instance = new MakeupCamInternal$$Lambda$85();
    }

    private MakeupCamInternal$$Lambda$85() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * The list is handed unchanged to the static mapper, and its return value is returned
     * directly.
     */
    public Object apply(Object x0) {
        return ProductMappingUtility.mapEffectIds((List) x0);
    }
}
