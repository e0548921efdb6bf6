/*
 * Holds a String and hands it to the static
 * ContentPreloader.lambda$downloadBanner$34$ContentPreloader only when call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$34 implements Callable {
    private final String arg$1;

    private ContentPreloader$$Lambda$34(String str) {
        this.arg$1 = str;
    }

    /**
     * Each call builds a new Callable bound to the given String.
     */
    public static Callable create(String str) {
        return new ContentPreloader$$Lambda$34(str);
    }

    public Object call() {
        return ContentPreloader.lambda$downloadBanner$34$ContentPreloader(this.arg$1);
    }
}
