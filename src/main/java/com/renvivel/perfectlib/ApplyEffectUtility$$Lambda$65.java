/*
 * Reactive Consumer bound to one Sku that discards each received value and instead passes the
 * captured Sku to ApplyEffectUtility.access$50000, once per accept() call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$$Lambda$65 implements Consumer {
    private final Sku arg$2;

    private ApplyEffectUtility$$Lambda$65(Sku sku) {
        this.arg$2 = sku;
    }

    public static Consumer get$Lambda(Sku sku) {
        return new ApplyEffectUtility$$Lambda$65(sku);
    }

    public void accept(Object obj) {
        ApplyEffectUtility.access$50000(this.arg$2);
    }
}
