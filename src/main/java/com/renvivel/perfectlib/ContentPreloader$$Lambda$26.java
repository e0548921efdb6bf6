/*
 * Maps each LookItem to the result of downloadSingleLook on the ContentPreloader captured at
 * creation, as a ReactiveX Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$26 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$26(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$26(contentPreloader);
    }

    /**
     * Input that is not a LookItem fails the cast. The delegate's result is passed on unchanged as
     * the mapped value.
     */
    public Object apply(Object obj) {
        return this.arg$1.downloadSingleLook((LookItem) obj);
    }
}
