/*
 * RxJava Consumer that passes each received Throwable, with a SkuHandler.GetListCallback fixed at
 * creation, to SkuHandler.access$44600.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$37 implements Consumer {
    private final SkuHandler.GetListCallback arg$1;

    private SkuHandler$$Lambda$37(SkuHandler.GetListCallback getListCallback) {
        this.arg$1 = getListCallback;
    }

    public static Consumer create(SkuHandler.GetListCallback getListCallback) {
        return new SkuHandler$$Lambda$37(getListCallback);
    }

    public final void accept(Object obj) {
        // The callback comes first and the Throwable second, and a non-Throwable input throws
        // ClassCastException.
        SkuHandler.access$44600(this.arg$1, (Throwable) obj);
    }
}
