/*
 * Holds two executors: a single thread that runs unzip work one job at a time, and a pool for
 * downloading SKUs and looks that is exposed as downloadScheduler. downloadFile and unzipFuture
 * both queue on the single thread. download fetches a file into the image folder and blocks its
 * caller until the handle, registered with the cancelable, completes.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.network.DownloadHandle;
import com.renvivel.common.network.DownloadTaskHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared executors and helpers to unzip downloaded files. */
public final class FileDownloader
{
    private FileDownloader()
    {
    }

    private static final Executor executor = Executors.newSingleThreadExecutor(NamedThreadFactory.createSimple("FileDownloader"));

    private static final Scheduler scheduler = Schedulers.from(executor);

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Twice the core count minus one: 4 cores give 7 threads, and 1 core gives 1.
     */
    private static final int maxPoolSize = (cpuCount << 1) - 1;

    /**
     * Core and maximum sizes are equal, and with the unbounded queue the pool never grows past the
     * core size; extra tasks wait in the queue instead of being rejected.
     */
    private static final int poolSize = maxPoolSize;

    private static final long keepAliveTime = 30;

    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    private static final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private static final ThreadFactory threadFactory = NamedThreadFactory.createFormatted("SkuAndLookDownloadExecutor#");

    private static final Executor downloadExecutor;

    public static final Scheduler downloadScheduler;

    static
    {
        // For downloading SKUs and looks
        final ThreadPoolExecutor tempExecutor = new ThreadPoolExecutor(poolSize, poolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
        // Lets even core threads exit after 30 idle seconds, so an unused pool holds no threads.
        tempExecutor.allowCoreThreadTimeOut(true);
        downloadExecutor = tempExecutor;
        downloadScheduler = Schedulers.from(downloadExecutor);
    }

    /**
     * Unzips a local zip file on the single-thread executor.
     *
     * @param fileUrl        Zip file to unzip
     * @param zipDestination Destination to unzip into
     * @return the destination once unzipped
     */
    public static Single<File> downloadFile(final File fileUrl, final File zipDestination)
    {
        // Nothing runs until subscription; the unzip then happens on the single unzip thread and
        // emits the destination, or an error if UnzipHelper throws.
        return Single
                .fromCallable(() -> {
                    UnzipHelper.unzip(fileUrl, zipDestination);
                    return zipDestination;
                })
                .subscribeOn(scheduler);
    }

    /**
     * Downloads a file of the SDK's content server into the image folder, blocking until it is
     * there; cancelling the cancelable cancels the download.
     */
    public static File download(final String url, final DownloadTaskCancelable cancelable)
    {
        final File folder = new File(DownloadFolderHelper.getImageFolder());
        folder.mkdirs();
        // The nanoTime prefix keeps same-named files apart: a url ending in b.zip becomes a file
        // like 123456789_b.zip in the image folder.
        final DownloadHandle handle = new DownloadTaskHelper.FileDownloader().setUri(NetworkManager.getHeDomainUri(url))
                .setFile(new File(folder, System.nanoTime() + "_" + new File(url).getName()))
                .download(NetworkTaskManagerHolder.getNetworkTaskManager());
        // The handle is registered before blocking, so a cancel issued while this thread waits
        // reaches the running download.
        cancelable.addDownloadHandles(Collections.singletonList(handle));
        // Blocks the calling thread until the download finishes; a failure surfaces as an
        // exception thrown from blockingGet.
        return handle.subscribeDefault().blockingGet().getFile();
    }

    /**
     * Unzips the result of the ListenableFuture to the destination dir
     */
    public static ListenableFuture<File> unzipFuture(final ListenableFuture<File> downloadFuture, final File unzippedDestination)
    {
        // Uses the same single thread as downloadFile, so these unzips never overlap with each
        // other or with downloadFile's.
        return UnzipHelper.unzipAsync(downloadFuture, unzippedDestination, executor);
    }
}
