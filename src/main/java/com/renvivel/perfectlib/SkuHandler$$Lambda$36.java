/*
 * RxJava Consumer that passes each emitted List, with a PerfectEffect and a
 * SkuHandler.GetListCallback fixed at creation, to SkuHandler.access$63400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$36 implements Consumer {
    private final PerfectEffect arg$1;
    private final SkuHandler.GetListCallback arg$2;

    private SkuHandler$$Lambda$36(PerfectEffect perfectEffect, SkuHandler.GetListCallback getListCallback) {
        this.arg$1 = perfectEffect;
        this.arg$2 = getListCallback;
    }

    public static Consumer create(PerfectEffect perfectEffect, SkuHandler.GetListCallback getListCallback) {
        return new SkuHandler$$Lambda$36(perfectEffect, getListCallback);
    }

    public final void accept(Object obj) {
        // The two captured values come first and the List last, and the cast checks only that the
        // input is a List.
        SkuHandler.access$63400(this.arg$1, this.arg$2, (List) obj);
    }
}
