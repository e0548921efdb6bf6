/*
 * Binds a ContentPreloader and a SkuRecord. When call runs, both go to the static
 * ContentPreloader.lambda$downloadEyelashItem$24$ContentPreloader, so the work waits until the
 * Callable is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$23 implements Callable {
    private final ContentPreloader arg$1;
    /**
     * The SkuRecord fixed at creation. Each create call makes a new wrapper, so each record keeps
     * its own Callable.
     */
    private final SkuRecord arg$2;

    private ContentPreloader$$Lambda$23(ContentPreloader contentPreloader, SkuRecord skuRecord) {
        this.arg$1 = contentPreloader;
        this.arg$2 = skuRecord;
    }

    public static Callable create(ContentPreloader contentPreloader, SkuRecord skuRecord) {
        return new ContentPreloader$$Lambda$23(contentPreloader, skuRecord);
    }

    /**
     * A FileNotFoundException from the delegate reaches the caller.
     */
    public Object call() throws FileNotFoundException {
        return ContentPreloader.lambda$downloadEyelashItem$24$ContentPreloader(this.arg$1, this.arg$2);
    }
}
