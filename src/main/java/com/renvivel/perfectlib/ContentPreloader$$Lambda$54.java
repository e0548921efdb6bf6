/*
 * RxJava Function that forwards the captured ContentPreloader and String, followed by the incoming
 * Throwable, to ContentPreloader.access$48900 and returns its result; a non-Throwable argument
 * fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class ContentPreloader$$Lambda$54 implements Function {
    private final ContentPreloader arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$54(ContentPreloader contentPreloader, String str) {
        this.arg$1 = contentPreloader;
        this.arg$2 = str;
    }

    public static Function lambdaFactory$(ContentPreloader contentPreloader, String str) {
        return new ContentPreloader$$Lambda$54(contentPreloader, str);
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$48900(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
