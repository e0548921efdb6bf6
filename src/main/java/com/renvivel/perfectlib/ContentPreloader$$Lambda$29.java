/*
 * Runs the static, argument-free ContentPreloader.lambda$downloadLook$29$ContentPreloader as a
 * ReactiveX Action. It holds no state, so every caller gets the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class ContentPreloader$$Lambda$29 implements Action {
    private static final ContentPreloader$$Lambda$29 instance = new ContentPreloader$$Lambda$29();

    private ContentPreloader$$Lambda$29() {
    }

    public static Action getInstance() {
        return instance;
    }

    public void run() {
        ContentPreloader.lambda$downloadLook$29$ContentPreloader();
    }
}
