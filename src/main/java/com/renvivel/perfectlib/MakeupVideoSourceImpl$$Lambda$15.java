/*
 * Function that passes the collected sub-type list through lambda$getMakeupSubTypes$12, which
 * turns an empty list into a single NONE entry.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$15 implements Function {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final MakeupVideoSourceImpl$$Lambda$15 instance = new MakeupVideoSourceImpl$$Lambda$15();

    private MakeupVideoSourceImpl$$Lambda$15() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupVideoSourceImpl.lambda$getMakeupSubTypes$12((List) obj);
    }
}
