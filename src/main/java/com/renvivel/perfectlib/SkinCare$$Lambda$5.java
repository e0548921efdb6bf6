/*
 * Maps a Throwable through InternalErrorRetriever.toErrorSource and returns that method's result
 * as this Function's output. A single shared instance is reused because nothing is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkinCare$$Lambda$5 implements Function {
    private static final SkinCare$$Lambda$5 instance = new SkinCare$$Lambda$5();

    private SkinCare$$Lambda$5() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Only Throwable inputs pass this cast; any other type throws ClassCastException.
        return InternalErrorRetriever.toErrorSource((Throwable) obj);
    }
}
