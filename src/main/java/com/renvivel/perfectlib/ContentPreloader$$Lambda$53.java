/*
 * Callable that defers ContentPreloader.access$36400 on the ContentPreloader and String captured
 * by the factory until call runs, then returns its result; each factory call builds a new instance
 * holding its own pair.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$53 implements Callable {
    private final ContentPreloader arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$53(ContentPreloader contentPreloader, String str) {
        this.arg$1 = contentPreloader;
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader, String str) {
        return new ContentPreloader$$Lambda$53(contentPreloader, str);
    }

    public final Object call() {
        return ContentPreloader.access$36400(this.arg$1, this.arg$2);
    }
}
