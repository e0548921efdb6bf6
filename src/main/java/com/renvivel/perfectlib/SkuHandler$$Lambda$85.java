/*
 * Function that maps each SkuSetRecord through SkuHandler.lambda$getSkuSetRecords$104, applying
 * the boolean fixed by lambdaFactory$ to every record.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$85 implements Function {
    private final boolean arg$1;

    private SkuHandler$$Lambda$85(boolean z) {
        this.arg$1 = z;
    }

    public static Function lambdaFactory$(boolean z) {
        return new SkuHandler$$Lambda$85(z);
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a SkuSetRecord throws ClassCastException here.
        return SkuHandler.lambda$getSkuSetRecords$104(this.arg$1, (SkuSetRecord) obj);
    }
}
