/*
 * Maps a RequestTask.Response through LookHandler.access$48500, using one shared Function instance
 * because nothing is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$12 implements Function {
    private static final LookHandler$$Lambda$12 instance = new LookHandler$$Lambda$12();

    private LookHandler$$Lambda$12() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Because Function is raw, a wrong input type is caught only here, by the cast.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$48500((RequestTask.Response) obj);
    }
}
