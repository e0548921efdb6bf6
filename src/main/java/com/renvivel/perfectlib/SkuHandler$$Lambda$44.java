/*
 * Packages a SkuHandler, a boolean and an AtomicReference into a SingleTransformer, so a Single
 * chain can be routed through SkuHandler.applyDownloadTransform with those values fixed at create
 * time; each create call yields a new instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.SingleTransformer;

import java.util.concurrent.atomic.AtomicReference;

final /* synthetic */ class SkuHandler$$Lambda$44 implements SingleTransformer {
    private final SkuHandler skuHandler;
    private final boolean flag;
    /**
     * Held by reference, so every transformer built from the same AtomicReference sees the same
     * container and its current value.
     */
    private final AtomicReference atomicReference;

    private SkuHandler$$Lambda$44(SkuHandler skuHandler, boolean flag, AtomicReference atomicReference) {
        this.skuHandler = skuHandler;
        this.flag = flag;
        this.atomicReference = atomicReference;
    }

    @Override
    public SingleSource apply(Single single) {
        return this.skuHandler.applyDownloadTransform(this.flag, this.atomicReference, single);
    }

    public static SingleTransformer create(SkuHandler skuHandler, boolean flag, AtomicReference atomicReference) {
        return new SkuHandler$$Lambda$44(skuHandler, flag, atomicReference);
    }
}
