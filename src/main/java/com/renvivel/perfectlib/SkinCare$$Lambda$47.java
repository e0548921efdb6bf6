/*
 * Passes each Throwable given to this Consumer on to SkinCare.access$48300. It captures no state,
 * so a single static instance is reused by every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$47 implements Consumer {
    private static final SkinCare$$Lambda$47 instance = new SkinCare$$Lambda$47();

    private SkinCare$$Lambda$47() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkinCare.access$48300((Throwable) obj);
    }
}
