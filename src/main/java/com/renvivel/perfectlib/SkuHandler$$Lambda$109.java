/*
 * Shared stateless Action whose run delegates to SkuHandler.runFinishAction; getInstance returns
 * the instance created during class initialisation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$109 implements Action {
    private static final /* synthetic */ SkuHandler$$Lambda$109 instance;

    static {
        instance = new SkuHandler$$Lambda$109();
    }

    private SkuHandler$$Lambda$109() {
    }

    public static Action getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        SkuHandler.runFinishAction();
    }
}
