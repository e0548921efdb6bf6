/*
 * RxJava Function bound to the ContentPreloader given to the factory: apply casts each item to
 * String and returns ContentPreloader.access$18300's result for that instance and string.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class ContentPreloader$$Lambda$9 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$9(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$9(contentPreloader);
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$18300(this.arg$1, (String) obj);
    }
}
