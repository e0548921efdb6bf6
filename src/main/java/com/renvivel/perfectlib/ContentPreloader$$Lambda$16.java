/*
 * Turns a Throwable into the result of the static
 * ContentPreloader.lambda$downloadFunSticker$14$ContentPreloader, through one shared ReactiveX
 * Function instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$16 implements Function {
    private static final ContentPreloader$$Lambda$16 instance = new ContentPreloader$$Lambda$16();

    private ContentPreloader$$Lambda$16() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * The cast expects a Throwable; any other type throws ClassCastException.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$downloadFunSticker$14$ContentPreloader((Throwable) obj);
    }
}
