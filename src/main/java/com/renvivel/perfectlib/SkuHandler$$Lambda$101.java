/*
 * Defers sku set deletion: the captured id list goes to SkuHandler.doDeleteSkuSets only when
 * call() runs, and that method's return value becomes the Callable's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final /* synthetic */ class SkuHandler$$Lambda$101 implements Callable {
    /**
     * The list reference is kept, so changes made to that list before call() runs are what
     * doDeleteSkuSets sees.
     */
    private final List filteredSkuSetIds;

    private SkuHandler$$Lambda$101(List list) {
        this.filteredSkuSetIds = list;
    }

    public static Callable of(List list) {
        return new SkuHandler$$Lambda$101(list);
    }

    @Override
    public final Object call() {
        return SkuHandler.doDeleteSkuSets(this.filteredSkuSetIds);
    }
}
