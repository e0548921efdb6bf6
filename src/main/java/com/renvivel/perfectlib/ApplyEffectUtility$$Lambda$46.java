/*
 * Shared stateless reactive BiConsumer that passes a Map and a SkuResponse.Entry to
 * ApplyEffectUtility.access$50600. Both are cast from Object, so mismatched types throw
 * ClassCastException before the helper runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final class ApplyEffectUtility$$Lambda$46 implements BiConsumer {
    private static final ApplyEffectUtility$$Lambda$46 instance = new ApplyEffectUtility$$Lambda$46();

    private ApplyEffectUtility$$Lambda$46() {
    }

    public static BiConsumer get$Lambda() {
        return instance;
    }

    public void accept(Object obj, Object obj2) {
        ApplyEffectUtility.access$50600((Map) obj, (SkuResponse.Entry) obj2);
    }
}
