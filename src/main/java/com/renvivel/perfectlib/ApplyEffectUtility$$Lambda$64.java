/*
 * Reactive Consumer bound to one Sku. accept() ignores the value it receives and calls
 * ApplyEffectUtility.access$39600 with the captured Sku, so each call repeats the same helper
 * call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ApplyEffectUtility$$Lambda$64 implements Consumer {
    private final Sku arg$2;

    private ApplyEffectUtility$$Lambda$64(Sku sku) {
        this.arg$2 = sku;
    }

    public static Consumer get$Lambda(Sku sku) {
        return new ApplyEffectUtility$$Lambda$64(sku);
    }

    public void accept(Object obj) {
        ApplyEffectUtility.access$39600(this.arg$2);
    }
}
