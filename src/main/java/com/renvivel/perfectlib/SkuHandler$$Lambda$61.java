/*
 * Shared error Consumer: each received value is cast to Throwable and handed to
 * SkuHandler.handleDownloadError; the single static instance holds no state of its own.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$61 implements Consumer {
    private static final SkuHandler$$Lambda$61 instance = new SkuHandler$$Lambda$61();

    private SkuHandler$$Lambda$61() {
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleDownloadError((Throwable) obj);
    }

    public static Consumer create() {
        return instance;
    }
}
