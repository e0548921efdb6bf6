/*
 * Shared stateless reactive Function that maps a SkuSetEntry straight to its getValue() result
 * without going through ApplyEffectUtility; a null input fails with NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$51 implements Function {
    private static final ApplyEffectUtility$$Lambda$51 instance = new ApplyEffectUtility$$Lambda$51();

    private ApplyEffectUtility$$Lambda$51() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ((SkuSetEntry) obj).getValue();
    }
}
