/*
 * Shared stateless reactive Function that casts its input to a List and returns
 * ApplyEffectUtility.access$50800 of it; a non-List input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final class ApplyEffectUtility$$Lambda$45 implements Function {
    private static final ApplyEffectUtility$$Lambda$45 instance = new ApplyEffectUtility$$Lambda$45();

    private ApplyEffectUtility$$Lambda$45() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$50800((List) obj);
    }
}
