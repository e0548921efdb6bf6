/*
 * Stateless error Consumer shared through one static instance: every Throwable it receives is
 * passed to SkuHandler.logError, with no other handling here.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$49 implements Consumer {
    private static final SkuHandler$$Lambda$49 instance = new SkuHandler$$Lambda$49();

    private SkuHandler$$Lambda$49() {
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.logError((Throwable) obj);
    }

    public static Consumer create() {
        return instance;
    }
}
