/*
 * Stateless Guava Predicate, so the factory always returns one shared instance; apply casts its
 * argument to SkuDataForProtocol.DownloadComponent, throwing ClassCastException otherwise, and
 * returns ContentPreloader.access$34400's answer.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$45 implements Predicate {
    private static final ContentPreloader$$Lambda$45 instance = new ContentPreloader$$Lambda$45();

    private ContentPreloader$$Lambda$45() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    public final boolean apply(Object obj) {
        return ContentPreloader.access$34400((SkuDataForProtocol.DownloadComponent) obj);
    }
}
