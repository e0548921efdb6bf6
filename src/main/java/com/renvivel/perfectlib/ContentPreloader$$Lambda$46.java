/*
 * Stateless Guava Function, so the factory always returns one shared instance; apply casts its
 * argument to SkuDataForProtocol.DownloadComponent, throwing ClassCastException otherwise, and
 * returns ContentPreloader.access$49400's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Function;

final /* synthetic */ class ContentPreloader$$Lambda$46 implements Function {
    private static final ContentPreloader$$Lambda$46 instance = new ContentPreloader$$Lambda$46();

    private ContentPreloader$$Lambda$46() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public final Object apply(Object obj) {
        return ContentPreloader.access$49400((SkuDataForProtocol.DownloadComponent) obj);
    }
}
