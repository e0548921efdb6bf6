/*
 * Turns a DownloadProductsCallback into a plain Runnable that, whenever run, calls
 * SkuHandler.notifyDownloadProductsComplete with that captured callback; each create call builds a
 * new wrapper.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class SkuHandler$$Lambda$46 implements Runnable {
    private final SkuHandler.DownloadProductsCallback callback;

    private SkuHandler$$Lambda$46(SkuHandler.DownloadProductsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SkuHandler.notifyDownloadProductsComplete(this.callback);
    }

    public static Runnable create(SkuHandler.DownloadProductsCallback callback) {
        return new SkuHandler$$Lambda$46(callback);
    }
}
