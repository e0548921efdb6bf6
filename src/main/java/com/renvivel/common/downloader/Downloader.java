/*
 * start submits the download job to a shared cached pool and returns the result future at once. On
 * a pool thread, download registers with the Registry, takes the semaphore for its concurrency
 * limit, locks the target's path and runs transfer, then deregisters and completes the completion
 * future. The volatile total, done and paused fields let pause and getProgress, called from other
 * threads, see the running transfer.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Downloads one file into a ".part" file beside its target and renames it when complete. A
 * paused download stops where it is, leaves its future open and starts over when resumed.
 */
public final class Downloader {

    /** Keeps the running downloads by the task they belong to, so a task's downloads can be paused. */
    public interface Registry {
        void onStart(ListenableFuture<?> parentFuture, Downloader downloader);

        void onEnd(ListenableFuture<?> parentFuture, Downloader downloader);
    }

    private static final ExecutorService EXECUTOR =
            Executors.newCachedThreadPool(NamedThreadFactory.createSimple("Downloader"));
    /**
     * One semaphore per limit value, shared by every download with that value: five downloads with
     * limit 2 transfer at most two at a time, while a download with limit 3 draws from a separate
     * semaphore.
     */
    private static final Map<Integer, Semaphore> LIMITS = new ConcurrentHashMap<>();
    /** One lock per target: two downloads of one file (one component of two SKU items) run one after the other. */
    private static final Map<String, Object> TARGETS = new ConcurrentHashMap<>();

    private final URI uri;
    private final File target;
    private final ListenableFuture<?> parentFuture;
    private final int concurrencyLimit;
    private final SettableFuture<Void> completionFuture;
    private final Registry registry;
    private final SettableFuture<File> result = SettableFuture.create();
    private final Runnable job = this::download;
    /**
     * Stays -1 until the response is read, and getContentLengthLong also gives -1 when the length
     * is unknown.
     */
    private volatile long total = -1;
    private volatile long done;
    private volatile boolean paused;

    Downloader(DownloadRequestBuilder builder, Registry registry) {
        this.uri = builder.uri;
        this.target = builder.target;
        this.parentFuture = builder.parentFuture;
        this.concurrencyLimit = builder.concurrencyLimit;
        this.completionFuture = builder.completionFuture;
        this.registry = registry;
    }

    public ListenableFuture<File> start() {
        EXECUTOR.execute(job);
        return result;
    }

    /** Stops the download at its next read; the returned job starts it over. */
    public Runnable pause() {
        paused = true;
        // The resumed run starts from byte zero, because transfer resets done and reopens the
        // .part file, truncating what was written.
        return () -> {
            paused = false;
            EXECUTOR.execute(job);
        };
    }

    /** The share of the file downloaded, from 0 to 1 (1 only once the file is complete). */
    public double getProgress() {
        if (result.isDone()) {
            return 1;
        }
        final long size = total;
        // For example, 500 of 1000 bytes gives 0.5, and all 1000 bytes gives 0.99 until result is
        // set after the rename; an unknown (-1) or zero length gives 0.
        return size <= 0 ? 0 : Math.min(0.99, (double) done / size);
    }

    private void download() {
        final Semaphore limit = concurrencyLimit == Integer.MAX_VALUE ? null
                : LIMITS.computeIfAbsent(concurrencyLimit, Semaphore::new);
        // Registration happens before waiting on the semaphore, and onEnd runs in the finally, so
        // every run is paired with one onEnd even when it fails or is paused.
        registry.onStart(parentFuture, this);
        boolean finished = false;
        try {
            if (limit != null) {
                limit.acquire();
            }
            try {
                synchronized (TARGETS.computeIfAbsent(target.getAbsolutePath(), path -> new Object())) {
                    finished = transfer();
                }
            } finally {
                if (limit != null) {
                    limit.release();
                }
            }
        } catch (Throwable t) {
            // Any failure, including an interrupt while waiting on the semaphore, ends the
            // download: result carries the exception and the completion future is still set.
            finished = true;
            result.setException(t);
        } finally {
            registry.onEnd(parentFuture, this);
            // A paused run leaves finished false, so the completion future waits for the run that
            // actually ends.
            if (finished && completionFuture != null) {
                completionFuture.set(null);
            }
        }
    }

    /** @return false if the download was paused before it ended */
    private boolean transfer() throws IOException {
        final File part = new File(target.getPath() + ".part");
        final File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        done = 0;
        final URLConnection connection = uri.toURL().openConnection();
        try {
            if (connection instanceof HttpURLConnection) {
                final int code = ((HttpURLConnection) connection).getResponseCode();
                // Accepts any 2xx status: 206 passes, while 304 or 404 throw.
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
            }
            total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                final byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // The bytes just read are dropped, and nothing is lost because a resumed run
                    // starts over.
                    if (paused) {
                        return false;
                    }
                    // When the owning task is cancelled, the partial file is deleted and result is
                    // cancelled, and true is returned so the completion future still fires.
                    if (parentFuture != null && parentFuture.isCancelled()) {
                        part.delete();
                        result.cancel(false);
                        return true;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                }
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        // renameTo onto an existing file does not behave the same on every platform, so the old
        // target is removed first.
        if (target.exists() && !target.delete()) {
            throw new IOException("can't replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("can't rename " + part + " to " + target);
        }
        result.set(target);
        return true;
    }

}
