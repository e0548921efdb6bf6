package com.renvivel.common.network;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

/**
 * Keeps only the report of the finished download (the one that carries the file).
 */
final class ProgressReportFilter implements Predicate<DownloadReport.ProgressReport> {
    @Override
    public boolean test(DownloadReport.ProgressReport report) {
        return ((BaseDownloadHandle.ProgressReportImpl) report).event.file != null;
    }
}
