/*
 * Stateless RxJava Function, shared as one instance, that unwraps a TaskResponse into its
 * getResult value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$215 implements Function {
    private static final SkuHandler$$Lambda$215 instance = new SkuHandler$$Lambda$215();

    private SkuHandler$$Lambda$215() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // A null input throws NullPointerException here, and a non-TaskResponse input throws
        // ClassCastException.
        return ((TaskResponse) obj).getResult();
    }
}
