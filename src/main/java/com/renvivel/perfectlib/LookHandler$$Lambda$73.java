/*
 * Provides one shared Guava Function that maps a LookServerResponse.LookServerItem to the value
 * LookHandler.access$49000 returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class LookHandler$$Lambda$73 implements Function {
    private static final LookHandler$$Lambda$73 instance = new LookHandler$$Lambda$73();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$49000((LookServerResponse.LookServerItem) obj);
    }

    private LookHandler$$Lambda$73() {}
}
