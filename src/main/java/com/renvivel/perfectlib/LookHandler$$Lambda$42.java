/*
 * Wraps a CheckNeedToUpdateWithGuidsCallback in an RxJava Consumer that treats each received item
 * as a Throwable and hands it, with the callback, to LookHandler.access$50900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$42 implements Consumer {
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback arg$1;

    private LookHandler$$Lambda$42(LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.arg$1 = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer lambdaFactory$(LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new LookHandler$$Lambda$42(checkNeedToUpdateWithGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$50900(this.arg$1, (Throwable) obj);
    }
}
