/*
 * Shared stateless Guava Function, not the reactive one. It casts each input to SkuTask.Item and
 * returns ApplyEffectUtility.access$49600 of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTask;
import com.renvivel.thirdparty.com.google.common.base.Function;

final class ApplyEffectUtility$$Lambda$63 implements Function {
    private static final ApplyEffectUtility$$Lambda$63 instance = new ApplyEffectUtility$$Lambda$63();

    private ApplyEffectUtility$$Lambda$63() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    public Object apply(Object obj) {
        return ApplyEffectUtility.access$49600((SkuTask.Item) obj);
    }
}
