/*
 * Maps each RequestTask.Response to whatever SkinCare.access$36400 returns. It keeps no state, so
 * one static instance is reused as the Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkinCare$$Lambda$48 implements Function {
    private static final SkinCare$$Lambda$48 instance = new SkinCare$$Lambda$48();

    private SkinCare$$Lambda$48() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // The helper's return value becomes the mapped item. The input must be a
        // RequestTask.Response, or the cast throws.
        return SkinCare.access$36400((RequestTask.Response) obj);
    }
}
