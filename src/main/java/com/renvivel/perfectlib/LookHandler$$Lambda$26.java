/*
 * Error Consumer that passes the captured LookInfo and DownloadCallback, plus the received
 * Throwable, to LookHandler.access$25000. It holds no LookHandler reference, so no handler
 * instance is passed to access$25000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$26 implements Consumer {
    private final LookInfo lookInfo;
    private final LookHandler.DownloadCallback downloadCallback;

    private LookHandler$$Lambda$26(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
        this.lookInfo = lookInfo;
        this.downloadCallback = downloadCallback;
    }

    public static Consumer create(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$26(lookInfo, downloadCallback);
    }

    /**
     * The arguments go in this order: LookInfo, callback, then the cast Throwable.
     */
    public final void accept(Object obj) {
        LookHandler.access$25000(this.lookInfo, this.downloadCallback, (Throwable) obj);
    }
}
