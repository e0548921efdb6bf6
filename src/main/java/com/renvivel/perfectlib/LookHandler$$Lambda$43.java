/*
 * Adapts a LookHandler instance into an RxJava Function that maps a String to the result of that
 * instance's getDownloadedLookInfo.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$43 implements Function {
    private final LookHandler arg$1;

    private LookHandler$$Lambda$43(LookHandler lookHandler) {
        this.arg$1 = lookHandler;
    }

    public static Function lambdaFactory$(LookHandler lookHandler) {
        return new LookHandler$$Lambda$43(lookHandler);
    }

    @Override
    public Object apply(Object obj) {
        return this.arg$1.getDownloadedLookInfo((String) obj);
    }
}
