/*
 * RxJava Consumer that passes each emitted Boolean, with a string fixed at creation, on to
 * SkuHandler.access$57500.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$208 implements Consumer {
    private final String arg$1;

    private SkuHandler$$Lambda$208(String str) {
        this.arg$1 = str;
    }

    public static Consumer forName(String str) {
        return new SkuHandler$$Lambda$208(str);
    }

    public final void accept(Object obj) {
        // Anything other than a Boolean or null fails this cast with ClassCastException.
        SkuHandler.access$57500(this.arg$1, (Boolean) obj);
    }
}
