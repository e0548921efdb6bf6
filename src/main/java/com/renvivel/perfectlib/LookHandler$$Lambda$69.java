/*
 * Freezes a DownloadCallback and one DownloadReport.ProgressReport into a Runnable that, on run,
 * passes both to LookHandler.access$47800.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.DownloadReport;

final /* synthetic */ class LookHandler$$Lambda$69 implements Runnable {
    private final LookHandler.DownloadCallback arg$1;
    /**
     * Held by reference, so run uses the same report object given at construction, with whatever
     * state it has at that moment.
     */
    private final DownloadReport.ProgressReport arg$2;

    private LookHandler$$Lambda$69(LookHandler.DownloadCallback downloadCallback, DownloadReport.ProgressReport progressReport) {
        this.arg$1 = downloadCallback;
        this.arg$2 = progressReport;
    }

    public static Runnable lambdaFactory$(LookHandler.DownloadCallback downloadCallback, DownloadReport.ProgressReport progressReport) {
        return new LookHandler$$Lambda$69(downloadCallback, progressReport);
    }

    @Override
    public void run() {
        LookHandler.access$47800(this.arg$1, this.arg$2);
    }
}
