/*
 * Stateless Function that passes each RequestTask.Response to LookHandler.access$48800, served
 * through one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$75 implements Function {
    private static final LookHandler$$Lambda$75 instance = new LookHandler$$Lambda$75();

    private LookHandler$$Lambda$75() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Inputs of any other type throw ClassCastException.
        return LookHandler.access$48800((RequestTask.Response) obj);
    }
}
