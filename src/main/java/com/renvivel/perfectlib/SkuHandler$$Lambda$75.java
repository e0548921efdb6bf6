/*
 * Stateless BiConsumer, kept as one shared instance, that passes a Map and a ProductInfo to
 * SkuHandler.lambda$null$57.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$75 implements BiConsumer {
    /**
     * It captures nothing, so every lambdaFactory$ call can return this same object.
     */
    private static final SkuHandler$$Lambda$75 instance = new SkuHandler$$Lambda$75();

    private SkuHandler$$Lambda$75() {
    }

    public static BiConsumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        SkuHandler.lambda$null$57((Map) obj, (ProductInfo) obj2);
    }
}
