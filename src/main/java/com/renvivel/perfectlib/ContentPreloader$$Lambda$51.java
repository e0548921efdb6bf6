/*
 * Callable holding only a String: nothing runs until call, which returns
 * ContentPreloader.access$23200 applied to that string, so no ContentPreloader instance is kept.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$51 implements Callable {
    private final String arg$1;

    private ContentPreloader$$Lambda$51(String str) {
        this.arg$1 = str;
    }

    public static Callable lambdaFactory$(String str) {
        return new ContentPreloader$$Lambda$51(str);
    }

    public final Object call() {
        return ContentPreloader.access$23200(this.arg$1);
    }
}
