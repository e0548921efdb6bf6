/*
 * Stateless RxJava Predicate, shared as one instance, that tests a TaskResponse.ResponseError
 * using SkuHandler.access$61300.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class SkuHandler$$Lambda$216 implements Predicate {
    private static final SkuHandler$$Lambda$216 instance = new SkuHandler$$Lambda$216();

    private SkuHandler$$Lambda$216() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    public final boolean test(Object obj) {
        // Any input other than a ResponseError or null fails the cast with ClassCastException
        // before the callee runs.
        return SkuHandler.access$61300((TaskResponse.ResponseError) obj);
    }
}
