/*
 * Wraps each progress event in a ProgressReportImpl, so subscribers receive reports instead of raw
 * events.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

/**
 * Makes the progress report of a progress event.
 */
final class ToProgressReportFunction implements Function<BaseDownloadHandle.ProgressEvent, DownloadReport.ProgressReport> {
    @Override
    public DownloadReport.ProgressReport apply(BaseDownloadHandle.ProgressEvent event) {
        return new BaseDownloadHandle.ProgressReportImpl(event);
    }
}
