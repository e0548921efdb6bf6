/*
 * BiConsumer that passes the HashMap and Sku it receives to
 * SkuHandler.lambda$buildRelatedSkuPurchasedMap$100, together with a SkuHandler, a boolean and a
 * Map captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$84 implements BiConsumer {
    private final SkuHandler arg$1;
    private final boolean arg$2;
    private final Map arg$3;

    private SkuHandler$$Lambda$84(SkuHandler skuHandler, boolean z, Map map) {
        this.arg$1 = skuHandler;
        this.arg$2 = z;
        this.arg$3 = map;
    }

    public static BiConsumer lambdaFactory$(SkuHandler skuHandler, boolean z, Map map) {
        return new SkuHandler$$Lambda$84(skuHandler, z, map);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The first argument must really be a HashMap, not just any Map, or this cast throws
        // ClassCastException; the captured arg$3 carries no such requirement.
        SkuHandler.lambda$buildRelatedSkuPurchasedMap$100(this.arg$1, this.arg$2, this.arg$3, (HashMap) obj, (Sku) obj2);
    }
}
