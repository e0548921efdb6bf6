/*
 * Plain Runnable that carries a ProgressCallback and a DownloadReport.ProgressReport and, when
 * run, passes both to ApplyEffectUtility.access$35200. The pair can thus be handed to whatever
 * thread or executor runs it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.DownloadReport;
import com.renvivel.common.network.ProgressCallback;

final class ApplyEffectUtility$$Lambda$66 implements Runnable {
    private final ProgressCallback arg$2;
    private final DownloadReport.ProgressReport arg$3;

    /**
     * Both references are stored unchanged, so run() always delivers the report given at
     * construction, never a newer one.
     */
    private ApplyEffectUtility$$Lambda$66(ProgressCallback progressCallback, DownloadReport.ProgressReport progressReport) {
        this.arg$2 = progressCallback;
        this.arg$3 = progressReport;
    }

    public static Runnable get$Lambda(ProgressCallback progressCallback, DownloadReport.ProgressReport progressReport) {
        return new ApplyEffectUtility$$Lambda$66(progressCallback, progressReport);
    }

    public void run() {
        ApplyEffectUtility.access$35200(this.arg$2, this.arg$3);
    }
}
