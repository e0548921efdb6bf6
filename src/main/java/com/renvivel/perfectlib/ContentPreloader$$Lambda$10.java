/*
 * Maps a Throwable to the result of the static
 * ContentPreloader.lambda$downloadMakeUpItem$7$ContentPreloader through a ReactiveX Function.
 * Because nothing is captured, every caller gets the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$10 implements Function {
    private static final ContentPreloader$$Lambda$10 instance = new ContentPreloader$$Lambda$10();

    private ContentPreloader$$Lambda$10() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * If the stream passes anything other than a Throwable, the cast throws ClassCastException.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$downloadMakeUpItem$7$ContentPreloader((Throwable) obj);
    }
}
