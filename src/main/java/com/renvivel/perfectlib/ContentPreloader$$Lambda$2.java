/*
 * Maps any input to the result of the static
 * ContentPreloader.lambda$cleanCacheIfOverSize$0$ContentPreloader, called with the captured
 * preloader.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$2 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$2(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$2(contentPreloader);
    }

    /**
     * The incoming value is ignored, so the element only triggers the call and never reaches the
     * delegate.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$cleanCacheIfOverSize$0$ContentPreloader(this.arg$1);
    }
}
