/*
 * Wraps a progress report's event in a complete report, carrying its key and file.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

/**
 * Makes the complete report of the finished download's report.
 */
final class ToCompleteReportFunction implements Function<DownloadReport.ProgressReport, DownloadReport.CompleteReport> {
    @Override
    public DownloadReport.CompleteReport apply(DownloadReport.ProgressReport report) {
        // The cast fails with ClassCastException for a report that is not a ProgressReportImpl.
        return new BaseDownloadHandle.CompleteReportImpl(((BaseDownloadHandle.ProgressReportImpl) report).event);
    }
}
