/*
 * Adapts LookHandler.access$50700 to a Consumer of Boolean results and delivers each one to the
 * CheckNeedToUpdateCallback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$2 implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback;

    private LookHandler$$Lambda$2(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.checkNeedToUpdateCallback = checkNeedToUpdateCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new LookHandler$$Lambda$2(checkNeedToUpdateCallback);
    }

    /**
     * The value is cast, not unboxed, so a null Boolean reaches access$50700 unchanged; a
     * non-Boolean throws ClassCastException.
     */
    public final void accept(Object obj) {
        LookHandler.access$50700(this.checkNeedToUpdateCallback, (Boolean) obj);
    }
}
