/*
 * Binds a ContentPreloader and a LookItem. When call runs, both go to the static
 * ContentPreloader.lambda$checkMemory$38$ContentPreloader, so nothing happens when the Callable is
 * only built.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$37 implements Callable {
    private final ContentPreloader arg$1;
    /**
     * The LookItem fixed at creation. Each create call gives a new wrapper, so each look keeps its
     * own binding.
     */
    private final LookItem arg$2;

    private ContentPreloader$$Lambda$37(ContentPreloader contentPreloader, LookItem lookItem) {
        this.arg$1 = contentPreloader;
        this.arg$2 = lookItem;
    }

    public static Callable create(ContentPreloader contentPreloader, LookItem lookItem) {
        return new ContentPreloader$$Lambda$37(contentPreloader, lookItem);
    }

    /**
     * A FileNotFoundException from the delegate reaches whoever invokes call.
     */
    public Object call() throws FileNotFoundException {
        return ContentPreloader.lambda$checkMemory$38$ContentPreloader(this.arg$1, this.arg$2);
    }
}
