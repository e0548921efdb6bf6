/*
 * Runnable that calls LookHandler.access$36400 with a shared AtomicInteger, a
 * DownloadLooksCallback and a fixed int count.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class LookHandler$$Lambda$35 implements Runnable {
    private final AtomicInteger atomicInteger;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    /**
     * This int is copied at creation while the AtomicInteger is shared. So access$36400 receives
     * the counter's state at the moment of the run, but this count as it was at creation.
     */
    private final int count;

    private LookHandler$$Lambda$35(AtomicInteger atomicInteger, LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        this.atomicInteger = atomicInteger;
        this.downloadLooksCallback = downloadLooksCallback;
        this.count = i;
    }

    public static Runnable create(AtomicInteger atomicInteger, LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        return new LookHandler$$Lambda$35(atomicInteger, downloadLooksCallback, i);
    }

    public final void run() {
        LookHandler.access$36400(this.atomicInteger, this.downloadLooksCallback, this.count);
    }
}
