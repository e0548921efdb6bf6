/*
 * Maps each String to the result of downloadBanner on the ContentPreloader captured at creation,
 * as a ReactiveX Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$32 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$32(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$32(contentPreloader);
    }

    /**
     * Input that is not a String fails the cast. The delegate's result becomes the mapped value
     * unchanged.
     */
    public Object apply(Object obj) {
        return this.arg$1.downloadBanner((String) obj);
    }
}
