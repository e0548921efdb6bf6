/*
 * Binds a List at construction and, for each Map passed to apply(), returns
 * ApplyEffectUtility.access$48400 called with the list first and the map second.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class ApplyEffectUtility$$Lambda$47 implements Function {
    private final List arg$2;

    private ApplyEffectUtility$$Lambda$47(List list) {
        this.arg$2 = list;
    }

    public static Function get$Lambda(List list) {
        return new ApplyEffectUtility$$Lambda$47(list);
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$48400(this.arg$2, (Map) obj);
    }
}
