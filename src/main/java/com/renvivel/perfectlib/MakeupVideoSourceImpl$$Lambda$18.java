/*
 * Function used with onErrorResumeNext: it logs the failure and returns an empty Observable, so a
 * single sub type that cannot be converted drops out instead of ending the stream.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$18 implements Function {
    /**
     * Holds no state, so every caller shares this one instance.
     */
    private static final MakeupVideoSourceImpl$$Lambda$18 instance = new MakeupVideoSourceImpl$$Lambda$18();

    private MakeupVideoSourceImpl$$Lambda$18() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupVideoSourceImpl.lambda$null$15((Throwable) obj);
    }
}
