/*
 * Runs the static, argument-free ContentPreloader.lambda$downloadFunSticker$15$ContentPreloader as
 * a ReactiveX Action. It holds no state, so one instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ContentPreloader$$Lambda$17 implements Action {
    private static final ContentPreloader$$Lambda$17 instance = new ContentPreloader$$Lambda$17();

    private ContentPreloader$$Lambda$17() {
    }

    public static Action getInstance() {
        return instance;
    }

    public void run() {
        ContentPreloader.lambda$downloadFunSticker$15$ContentPreloader();
    }
}
