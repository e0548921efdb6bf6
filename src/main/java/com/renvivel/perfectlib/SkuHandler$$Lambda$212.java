/*
 * RxJava Consumer that forwards each emitted Boolean, with a string fixed at creation, to
 * SkuHandler.access$57100.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$212 implements Consumer {
    private final String arg$1;

    private SkuHandler$$Lambda$212(String str) {
        this.arg$1 = str;
    }

    public static Consumer forName(String str) {
        return new SkuHandler$$Lambda$212(str);
    }

    public final void accept(Object obj) {
        // A null emission reaches the callee as null, because the cast does not reject it.
        SkuHandler.access$57100(this.arg$1, (Boolean) obj);
    }
}
