/*
 * Base for download handles that expose one download as a Guava future, an RxJava Single, or
 * progress callbacks. The outcome lives in a SettableFuture<File> that a subclass completes
 * through getFuture(), and progress values reach callbacks through notifyProgress. download() and
 * subscribeWith() each attach a completion callback to that future and turn the result into a
 * CompleteReport. subscribeWith() also bridges progress into a replaying subject that feeds the
 * Single, and getProgress() is left to subclasses.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Futures;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;
import com.renvivel.thirdparty.io.reactivex.subjects.ReplaySubject;
import com.renvivel.thirdparty.io.reactivex.subjects.Subject;

import java.io.File;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseDownloadHandle implements DownloadHandle {

    private final DownloadTask.Key key;
    private final File file;
    private final SettableFuture<File> future;
    private final Collection<ProgressCallback> progressCallbacks;

    public BaseDownloadHandle(DownloadTask.Key key, File file) {
        future = SettableFuture.create();
        // A copy-on-write set lets notifyProgress iterate while other threads register callbacks,
        // and registering an equal callback twice keeps a single copy.
        progressCallbacks = new CopyOnWriteArraySet<>();
        this.key = key;
        this.file = file;
    }

    private void addCallback(ProgressCallback callback) {
        progressCallbacks.add(Objects.requireNonNull(callback));
    }

    public final File getFile() {
        return file;
    }

    @Override
    public boolean cancel() {
        // Passing false means a thread running the download is not interrupted.
        return future.cancel(false);
    }

    public final SettableFuture<File> getFuture() {
        return future;
    }

    public final DownloadTask.Key getKey() {
        return key;
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Calls every registered callback synchronously on the caller's thread.
     */
    public void notifyProgress(double progress) {
        for (ProgressCallback callback : progressCallbacks) {
            callback.onProgress(progress);
        }
    }

    static final class CompleteReportImpl extends DownloadReport.CompleteReport {
        CompleteReportImpl(ProgressEvent event) {
            super(event.key, event.file);
        }

        CompleteReportImpl(DownloadTask.Key key, File file) {
            super(key, file);
        }
    }

    static class ProgressEvent {
        final DownloadTask.Key key;
        final double progress;
        final File file;

        ProgressEvent(DownloadTask.Key key, double progress, File file) {
            this.key = key;
            this.progress = progress;
            this.file = file;
        }
    }

    static final class ProgressReportImpl extends DownloadReport.ProgressReport {
        final ProgressEvent event;

        ProgressReportImpl(ProgressEvent event) {
            super(event.key, event.progress);
            this.event = event;
        }
    }

    static final class NoOpConsumer implements Consumer {
        @Override
        public final void accept(Object value) {
        }

        private NoOpConsumer() {
        }
    }

    @Override
    public ListenableFuture<DownloadReport.CompleteReport> download(ProgressCallback callback) {
        // A null callback is allowed, and the caller then only observes completion.
        if (callback != null) {
            addCallback(callback);
        }

        final SettableFuture<File> fileListenableFuture = getFuture();
        final SettableFuture<DownloadReport.CompleteReport> ret = SettableFuture.create();
        // CompleteReportCallback receives this handle, ret and the file future, and it is
        // registered with CallingThread.ANY as its executor.
        Futures.addCallback(fileListenableFuture, new CompleteReportCallback(this, ret, fileListenableFuture), CallingThread.ANY);
        return ret;
    }

    @Override
    public Single<DownloadReport.CompleteReport> subscribeDefault() {
        return subscribeWith(null, null);
    }

    @Override
    public Single<DownloadReport.CompleteReport> subscribe(Consumer<DownloadReport.ProgressReport> onProgress) {
        return subscribeWith(onProgress, null);
    }

    @Override
    public Single<DownloadReport.CompleteReport> subscribeWith(Consumer<DownloadReport.ProgressReport> onProgress, Scheduler scheduler) {
        // NoOpConsumer is a raw Consumer, hence the unchecked cast.
        if (onProgress == null) {
            //noinspection unchecked
            onProgress = (Consumer<DownloadReport.ProgressReport>) new NoOpConsumer();
        }

        // A size-one replay keeps only the latest event, so a later subscriber still sees the most
        // recent one; toSerialized() serializes onNext calls that come from the progress and
        // completion callbacks on different threads.
        final Subject progressSubject = ReplaySubject.createWithSize(1).toSerialized();
        addCallback(new SubjectProgressCallback(progressSubject, this));

        final SettableFuture<File> fileListenableFuture = getFuture();
        MoreFutures.addCallback(fileListenableFuture, new SubjectCompletionCallback(progressSubject, this, fileListenableFuture), CallingThread.ANY);

        // emit the current progress to the newly added callback
        notifyProgress(getProgress());

        // subscribeOn moves the subscription to the io scheduler; when a scheduler is given,
        // observeOn moves every later step, including onProgress, onto it.
        Observable progressObservable = progressSubject.subscribeOn(Schedulers.io());
        if (scheduler != null) {
            progressObservable = progressObservable.observeOn(scheduler);
        }

        // Each event becomes a ProgressReport and is shown to onProgress, and only events passing
        // ProgressReportFilter are mapped to a CompleteReport. firstOrError() ends the Single with
        // the first such report, or with an error if the subject completes before one arrives.
        return progressObservable.map(new ToProgressReportFunction()).doOnNext(onProgress).filter(new ProgressReportFilter())
                .map(new ToCompleteReportFunction())
                .firstOrError();
    }
}
