/*
 * Calls SkinCare.access$23200 whenever this Consumer is invoked and discards the argument. The
 * single static instance is reused everywhere.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$6 implements Consumer {
    private static final SkinCare$$Lambda$6 instance = new SkinCare$$Lambda$6();

    private SkinCare$$Lambda$6() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        SkinCare.access$23200();
    }
}
