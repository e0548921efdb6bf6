/*
 * Provides one shared Guava Function that maps a LookServerResponse.LookServerItem to the value
 * LookHandler.access$49500 returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class LookHandler$$Lambda$54 implements Function {
    private static final LookHandler$$Lambda$54 instance = new LookHandler$$Lambda$54();

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.access$49500((LookServerResponse.LookServerItem) obj);
    }

    private LookHandler$$Lambda$54() {}
}
