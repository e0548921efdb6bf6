/*
 * Pairs a DownloadLooksCallback with an int in a Runnable that passes both to
 * LookHandler.access$6100 on run.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class LookHandler$$Lambda$63 implements Runnable {
    private final LookHandler.DownloadLooksCallback arg$1;
    /**
     * The int is copied at construction, so later changes by the creator are not seen.
     */
    private final int arg$2;

    private LookHandler$$Lambda$63(LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        this.arg$1 = downloadLooksCallback;
        this.arg$2 = i;
    }

    public static Runnable lambdaFactory$(LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        return new LookHandler$$Lambda$63(downloadLooksCallback, i);
    }

    @Override
    public void run() {
        LookHandler.access$6100(this.arg$1, this.arg$2);
    }
}
