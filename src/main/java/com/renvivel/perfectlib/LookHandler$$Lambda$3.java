/*
 * Error Consumer that pairs each Throwable with the CheckNeedToUpdateCallback fixed at creation
 * and hands both to LookHandler.access$50800.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$3 implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback;

    private LookHandler$$Lambda$3(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.checkNeedToUpdateCallback = checkNeedToUpdateCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new LookHandler$$Lambda$3(checkNeedToUpdateCallback);
    }

    /**
     * It takes the same callback type as LookHandler$$Lambda$2, which receives a Boolean result
     * where this one receives an error.
     */
    public final void accept(Object obj) {
        LookHandler.access$50800(this.checkNeedToUpdateCallback, (Throwable) obj);
    }
}
