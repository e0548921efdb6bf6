/*
 * Function that maps a Map to the result of SkuHandler.lambda$getSkuSetsFromCache$107, passing
 * along a List captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$91 implements Function {
    private final List arg$1;

    private SkuHandler$$Lambda$91(List list) {
        this.arg$1 = list;
    }

    public static Function lambdaFactory$(List list) {
        return new SkuHandler$$Lambda$91(list);
    }

    @Override
    public Object apply(Object obj) {
        // A value that is not a Map throws ClassCastException here.
        return SkuHandler.lambda$getSkuSetsFromCache$107(this.arg$1, (Map) obj);
    }
}
