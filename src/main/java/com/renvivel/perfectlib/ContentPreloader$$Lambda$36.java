/*
 * Maps a Throwable to the result of the static ContentPreloader.lambda$append$37$ContentPreloader,
 * together with the String captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$36 implements Function {
    private final String arg$1;

    private ContentPreloader$$Lambda$36(String str) {
        this.arg$1 = str;
    }

    public static Function create(String str) {
        return new ContentPreloader$$Lambda$36(str);
    }

    /**
     * The captured String comes first in the call, then the Throwable cast from the input.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$append$37$ContentPreloader(this.arg$1, (Throwable) obj);
    }
}
