/*
 * Shared stateless reactive Function that casts each input to SkuSetRecord and returns
 * ApplyEffectUtility.access$50500 of it, so one instance can serve any number of mapping steps.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$50 implements Function {
    private static final ApplyEffectUtility$$Lambda$50 instance = new ApplyEffectUtility$$Lambda$50();

    private ApplyEffectUtility$$Lambda$50() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$50500((SkuSetRecord) obj);
    }
}
