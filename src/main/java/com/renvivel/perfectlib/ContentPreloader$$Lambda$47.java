/*
 * RxJava Function that hands a Throwable, together with the ContentPreloader and SkuRecord
 * captured by the factory, to ContentPreloader.access$48600 and returns its result. Each factory
 * call builds a new instance, since the captured pair can differ per call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class ContentPreloader$$Lambda$47 implements Function {
    private final ContentPreloader arg$1;
    private final SkuRecord arg$2;

    private ContentPreloader$$Lambda$47(ContentPreloader contentPreloader, SkuRecord skuRecord) {
        this.arg$1 = contentPreloader;
        this.arg$2 = skuRecord;
    }

    public static Function lambdaFactory$(ContentPreloader contentPreloader, SkuRecord skuRecord) {
        return new ContentPreloader$$Lambda$47(contentPreloader, skuRecord);
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$48600(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
