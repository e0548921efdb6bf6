/*
 * Stateless Guava-style Function returned as one shared instance by lambdaFactory$. Its apply
 * casts each input to SkuTarget.SkuTargetItem and returns SkuHandler.lambda$null$36 for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTarget;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class SkuHandler$$Lambda$204 implements Function {
    private static final SkuHandler$$Lambda$204 instance = new SkuHandler$$Lambda$204();

    private SkuHandler$$Lambda$204() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object x$0) {
        return SkuHandler.lambda$null$36((SkuTarget.SkuTargetItem) x$0);
    }
}
