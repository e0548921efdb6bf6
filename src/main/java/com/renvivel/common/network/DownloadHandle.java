/*
 * Contract for one download: callers wait for completion either as a Guava future with an optional
 * progress callback, or as an RxJava Single with an optional progress consumer and observation
 * scheduler, and can also cancel it or read its progress.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

public interface DownloadHandle {
    ListenableFuture<DownloadReport.CompleteReport> download(ProgressCallback callback);
    Single<DownloadReport.CompleteReport> subscribeDefault();
    Single<DownloadReport.CompleteReport> subscribe(Consumer<DownloadReport.ProgressReport> onProgress);
    Single<DownloadReport.CompleteReport> subscribeWith(Consumer<DownloadReport.ProgressReport> onProgress, Scheduler scheduler);
    boolean cancel();

    boolean isCancelled();
    double getProgress();
}
