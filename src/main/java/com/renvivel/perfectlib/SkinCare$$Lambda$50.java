/*
 * Sends each Throwable given to this Consumer to SkinCare.access$13100. Since it holds no state,
 * it is shared as a single static instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$50 implements Consumer {
    private static final SkinCare$$Lambda$50 instance = new SkinCare$$Lambda$50();

    private SkinCare$$Lambda$50() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkinCare.access$13100((Throwable) obj);
    }
}
