/*
 * Tracks which downloaders are running for each parent task future, so a task's downloads can be
 * paused and resumed together. Requests built by newRequest carry the shared registry. Through it,
 * downloaders add themselves when they start and remove themselves when they end. Pause reads that
 * table, and resume runs the jobs that pause returned.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.DownloadRequestBuilder;
import com.renvivel.common.downloader.Downloader;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Starts file downloads for the download tasks and pauses or resumes a task's downloads.
 */
final class DownloadScheduler {

    /**
     * Maps a parent future to its live downloaders; it is guarded by its own monitor, since both
     * the registry callbacks and pause lock on it.
     */
    private static final Map<ListenableFuture<?>, Set<Downloader>> RUNNING = new HashMap<>();

    private static final Downloader.Registry REGISTRY = new Downloader.Registry() {
        @Override
        public void onStart(ListenableFuture<?> parentFuture, Downloader downloader) {
            synchronized (RUNNING) {
                Set<Downloader> set = RUNNING.get(parentFuture);
                if (set == null) {
                    // A LinkedHashSet keeps downloaders in start order and ignores a downloader
                    // registered twice.
                    set = new LinkedHashSet<>();
                    RUNNING.put(parentFuture, set);
                }
                set.add(downloader);
            }
        }

        @Override
        public void onEnd(ListenableFuture<?> parentFuture, Downloader downloader) {
            synchronized (RUNNING) {
                final Set<Downloader> set = RUNNING.get(parentFuture);
                // The entry is dropped once its last downloader ends, so finished tasks leave
                // nothing behind in the map.
                if (set != null && set.remove(downloader) && set.isEmpty()) {
                    RUNNING.remove(parentFuture);
                }
            }
        }
    };

    private DownloadScheduler() {
    }

    static DownloadRequestBuilder newRequest() {
        return new DownloadRequestBuilder(REGISTRY);
    }

    /** Pauses the running downloads of a task; the returned jobs resume them. */
    static Collection<Runnable> pause(ListenableFuture<?> parentFuture) {
        final Collection<Downloader> downloaders;
        synchronized (RUNNING) {
            final Set<Downloader> set = RUNNING.get(parentFuture);
            // The set is copied under the lock, so the pause calls below run without holding it
            // while downloaders of the same task may still start or end.
            downloaders = set == null ? Collections.<Downloader>emptyList() : new ArrayList<>(set);
        }
        final Collection<Runnable> resumes = new ArrayList<>();
        for (Downloader downloader : downloaders) {
            // Each downloader's pause yields the job that resumes it; a task with no running
            // downloaders gives an empty list.
            resumes.add(downloader.pause());
        }
        return resumes;
    }

    static void resume(Collection<Runnable> pausedTasks) {
        // A null collection resumes nothing.
        if (pausedTasks != null) {
            for (Runnable task : pausedTasks) {
                task.run();
            }
        }
    }
}
