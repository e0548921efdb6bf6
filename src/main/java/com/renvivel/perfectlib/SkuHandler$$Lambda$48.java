/*
 * Feeds each Pair emitted by a download stream, together with the captured
 * DownloadProductsCallback, into SkuHandler.handleDownloadProductsPair; a value that is not a Pair
 * fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class SkuHandler$$Lambda$48 implements Consumer {
    private final SkuHandler.DownloadProductsCallback callback;

    private SkuHandler$$Lambda$48(SkuHandler.DownloadProductsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.handleDownloadProductsPair(this.callback, (Pair) obj);
    }

    public static Consumer create(SkuHandler.DownloadProductsCallback callback) {
        return new SkuHandler$$Lambda$48(callback);
    }
}
