/*
 * Shared stateless BiConsumer shaped like $$Lambda$127, but it adds each IdRow through
 * SkuHandler.putSkuSetIdRow instead of putSkuSetId; getInstance returns the single instance
 * created at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.HashMap;

final /* synthetic */ class SkuHandler$$Lambda$128 implements BiConsumer {
    private static final /* synthetic */ SkuHandler$$Lambda$128 instance;

    static {
        instance = new SkuHandler$$Lambda$128();
    }

    private SkuHandler$$Lambda$128() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The HashMap arrives first and the IdRow second; both casts must succeed before
        // putSkuSetIdRow is called.
        SkuHandler.putSkuSetIdRow((HashMap) obj, (ProductMappingDatabase.IdRow) obj2);
    }
}
