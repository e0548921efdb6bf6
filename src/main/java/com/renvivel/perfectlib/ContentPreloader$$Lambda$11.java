/*
 * Runs the static, argument-free ContentPreloader.lambda$downloadMakeUpItem$8$ContentPreloader as
 * a ReactiveX Action. It holds no state, so getInstance hands the same object to every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ContentPreloader$$Lambda$11 implements Action {
    private static final ContentPreloader$$Lambda$11 instance = new ContentPreloader$$Lambda$11();

    private ContentPreloader$$Lambda$11() {
    }

    public static Action getInstance() {
        return instance;
    }

    public void run() {
        ContentPreloader.lambda$downloadMakeUpItem$8$ContentPreloader();
    }
}
