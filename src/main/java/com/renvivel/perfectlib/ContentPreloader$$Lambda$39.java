/*
 * Turns a Throwable into the result of the static
 * ContentPreloader.lambda$downloadMakeUpItem$5$ContentPreloader, passing the captured preloader
 * and LookItem along with the error.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$39 implements Function {
    private final ContentPreloader arg$1;
    private final LookItem arg$2;

    private ContentPreloader$$Lambda$39(ContentPreloader contentPreloader, LookItem lookItem) {
        this.arg$1 = contentPreloader;
        this.arg$2 = lookItem;
    }

    public static Function create(ContentPreloader contentPreloader, LookItem lookItem) {
        return new ContentPreloader$$Lambda$39(contentPreloader, lookItem);
    }

    /**
     * The argument order is preloader, then LookItem, then the Throwable from the stream. Input
     * that is not a Throwable fails the cast.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$downloadMakeUpItem$5$ContentPreloader(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
