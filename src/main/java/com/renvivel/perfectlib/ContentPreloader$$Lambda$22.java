/*
 * Runs the static, argument-free ContentPreloader.lambda$downloadEyelashLook$22$ContentPreloader
 * as a ReactiveX Action. It holds no state, so every caller gets the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ContentPreloader$$Lambda$22 implements Action {
    private static final ContentPreloader$$Lambda$22 instance = new ContentPreloader$$Lambda$22();

    private ContentPreloader$$Lambda$22() {
    }

    public static Action getInstance() {
        return instance;
    }

    public void run() {
        ContentPreloader.lambda$downloadEyelashLook$22$ContentPreloader();
    }
}
