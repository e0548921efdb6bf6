/*
 * Holds a ContentPreloader and passes it to the static
 * ContentPreloader.lambda$cleanCacheIfOverSize$2$ContentPreloader only when call runs.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$4 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$4(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$4(contentPreloader);
    }

    /**
     * An IOException from the delegate propagates out of call.
     */
    public Object call() throws IOException {
        return ContentPreloader.lambda$cleanCacheIfOverSize$2$ContentPreloader(this.arg$1);
    }
}
