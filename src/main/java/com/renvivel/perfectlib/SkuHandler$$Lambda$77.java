/*
 * Shared, stateless Function that turns a Throwable into whatever
 * SkuHandler.lambda$getSkuSetInfos$63 returns, so an error can be mapped to a value.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$77 implements Function {
    private static final SkuHandler$$Lambda$77 instance = new SkuHandler$$Lambda$77();

    private SkuHandler$$Lambda$77() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a Throwable throws ClassCastException here.
        return SkuHandler.lambda$getSkuSetInfos$63((Throwable) obj);
    }
}
