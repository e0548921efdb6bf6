/*
 * Provides one shared Guava Function that maps a LookServerResponse.LookServerItem to whatever
 * LookHandler.access$46700 returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class LookHandler$$Lambda$70 implements Function {
    private static final LookHandler$$Lambda$70 instance = new LookHandler$$Lambda$70();

    /**
     * There is no captured state, so every call returns the same static instance.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$46700((LookServerResponse.LookServerItem) obj);
    }

    private LookHandler$$Lambda$70() {}
}
