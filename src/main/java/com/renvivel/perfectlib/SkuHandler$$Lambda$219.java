/*
 * Stateless Guava Function, shared as one instance, that converts a TaskResponse.ResultItem into
 * the value SkuHandler.access$62500 returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class SkuHandler$$Lambda$219 implements Function {
    private static final SkuHandler$$Lambda$219 instance = new SkuHandler$$Lambda$219();

    private SkuHandler$$Lambda$219() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // It implements Guava's Function rather than RxJava's, so it cannot be passed where an
        // RxJava Function is expected.
        return SkuHandler.access$62500((TaskResponse.ResultItem) obj);
    }
}
