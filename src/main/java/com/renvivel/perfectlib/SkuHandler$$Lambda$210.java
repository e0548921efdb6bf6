/*
 * RxJava Consumer that forwards each emitted Boolean, with a string fixed at creation, to
 * SkuHandler.access$64400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$210 implements Consumer {
    private final String arg$1;

    private SkuHandler$$Lambda$210(String str) {
        this.arg$1 = str;
    }

    public static Consumer forName(String str) {
        return new SkuHandler$$Lambda$210(str);
    }

    public final void accept(Object obj) {
        // The captured string goes first and the emitted value second, in the callee's parameter
        // order.
        SkuHandler.access$64400(this.arg$1, (Boolean) obj);
    }
}
