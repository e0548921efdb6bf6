/*
 * Chained setters fill package-private fields that the Downloader constructor copies, so later
 * changes to this builder do not reach a Downloader already built.
 */
package com.renvivel.common.downloader;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

/**
 * Describes one file download: where from, where to, for which task, and what to tell when done.
 */
public final class DownloadRequestBuilder {

    URI uri;
    File target;
    ListenableFuture<?> parentFuture;
    DownloadPriority priority = DownloadPriority.NORMAL;
    /**
     * Integer.MAX_VALUE stands for no limit, and Downloader then takes no semaphore; any other
     * value shares one semaphore with every download that uses the same limit.
     */
    int concurrencyLimit = Integer.MAX_VALUE;
    /**
     * Optional; when it is set, Downloader sets it to null once a run ends without a pause,
     * whether that run succeeded, failed or was cancelled.
     */
    SettableFuture<Void> completionFuture;
    private final Downloader.Registry registry;

    public DownloadRequestBuilder(Downloader.Registry registry) {
        this.registry = Objects.requireNonNull(registry);
    }

    public DownloadRequestBuilder setParentFuture(ListenableFuture<?> parentFuture) {
        this.parentFuture = parentFuture;
        return this;
    }

    public DownloadRequestBuilder setPriority(DownloadPriority priority) {
        this.priority = Objects.requireNonNull(priority);
        return this;
    }

    public DownloadRequestBuilder setTarget(URI uri, File target) {
        this.uri = Objects.requireNonNull(uri);
        this.target = Objects.requireNonNull(target);
        return this;
    }

    public DownloadRequestBuilder setConcurrencyLimit(int concurrencyLimit) {
        this.concurrencyLimit = concurrencyLimit;
        return this;
    }

    public DownloadRequestBuilder setCompletionFuture(SettableFuture<Void> completionFuture) {
        this.completionFuture = completionFuture;
        return this;
    }

    /**
     * Checks only uri: setTarget sets uri and target together, so a set uri means a set target,
     * while the parent and completion futures may stay null.
     */
    public Downloader build() {
        Objects.requireNonNull(uri, "target not set");
        return new Downloader(this, registry);
    }
}
