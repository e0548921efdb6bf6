/*
 * Consumer that calls LookHandler.access$51000 with the DownloadCallback it holds whenever it
 * receives a value.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$25 implements Consumer {
    private final LookHandler.DownloadCallback downloadCallback;

    private LookHandler$$Lambda$25(LookHandler.DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public static Consumer create(LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$25(downloadCallback);
    }

    /**
     * The received value is never read, so its type and whether it is null do not matter.
     */
    public final void accept(Object obj) {
        LookHandler.access$51000(this.downloadCallback);
    }
}
