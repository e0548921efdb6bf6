/*
 * Guava Predicate that judges each SkuTarget.SkuTargetItem against a map fixed at creation,
 * leaving the decision to SkuHandler.access$62000.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuTarget;
import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$206 implements Predicate {
    /**
     * The map is held by reference, so changes made to it after forMap affect later tests.
     */
    private final Map arg$1;

    private SkuHandler$$Lambda$206(Map map) {
        this.arg$1 = map;
    }

    public static Predicate forMap(Map map) {
        return new SkuHandler$$Lambda$206(map);
    }

    public final boolean apply(Object obj) {
        // Any argument other than a SkuTargetItem or null fails this cast with ClassCastException
        // before the callee runs.
        return SkuHandler.access$62000(this.arg$1, (SkuTarget.SkuTargetItem) obj);
    }
}
