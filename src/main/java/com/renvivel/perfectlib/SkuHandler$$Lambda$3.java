/*
 * Stateless RxJava Function, shared as one instance, that maps a Boolean to whatever
 * SkuHandler.access$35200 returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$3 implements Function {
    private static final SkuHandler$$Lambda$3 instance = new SkuHandler$$Lambda$3();

    private SkuHandler$$Lambda$3() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // A null Boolean passes the cast and reaches the callee as null.
        return SkuHandler.access$35200((Boolean) obj);
    }
}
