/*
 * Stateless Guava Function, so the factory always returns one shared instance; apply casts its
 * argument to SkuRecord, throwing ClassCastException otherwise, and returns
 * ContentPreloader.access$49500's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class ContentPreloader$$Lambda$48 implements Function {
    private static final ContentPreloader$$Lambda$48 instance = new ContentPreloader$$Lambda$48();

    private ContentPreloader$$Lambda$48() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$49500((SkuRecord) obj);
    }
}
