/*
 * Binds a List at construction and, for each ConcurrentHashMap given to apply(), returns
 * ApplyEffectUtility.access$48100 of that list and map. One list is thus paired with every map
 * passed in.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class ApplyEffectUtility$$Lambda$43 implements Function {
    private final List arg$2;

    private ApplyEffectUtility$$Lambda$43(List list) {
        this.arg$2 = list;
    }

    public static Function get$Lambda(List list) {
        return new ApplyEffectUtility$$Lambda$43(list);
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$48100(this.arg$2, (ConcurrentHashMap) obj);
    }
}
