/*
 * Stateless reactive BiConsumer that casts its two inputs to a Map and a SkuSetRecord and hands
 * both to ApplyEffectUtility.access$50400. Inputs of other types fail with ClassCastException
 * before the helper runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetRecord;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final class ApplyEffectUtility$$Lambda$42 implements BiConsumer {
    private static final ApplyEffectUtility$$Lambda$42 instance = new ApplyEffectUtility$$Lambda$42();

    private ApplyEffectUtility$$Lambda$42() {
    }

    public static BiConsumer get$Lambda() {
        return instance;
    }

    public void accept(Object obj, Object obj2) {
        ApplyEffectUtility.access$50400((Map) obj, (SkuSetRecord) obj2);
    }
}
