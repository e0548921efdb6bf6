/*
 * RxJava Function that passes the ContentPreloader, File and String captured by the factory, then
 * the incoming Throwable, to ContentPreloader.access$48800 and returns its result; an argument
 * that is not a Throwable fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.io.File;

final /* synthetic */ class ContentPreloader$$Lambda$50 implements Function {
    private final ContentPreloader arg$1;
    private final File arg$2;
    private final String arg$3;

    private ContentPreloader$$Lambda$50(ContentPreloader contentPreloader, File file, String str) {
        this.arg$1 = contentPreloader;
        this.arg$2 = file;
        this.arg$3 = str;
    }

    public static Function lambdaFactory$(ContentPreloader contentPreloader, File file, String str) {
        return new ContentPreloader$$Lambda$50(contentPreloader, file, str);
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$48800(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
