/*
 * Runnable that calls LookHandler.access$51200 with one DownloadLooksCallback, so the call can be
 * queued as a task.
 */
package com.renvivel.perfectlib;

final class LookHandler$$Lambda$27 implements Runnable {
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;

    private LookHandler$$Lambda$27(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        this.downloadLooksCallback = downloadLooksCallback;
    }

    public static Runnable create(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        return new LookHandler$$Lambda$27(downloadLooksCallback);
    }

    /**
     * Each run repeats the call, and no flag stops a second run.
     */
    public final void run() {
        LookHandler.access$51200(this.downloadLooksCallback);
    }
}
