/*
 * Function that turns a DownloadReport.CompleteReport into a result through
 * LookHandler.access$42500, using the handler and LookInfo fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.DownloadReport;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$24 implements Function {
    private final LookHandler lookHandler;
    private final LookInfo lookInfo;

    private LookHandler$$Lambda$24(LookHandler lookHandler, LookInfo lookInfo) {
        this.lookHandler = lookHandler;
        this.lookInfo = lookInfo;
    }

    public static Function create(LookHandler lookHandler, LookInfo lookInfo) {
        return new LookHandler$$Lambda$24(lookHandler, lookInfo);
    }

    /**
     * The stored LookInfo is reused for every report this Function receives, so each report is
     * paired with the same LookInfo.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$42500(this.lookHandler, this.lookInfo, (DownloadReport.CompleteReport) obj);
    }
}
