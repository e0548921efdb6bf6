/*
 * RxJava Function that maps a RequestTask.Response to the result of SkuHandler.access$58600, with
 * a string fixed at creation as the first argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$22 implements Function {
    private final String arg$1;

    private SkuHandler$$Lambda$22(String str) {
        this.arg$1 = str;
    }

    public static Function forName(String str) {
        return new SkuHandler$$Lambda$22(str);
    }

    public final Object apply(Object obj) {
        // A non-Response input throws ClassCastException before the call is made.
        return SkuHandler.access$58600(this.arg$1, (RequestTask.Response) obj);
    }
}
