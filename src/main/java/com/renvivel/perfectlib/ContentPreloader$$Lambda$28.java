/*
 * Maps a Throwable to the result of the static
 * ContentPreloader.lambda$downloadLook$28$ContentPreloader, through one shared ReactiveX Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$28 implements Function {
    private static final ContentPreloader$$Lambda$28 instance = new ContentPreloader$$Lambda$28();

    private ContentPreloader$$Lambda$28() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * A value that is not a Throwable throws ClassCastException at the cast.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$downloadLook$28$ContentPreloader((Throwable) obj);
    }
}
