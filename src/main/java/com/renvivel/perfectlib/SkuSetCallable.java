/*
 * Defers a SKU task: it captures a Sku, an image source and a cancel handle, and passes them to
 * ApplyEffectUtility.downloadSku only when call() runs, returning its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import java.util.concurrent.Callable;

final class SkuSetCallable implements Callable {
    private final Sku sku;
    private final Configuration.ImageSource imageSource;
    private final DownloadTaskCancelable cancelable;

    private SkuSetCallable(final Sku sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable) {
        this.sku = sku;
        this.imageSource = imageSource;
        this.cancelable = cancelable;
    }

    public static Callable create(final Sku sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable) {
        return new SkuSetCallable(sku, imageSource, cancelable);
    }

    @Override
    public final Object call() {
        // Nothing runs at construction. Each call repeats the work with the same captured
        // arguments, so the handle given to create applies to every run.
        return ApplyEffectUtility.downloadSku(sku, imageSource, cancelable);
    }
}
