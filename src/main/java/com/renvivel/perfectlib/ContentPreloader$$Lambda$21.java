/*
 * Maps a Throwable to the result of the static
 * ContentPreloader.lambda$downloadEyelashLook$21$ContentPreloader, through one shared ReactiveX
 * Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$21 implements Function {
    private static final ContentPreloader$$Lambda$21 instance = new ContentPreloader$$Lambda$21();

    private ContentPreloader$$Lambda$21() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * Input that is not a Throwable throws ClassCastException at the cast.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$downloadEyelashLook$21$ContentPreloader((Throwable) obj);
    }
}
