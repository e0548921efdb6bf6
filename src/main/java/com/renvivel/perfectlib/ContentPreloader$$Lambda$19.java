/*
 * Maps each SkuRecord, as a ReactiveX Function, to the result of
 * lambda$downloadEyelashLook$19$ContentPreloader on the preloader captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$19 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$19(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$19(contentPreloader);
    }

    /**
     * A non-SkuRecord input fails the cast. The delegate's return value becomes the mapped value
     * unchanged.
     */
    public Object apply(Object obj) {
        return this.arg$1.lambda$downloadEyelashLook$19$ContentPreloader((SkuRecord) obj);
    }
}
