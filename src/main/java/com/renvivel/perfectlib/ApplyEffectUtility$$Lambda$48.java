/*
 * Shared stateless reactive Function mapping each SkuResponse to the result of
 * ApplyEffectUtility.access$47500. Since it keeps no state of its own, the single instance from
 * get$Lambda() can be reused wherever this mapping is needed.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$48 implements Function {
    private static final ApplyEffectUtility$$Lambda$48 instance = new ApplyEffectUtility$$Lambda$48();

    private ApplyEffectUtility$$Lambda$48() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$47500((SkuResponse) obj);
    }
}
