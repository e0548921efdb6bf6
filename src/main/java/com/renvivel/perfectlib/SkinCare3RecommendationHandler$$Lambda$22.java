/*
 * Forwards a downloaded product map to SkinCare3RecommendationHandler.onProductsDownloaded,
 * together with the list, map and callback captured at creation. Since a Consumer returns nothing,
 * any effect of this step happens inside that method through the objects it receives.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class SkinCare3RecommendationHandler$$Lambda$22 implements Consumer {
    private final List list;
    private final Map map;
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$22(List list, Map map, RecommendationHandler.SyncServerCallback callback) {
        this.list = list;
        this.map = map;
        this.callback = callback;
    }

    public static Consumer create(List list, Map map, RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$22(list, map, callback);
    }

    @Override
    public void accept(Object obj) {
        SkinCare3RecommendationHandler.onProductsDownloaded(this.list, this.map, this.callback, (Map) obj);
    }
}
