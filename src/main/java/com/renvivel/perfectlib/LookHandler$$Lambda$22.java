/*
 * Error Consumer that forwards a Throwable and the captured GetListCallback to
 * LookHandler.access$13100. It takes the same callback type as LookHandler$$Lambda$21 but receives
 * a Throwable instead of a List.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$22 implements Consumer {
    private final LookHandler.GetListCallback getListCallback;

    private LookHandler$$Lambda$22(LookHandler.GetListCallback getListCallback) {
        this.getListCallback = getListCallback;
    }

    public static Consumer create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$22(getListCallback);
    }

    public final void accept(Object obj) {
        LookHandler.access$13100(this.getListCallback, (Throwable) obj);
    }
}
