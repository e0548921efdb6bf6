/*
 * Reactive Function bound to one SkuDataForProtocol. apply() ignores its argument and returns
 * ApplyEffectUtility.access$48600 of the captured value, so the incoming item only triggers the
 * call.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ApplyEffectUtility$$Lambda$62 implements Function {
    private final SkuDataForProtocol arg$2;

    private ApplyEffectUtility$$Lambda$62(SkuDataForProtocol skuDataForProtocol) {
        this.arg$2 = skuDataForProtocol;
    }

    public static Function get$Lambda(SkuDataForProtocol skuDataForProtocol) {
        return new ApplyEffectUtility$$Lambda$62(skuDataForProtocol);
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$48600(this.arg$2);
    }
}
