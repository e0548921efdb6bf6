/*
 * Function that maps a Boolean to the result of SkuHandler.lambda$null$59, paired with a
 * PerfectEffect captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$9 implements Function {
    private final PerfectEffect arg$1;

    private SkuHandler$$Lambda$9(PerfectEffect perfectEffect) {
        this.arg$1 = perfectEffect;
    }

    public static Function lambdaFactory$(PerfectEffect perfectEffect) {
        return new SkuHandler$$Lambda$9(perfectEffect);
    }

    @Override
    public Object apply(Object obj) {
        // A null input passes the cast to Boolean and reaches the handler as null.
        return SkuHandler.lambda$null$59(this.arg$1, (Boolean) obj);
    }
}
