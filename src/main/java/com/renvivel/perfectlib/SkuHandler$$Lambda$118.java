/*
 * Shared stateless Function that casts each input to ListResponse.Entry and returns what
 * SkuHandler.mapResponseEntry makes of it; getInstance returns one instance built at class load.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.ListResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$118 implements Function {
    private static final /* synthetic */ SkuHandler$$Lambda$118 instance;

    static {
        instance = new SkuHandler$$Lambda$118();
    }

    private SkuHandler$$Lambda$118() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Any other input type throws ClassCastException here rather than reaching
        // mapResponseEntry.
        return SkuHandler.mapResponseEntry((ListResponse.Entry) obj);
    }
}
