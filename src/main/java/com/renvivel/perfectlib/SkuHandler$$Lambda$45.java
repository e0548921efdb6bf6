/*
 * Packages a SkuHandler, a PerfectEffect, a boolean and an AtomicReference into a
 * SingleTransformer that routes a Single through SkuHandler.applyDownloadEffectTransform with
 * those values fixed at construction. Each create call returns a fresh instance, and the handler
 * method runs each time apply is called, not in create, so the AtomicReference's value is read at
 * transform time.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

import java.util.concurrent.atomic.AtomicReference;

final /* synthetic */ class SkuHandler$$Lambda$45 implements SingleTransformer {
    private final SkuHandler skuHandler;
    private final PerfectEffect perfectEffect;
    private final boolean flag;
    private final AtomicReference atomicReference;

    private SkuHandler$$Lambda$45(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean flag, AtomicReference atomicReference) {
        this.skuHandler = skuHandler;
        this.perfectEffect = perfectEffect;
        this.flag = flag;
        this.atomicReference = atomicReference;
    }

    @Override
    public SingleSource apply(Single single) {
        return this.skuHandler.applyDownloadEffectTransform(this.perfectEffect, this.flag, this.atomicReference, single);
    }

    public static SingleTransformer create(SkuHandler skuHandler, PerfectEffect perfectEffect, boolean flag, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$45(skuHandler, perfectEffect, flag, atomicReference);
    }
}
