/*
 * Shared stateless BiConsumer that adds one ProductMappingDatabase.IdRow into a HashMap through
 * SkuHandler.putSkuSetId, a shape suited to collecting rows into a map; getInstance returns the
 * one instance built at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.HashMap;

final /* synthetic */ class SkuHandler$$Lambda$127 implements BiConsumer {
    private static final /* synthetic */ SkuHandler$$Lambda$127 instance;

    static {
        instance = new SkuHandler$$Lambda$127();
    }

    private SkuHandler$$Lambda$127() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Both casts must hold: the first argument must be a HashMap and the second an IdRow, or
        // ClassCastException is thrown before the helper runs.
        SkuHandler.putSkuSetId((HashMap) obj, (ProductMappingDatabase.IdRow) obj2);
    }
}
