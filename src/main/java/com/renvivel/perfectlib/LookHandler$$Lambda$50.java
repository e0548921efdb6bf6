/*
 * Exposes one shared RxJava Action that, when run, calls the no-argument static
 * LookHandler.access$49200.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$50 implements Action {
    private static final LookHandler$$Lambda$50 instance = new LookHandler$$Lambda$50();

    /**
     * Always returns the single static instance.
     */
    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        LookHandler.access$49200();
    }

    private LookHandler$$Lambda$50() {}
}
