/*
 * Stateless BiConsumer with one shared instance, in the container-plus-element form RxJava's
 * collect uses: each call casts its arguments to a Map and a Pair and passes them to
 * SkuHandler.accumulateResult.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$53 implements BiConsumer {
    private static final SkuHandler$$Lambda$53 instance = new SkuHandler$$Lambda$53();

    private SkuHandler$$Lambda$53() {
    }

    @Override
    public void accept(Object obj, Object obj2) {
        SkuHandler.accumulateResult((Map) obj, (Pair) obj2);
    }

    public static BiConsumer create() {
        return instance;
    }
}
