/*
 * Holds a File and hands it to the static
 * ContentPreloader.lambda$downloadBanner$33$ContentPreloader only when call runs.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$33 implements Callable {
    private final File arg$1;

    private ContentPreloader$$Lambda$33(File file) {
        this.arg$1 = file;
    }

    /**
     * Each call builds a new Callable bound to the given File.
     */
    public static Callable create(File file) {
        return new ContentPreloader$$Lambda$33(file);
    }

    public Object call() {
        return ContentPreloader.lambda$downloadBanner$33$ContentPreloader(this.arg$1);
    }
}
