/*
 * Runs one file download as a prioritized task. The constructor builds a Downloader for the URI
 * and file and reports onStart to the monitor, and execute() runs the download on the task's
 * thread. While running it polls the downloader every 100 ms, hands each progress value to the
 * registered callbacks, and checks the task state so a pause or cancellation leaves the loop. A
 * pause keeps the started download future and the paused scheduler tasks, so a later execute()
 * resumes instead of starting again; outcomes go to the DownloadStateMonitor and are rethrown
 * unchecked.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.DownloadPriority;
import com.renvivel.common.downloader.DownloadRequestBuilder;
import com.renvivel.common.downloader.Downloader;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DownloadTask extends PriorityTask {
    public static final class Builder {
        private final URI uri;
        private final File file;
        /**
         * MAX_VALUE means no limit was set, and the constructor passes the limit to the downloader
         * only when it differs.
         */
        private int concurrencyLimit = Integer.MAX_VALUE;
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
        private DownloadTask.Key key = DownloadKey.DEFAULT;
        private DownloadStateMonitor monitor = DownloadStateMonitor.NONE;

        public Builder(URI uri, File file) {
            Objects.requireNonNull(uri, "uri can't be null");
            this.uri = uri;
            Objects.requireNonNull(file, "file can't be null");
            this.file = file;
        }

        public final DownloadTask build() {
            return new DownloadTask(this);
        }

        public final Builder key(DownloadTask.Key key) {
            Objects.requireNonNull(key, "key can't be null");
            this.key = key;
            return this;
        }

        public final Builder monitor(DownloadStateMonitor monitor) {
            this.monitor = monitor;
            return this;
        }

        public final Builder priority(NetworkTaskManager.TaskPriority priority) {
            Objects.requireNonNull(priority, "priority can't be null");
            this.priority = priority;
            return this;
        }

        public final Builder concurrencyLimit(int concurrencyLimit) {
            this.concurrencyLimit = concurrencyLimit;
            return this;
        }
    }

    final DownloadStateMonitor monitor;
    private final List<ProgressCallback> progressCallbacks;
    private final File file;
    private final Downloader downloader;
    /**
     * Volatile because run() writes it on the task thread while getProgress() may read it from
     * other threads.
     */
    private volatile double progress;
    private final Key key;
    /**
     * Null until the first run starts the download; run() uses a non-null value to tell a resume
     * from a first start.
     */
    private volatile ListenableFuture<?> downloadFuture;
    private volatile Collection<Runnable> pausedTasks;

    private DownloadTask(Builder builder) {
        super(builder.priority);
        progressCallbacks = new ArrayList<>();

        file = builder.file;
        key = builder.key;
        final DownloadRequestBuilder dlBuilder = DownloadScheduler.newRequest().setParentFuture(getFuture())
                .setPriority(DownloadPriority.BACKGROUND).setTarget(builder.uri, builder.file);
        if (builder.concurrencyLimit != Integer.MAX_VALUE) {
            dlBuilder.setConcurrencyLimit(builder.concurrencyLimit);
        }
        final SettableFuture<Void> settableFuture = SettableFuture.create();
        // When the downloader's completion future succeeds, checkState() decides how the task
        // ended: an abort or cancellation is reported as onCancel, and onFinish follows in every
        // case. A failure of this future reports nothing here, because run() reports it.
        MoreFutures.addCallback(settableFuture, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                try {
                    checkState();
                } catch (TaskAbortException | TaskCancelledException e) {
                    monitor.onCancel();
                } catch (Throwable t) {
                    throw Unchecked.propagate(t);
                } finally {
                    monitor.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable t) {}
        });
        dlBuilder.setCompletionFuture(settableFuture);

        downloader = dlBuilder.build();
        monitor = builder.monitor;
        monitor.onStart();
    }

    private File run() {
        try {
            // The state is checked before the downloader is touched, so an early abort or
            // cancellation reaches the catches below without starting anything.
            checkState();

            if (downloadFuture == null) {
                downloadFuture = downloader.start();
            } else {
                DownloadScheduler.resume(pausedTasks);
            }

            progress = downloader.getProgress();
            // The loop exits only on exactly 1.0, which pollProgress returns once downloadFuture
            // finishes. For example, polls returning 0.25 and 0.6 time out and go to the
            // callbacks, then the next poll sees the future done and returns 1. If the downloader
            // already reports 1.0 here, the loop is skipped and downloadFuture.get() below waits
            // for completion.
            for (; progress != 1.0; ) {
                // update progress every 100ms, as well as listen for download complete at the same time
                progress = pollProgress();

                final double currentProgress = progress;
                // Callbacks are skipped once the task's future is cancelled or done, so no
                // progress is reported after completion.
                if (!getFuture().isCancelled() && !getFuture().isDone()) {
                    for (ProgressCallback callback : copyProgressCallbacks()) {
                        callback.onProgress(currentProgress);
                    }
                }
                checkState();
            }

            downloadFuture.get();
            monitor.onSuccess();
            return file;
        } catch (TaskAbortException e) {
            monitor.onCancel();
            // A pause keeps downloadFuture, so the next run takes the resume branch with these
            // paused tasks.
            pausedTasks = DownloadScheduler.pause(getFuture());
            throw Unchecked.propagate(e);
        } catch (TaskCancelledException e) {
            monitor.onCancel();
            if (downloadFuture != null) {
                // Unlike a pause, cancellation stops the download with an interrupt;
                // downloadFuture is still null if the task was cancelled before its first start.
                downloadFuture.cancel(true);
            }
            throw Unchecked.propagate(e);
        } catch (ExecutionException e) {
            final Throwable cause = e.getCause();
            // A failure raised inside pollProgress was already unwrapped there, so it arrives in
            // the Throwable branch instead of this one.
            monitor.onFailure(cause != null ? cause : e);
            throw Unchecked.propagate(cause != null ? cause : e);
        } catch (Throwable t) {
            monitor.onFailure(t);
            throw Unchecked.propagate(t);
        }
    }

    private double pollProgress() {
        try {
            // The 100 ms timed get serves as both the polling delay and the completion check; an
            // interrupt while waiting is rethrown unchecked by the last branch.
            downloadFuture.get(100, TimeUnit.MILLISECONDS);
            // downloadFuture completed, return 1.0 here
            return 1;
        } catch (TimeoutException tte) {
            // isDone() == false
            return downloader.getProgress();
        } catch (ExecutionException e) {
            final Throwable cause = e.getCause();
            throw Unchecked.propagate(cause != null ? cause : e);
        } catch (Throwable t) {
            throw Unchecked.propagate(t);
        }
    }

    private List<ProgressCallback> copyProgressCallbacks() {
        // Copies under the same lock as addProgressCallback, so callbacks can be added while run()
        // iterates, and the callbacks then run outside the lock.
        synchronized (this) {
            return new ArrayList<>(progressCallbacks);
        }
    }

    @Override
    protected final Object execute() {
        return run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public ListenableFuture getFuture() {
        return super.getFuture();
    }


    public final void addProgressCallback(ProgressCallback progressCallback) {
        synchronized (this) {
            progressCallbacks.add(progressCallback);
        }
    }

    public final double getProgress() {
        return progress;
    }

    public static abstract class Key {
        /**
         * Redeclaring equals as abstract forces every concrete key to define its own equality.
         */
        @Override
        public abstract boolean equals(Object obj);
    }
}
