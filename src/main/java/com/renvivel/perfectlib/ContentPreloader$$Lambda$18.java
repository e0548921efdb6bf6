/*
 * Holds a ContentPreloader and runs its lambda$downloadHairstyle$18$ContentPreloader only when
 * call is invoked.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$18 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$18(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$18(contentPreloader);
    }

    /**
     * A FileNotFoundException thrown by the delegate reaches whoever invokes call.
     */
    public Object call() throws FileNotFoundException {
        return this.arg$1.lambda$downloadHairstyle$18$ContentPreloader();
    }
}
