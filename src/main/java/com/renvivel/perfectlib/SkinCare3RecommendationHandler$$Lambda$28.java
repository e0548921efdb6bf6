/*
 * Collector step that adds one ProductsResponse.Product to a ConcurrentHashMap keyed by its
 * productId. A later product with the same id replaces the earlier one. Because ConcurrentHashMap
 * rejects null keys, a product with a null productId throws NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.ProductsResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.concurrent.ConcurrentHashMap;

final class SkinCare3RecommendationHandler$$Lambda$28 implements BiConsumer {
    private static final SkinCare3RecommendationHandler$$Lambda$28 INSTANCE = new SkinCare3RecommendationHandler$$Lambda$28();

    private SkinCare3RecommendationHandler$$Lambda$28() {
    }

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ((ConcurrentHashMap) obj).put(((ProductsResponse.Product) obj2).productId, (ProductsResponse.Product) obj2);
    }
}
