/*
 * Shared stateless Function that maps every input to the value returned by
 * SkuHandler.createMappedResult; that method is called again on each apply, and getInstance always
 * returns the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$111 implements Function {
    private static final /* synthetic */ SkuHandler$$Lambda$111 instance;

    static {
        instance = new SkuHandler$$Lambda$111();
    }

    private SkuHandler$$Lambda$111() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // The input value itself is not used.
        return SkuHandler.createMappedResult();
    }
}
