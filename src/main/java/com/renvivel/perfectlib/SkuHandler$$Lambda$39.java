/*
 * RxJava Function that maps a SkuSetRecord through SkuHandler.access$64300, with a boolean fixed
 * at creation as the first argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$39 implements Function {
    /**
     * The boolean is a primitive copy, so the flag cannot change after create.
     */
    private final boolean arg$1;

    private SkuHandler$$Lambda$39(boolean z) {
        this.arg$1 = z;
    }

    public static Function create(boolean z) {
        return new SkuHandler$$Lambda$39(z);
    }

    public final Object apply(Object obj) {
        return SkuHandler.access$64300(this.arg$1, (SkuSetRecord) obj);
    }
}
