/*
 * Adapts a handle's file future into its complete-report future. A downloaded file becomes a
 * report keyed by the handle's key. A cancelled file future cancels the report, and any other
 * failure fails the report with the same throwable.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.io.File;

/**
 * Turns a handle's finished download into its complete report; a cancelled download cancels the
 * report.
 */
final class CompleteReportCallback implements FutureCallback<File> {

    /**
     * Supplies the key that every report of this callback carries.
     */
    private final BaseDownloadHandle handle;
    private final SettableFuture<DownloadReport.CompleteReport> report;
    private final SettableFuture<File> fileFuture;

    CompleteReportCallback(BaseDownloadHandle handle, SettableFuture<DownloadReport.CompleteReport> report,
            SettableFuture<File> fileFuture) {
        this.handle = handle;
        this.report = report;
        this.fileFuture = fileFuture;
    }

    @Override
    public void onSuccess(File file) {
        report.set(new BaseDownloadHandle.CompleteReportImpl(handle.getKey(), file));
    }

    @Override
    public void onFailure(Throwable t) {
        // The file future is checked instead of the throwable, so a cancelled download cancels the
        // report rather than failing it with whatever exception the cancellation produced.
        if (fileFuture.isCancelled()) {
            // False means no thread is interrupted.
            report.cancel(false);
        } else {
            report.setException(t);
        }
    }
}
