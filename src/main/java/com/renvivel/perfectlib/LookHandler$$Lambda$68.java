/*
 * Wraps a DownloadCallback in an RxJava Consumer that hands each received
 * DownloadReport.ProgressReport, along with the callback, to LookHandler.access$51100.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.DownloadReport;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$68 implements Consumer {
    private final LookHandler.DownloadCallback arg$1;

    private LookHandler$$Lambda$68(LookHandler.DownloadCallback downloadCallback) {
        this.arg$1 = downloadCallback;
    }

    public static Consumer lambdaFactory$(LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$68(downloadCallback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.access$51100(this.arg$1, (DownloadReport.ProgressReport) obj);
    }
}
