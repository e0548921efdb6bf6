/*
 * Stateless RxJava Function, shared as one instance, that maps a List through
 * SkuHandler.access$52900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$217 implements Function {
    private static final SkuHandler$$Lambda$217 instance = new SkuHandler$$Lambda$217();

    private SkuHandler$$Lambda$217() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        // The cast checks only the List type, so the elements pass unchecked.
        return SkuHandler.access$52900((List) obj);
    }
}
