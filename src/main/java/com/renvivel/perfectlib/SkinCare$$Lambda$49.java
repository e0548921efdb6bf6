/*
 * Runs SkinCare.access$16900 each time this Consumer is called and ignores the item passed in. One
 * static instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkinCare$$Lambda$49 implements Consumer {
    private static final SkinCare$$Lambda$49 instance = new SkinCare$$Lambda$49();

    private SkinCare$$Lambda$49() {
    }

    public static Consumer get$Lambda() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is never read, so any item, including null, triggers the same call.
        SkinCare.access$16900();
    }
}
