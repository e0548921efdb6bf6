/*
 * RxJava Predicate bound to the ContentPreloader given to the factory: test casts each item to
 * String and returns ContentPreloader.access$47900's answer for that instance and string.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$8 implements Predicate {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$8(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Predicate lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$8(contentPreloader);
    }

    public final boolean test(Object obj) {
        return ContentPreloader.access$47900(this.arg$1, (String) obj);
    }
}
