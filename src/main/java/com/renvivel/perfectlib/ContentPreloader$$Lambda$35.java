/*
 * Binds a Callable and a String. When call runs, both go to the static
 * ContentPreloader.lambda$append$36$ContentPreloader.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$35 implements Callable {
    /**
     * The captured Callable is not run here; it is passed to the delegate as an object.
     */
    private final Callable arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$35(Callable callable, String str) {
        this.arg$1 = callable;
        this.arg$2 = str;
    }

    public static Callable create(Callable callable, String str) {
        return new ContentPreloader$$Lambda$35(callable, str);
    }

    public Object call() {
        return ContentPreloader.lambda$append$36$ContentPreloader(this.arg$1, this.arg$2);
    }
}
