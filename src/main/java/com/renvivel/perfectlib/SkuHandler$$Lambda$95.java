/*
 * Shared, stateless BiConsumer that passes a Map and a TaskResponse.ResponseError to
 * SkuHandler.lambda$null$27.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$95 implements BiConsumer {
    private static final SkuHandler$$Lambda$95 instance = new SkuHandler$$Lambda$95();

    private SkuHandler$$Lambda$95() {
    }

    public static BiConsumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Both arguments are cast first, so a wrong type in either position throws
        // ClassCastException before the handler runs.
        SkuHandler.lambda$null$27((Map) obj, (TaskResponse.ResponseError) obj2);
    }
}
