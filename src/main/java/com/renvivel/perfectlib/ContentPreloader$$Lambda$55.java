/*
 * Callable holding only a String: nothing runs until call, which returns
 * ContentPreloader.access$37400 applied to that string, so no ContentPreloader instance is kept.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$55 implements Callable {
    private final String arg$1;

    private ContentPreloader$$Lambda$55(String str) {
        this.arg$1 = str;
    }

    public static Callable lambdaFactory$(String str) {
        return new ContentPreloader$$Lambda$55(str);
    }

    public final Object call() {
        return ContentPreloader.access$37400(this.arg$1);
    }
}
