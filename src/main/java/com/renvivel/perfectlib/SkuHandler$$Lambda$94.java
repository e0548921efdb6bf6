/*
 * Shared, stateless Function that maps a TaskResponse to the value returned by its b() method.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$94 implements Function {
    private static final SkuHandler$$Lambda$94 instance = new SkuHandler$$Lambda$94();

    private SkuHandler$$Lambda$94() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-TaskResponse input throws ClassCastException; the result of b() is returned
        // unchanged.
        return ((TaskResponse) obj).b();
    }
}
