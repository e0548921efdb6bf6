/*
 * Ends the progress stream of a handle when its file future completes. Success sends one last
 * event with progress 1.0 and the file, then completes the subject. Failure ends the subject with
 * an error.
 */
package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.subjects.Subject;

import java.io.File;
import java.util.concurrent.CancellationException;

/**
 * Ends a handle's progress events: the last one carries the downloaded file, or the error.
 */
final class SubjectCompletionCallback implements FutureCallback<File> {

    private final Subject<Object> subject;
    private final BaseDownloadHandle handle;
    private final SettableFuture<File> fileFuture;

    @SuppressWarnings("unchecked")
    SubjectCompletionCallback(Subject subject, BaseDownloadHandle handle, SettableFuture<File> fileFuture) {
        this.subject = subject;
        this.handle = handle;
        this.fileFuture = fileFuture;
    }

    @Override
    public void onSuccess(File file) {
        // This is the only event with a non-null file, which is what ProgressReportFilter keeps.
        subject.onNext(new BaseDownloadHandle.ProgressEvent(handle.getKey(), 1.0, file));
        subject.onComplete();
    }

    @Override
    public void onFailure(Throwable t) {
        // If the file future was cancelled but the failure is some other exception, a fresh
        // CancellationException is sent instead, so subscribers always see cancellation as such.
        subject.onError(fileFuture.isCancelled() && !(t instanceof CancellationException) ? new CancellationException() : t);
    }
}
