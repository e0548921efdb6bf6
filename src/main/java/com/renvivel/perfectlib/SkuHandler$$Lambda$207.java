/*
 * Stateless Guava Function that turns a SkuTarget.SkuTargetItem into the value
 * SkuHandler.access$53400 returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTarget;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class SkuHandler$$Lambda$207 implements Function {
    /**
     * Built once when the class loads, and with no fields this one object can serve every caller.
     */
    private static final SkuHandler$$Lambda$207 instance = new SkuHandler$$Lambda$207();

    private SkuHandler$$Lambda$207() {
    }

    public static Function getInstance() {
        return instance;
    }

    public final Object apply(Object obj) {
        return SkuHandler.access$53400((SkuTarget.SkuTargetItem) obj);
    }
}
