/*
 * RxJava Function that maps a RequestTask.Response through SkuHandler.access$51100, with two
 * strings fixed at creation passed ahead of it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$211 implements Function {
    private final String arg$1;
    private final String arg$2;

    private SkuHandler$$Lambda$211(String str, String str2) {
        this.arg$1 = str;
        this.arg$2 = str2;
    }

    /**
     * The first string becomes arg$1 and the second arg$2, and they reach the callee in that
     * order, so swapping them here swaps them in the call.
     */
    public static Function forNames(String str, String str2) {
        return new SkuHandler$$Lambda$211(str, str2);
    }

    public final Object apply(Object obj) {
        return SkuHandler.access$51100(this.arg$1, this.arg$2, (RequestTask.Response) obj);
    }
}
