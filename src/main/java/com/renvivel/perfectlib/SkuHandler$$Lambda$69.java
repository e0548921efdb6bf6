/*
 * Stateless BiConsumer with one shared instance: each call casts its first argument to a Map and
 * its second to a TaskResponse.ResponseError, then passes both to SkuHandler.putResponseError.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$69 implements BiConsumer {
    private static final SkuHandler$$Lambda$69 instance = new SkuHandler$$Lambda$69();

    private SkuHandler$$Lambda$69() {
    }

    @Override
    public void accept(Object obj, Object obj2) {
        SkuHandler.putResponseError((Map) obj, (TaskResponse.ResponseError) obj2);
    }

    public static BiConsumer create() {
        return instance;
    }
}
