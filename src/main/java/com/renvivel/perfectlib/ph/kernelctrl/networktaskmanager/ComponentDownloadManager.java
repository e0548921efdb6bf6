/*
 * Installs one downloadable item on a background thread and completes the base handle's future
 * with the unpacked folder or with the failure. The first of download, downloadWithProgress or
 * submit starts install once on the io scheduler. install may return a folder already recorded in
 * the id-usage table. Otherwise, for a look, it first installs missing referenced items through
 * nested managers that share the preloaded-id set, priority and cancelable. It then fetches the
 * ZIP and thumbnail, unpacks, parses the template and writes the rows in one transaction call.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.BaseDownloadHandle;
import com.renvivel.common.network.DownloadHandle;
import com.renvivel.common.network.DownloadKey;
import com.renvivel.common.network.DownloadReport;
import com.renvivel.common.network.DownloadStateMonitor;
import com.renvivel.common.network.DownloadTaskHelper;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.look.LookConstants;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.database.ymk.makeupitem.MakeupItemDao;
import com.renvivel.perfectlib.ph.template.ReferenceElementInfo;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.utility.networkcache.LookRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Installs a look, or a make-up item looks refer to: fetches its ZIP unless the file is there, installs
 * first the items it refers to that are not installed, unpacks the ZIP into the look's folder and stores
 * its template. The work starts with the first download call; the reported file is the unpacked folder.
 */
public final class ComponentDownloadManager extends BaseDownloadHandle {

    private final LookItem look;
    private final boolean isLook;
    private final boolean forceDownload;
    private final boolean progressReport;
    private final boolean cacheFirst;
    private final boolean preloadReferences;
    private final boolean thumbnailToFile;
    private final DownloadStateMonitor monitor;
    /**
     * Ids installed during this run. Nested managers get the same set, so an item several looks
     * refer to is fetched once.
     */
    private final Set<String> preloadedIds;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadTaskCancelable cancelable;
    /**
     * Lets only the first download call start the install; later calls just subscribe to the same
     * future.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * Written from the io thread and from download callbacks, and read by getProgress on any
     * thread.
     */
    private volatile double progress;

    private ComponentDownloadManager(Builder builder) {
        super(builder.downloadKey, builder.file);
        look = builder.look;
        isLook = builder.isLook;
        forceDownload = builder.forceDownload;
        progressReport = builder.progressReport;
        cacheFirst = builder.cacheFirst;
        preloadReferences = builder.preloadReferences;
        thumbnailToFile = builder.thumbnailToFile;
        monitor = builder.monitor;
        preloadedIds = builder.preloadedIds;
        priority = builder.priority;
        cancelable = builder.cancelable;
    }

    /** Where an item's ZIP is kept: in its look folder, under the name of its download URL. */
    public static File zipFileOf(LookItem look) {
        // Only the path of the URL counts, so a download URL whose path ends in "/dl/x.zip" gives
        // the file x.zip inside the look's folder.
        return new File(DownloadFolderHelper.getLookFolder(look), new File(NetworkManager.getHeDomainUri(look.getDownloadUrl()).getPath()).getName());
    }

    @Override
    public double getProgress() {
        return progress;
    }

    @Override
    public void notifyProgress(double progress) {
        // Stored before listeners are told, so a listener calling getProgress sees the new value.
        this.progress = progress;
        super.notifyProgress(progress);
    }

    public Single<DownloadReport.CompleteReport> download() {
        // start does nothing after the first call, so repeated calls share one install.
        start();
        return subscribeDefault();
    }

    public Single<DownloadReport.CompleteReport> downloadWithProgress(Consumer<DownloadReport.ProgressReport> onProgress, Scheduler scheduler) {
        start();
        return subscribeWith(onProgress, scheduler);
    }

    public ListenableFuture<DownloadReport.CompleteReport> submit(ProgressCallback callback) {
        start();
        return download(callback);
    }

    private void start() {
        // Only the thread that flips the flag from false to true goes on; every other caller
        // returns at once.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // Registered before work begins, so a cancel issued while install runs can reach this
        // handle.
        cancelable.addDownloadHandles(Collections.singletonList(this));
        Schedulers.io().scheduleDirect(() -> {
            try {
                // Any Throwable from install, errors included, fails the future instead of being
                // lost on the scheduler thread.
                getFuture().set(install());
            } catch (Throwable t) {
                getFuture().setException(t);
            }
        });
    }

    private File install() {
        final Optional<IdUsageDao.Row> installed = IdUsageDao.getById(DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase(), look.getGuid());
        // All four conditions are needed for the shortcut. A row whose folder was deleted falls
        // through to a full install.
        if (cacheFirst && !forceDownload && installed.isPresent() && new File(installed.get().getFolderPath()).isDirectory()) {
            return new File(installed.get().getFolderPath());
        }
        // Referenced items are installed before this ZIP is unpacked. Each nested install blocks
        // this thread until it finishes.
        if (isLook && preloadReferences) {
            installReferenceElements();
        }
        final File zip = getFile();
        // An existing ZIP is reused unless a download is forced.
        if (forceDownload || !zip.exists()) {
            fetch(look.getDownloadUrl(), zip, progressReport);
        }
        // The name is the guid, "_" and the last segment of the thumbnail URL. For example, guid
        // g1 and a URL ending in /t/p.png give g1_p.png. The path is built even without
        // thumbnailToFile, because the later exists check records a file already there.
        final File thumbnail = new File(DownloadFolderHelper.getImageFolder(), look.getGuid() + "_" + new File(look.getThumbnailUrl()).getName());
        // Fetched without progress reports, so it does not disturb the ZIP's progress scale.
        if (thumbnailToFile && !TextUtils.isEmpty(look.getThumbnailUrl())) {
            fetch(look.getThumbnailUrl(), thumbnail, false);
        }
        // Last cancel check before the destructive steps of deleting the folder and unpacking.
        cancelable.checkNotCanceled();
        final File folder = new File(zip.getParentFile(), "content");
        // Old content is removed first, so files from an earlier ZIP do not stay mixed with the
        // new ones.
        FileUtils.deleteRecursive(folder);
        UnzipHelper.unzip(zip, folder);
        final TemplateUtils.TemplateSection template =
                TemplateUtils.parseTemplate(IO.appendSeparator(folder.getPath()), "makeup_template.xml", YMKPrimitiveData.SourceType.DOWNLOAD);
        final SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
        DBUtility.runInTransaction(db, () -> {
            TemplateUtils.release(template);
            // A referenced item gets only a make-up item row, with no referring looks, and no
            // id-usage or thumbnail row.
            if (!isLook) {
                MakeupItemDao.insert(db, new ReferenceElementInfo(look.getId(), Collections.<String>emptyList()));
                return;
            }
            for (LookItem.LookReferenceElement element : look.getReferenceElements()) {
                final ReferenceElementInfo info = MakeupItemDao.get(db, element.id);
                // Items without a row are skipped. The contains check keeps a reinstall from
                // adding this look's guid twice.
                if (info != null && !info.getReferencedIds().contains(look.getGuid())) {
                    final List<String> ids = new ArrayList<>(info.getReferencedIds());
                    ids.add(look.getGuid());
                    MakeupItemDao.updateReferenceElement(db, new ReferenceElementInfo(element.id, ids));
                }
            }
            // Nail looks are stored as NAIL_LOOK and all others as MAKEUP_LOOK, with the folder
            // path and size. This row is what the cacheFirst check reads on a later install.
            IdUsageDao.addOrUpdate(db, IdUsageDao.Row.create(look.getGuid(),
                    look.getLookKind() == LookConstants.LookKind.NAIL ? IdUsageDao.Type.NAIL_LOOK : IdUsageDao.Type.MAKEUP_LOOK,
                    folder.getPath(), FileUtils.getDirectorySize(folder)));
            // Recorded whenever the file exists, whether it was fetched now or earlier.
            if (thumbnail.exists()) {
                DownloadImageDao.instance.insertOrReplace(db, DownloadImageInfo.builder().setUrl(look.getThumbnailUrl()).setPath(thumbnail.getPath())
                        .setSize(thumbnail.length()).setReferenceId(look.getGuid()).setType(DownloadImageDao.Type.LOOK).build());
            }
        });
        // Added after the transaction call, so sibling managers sharing the set skip this item.
        preloadedIds.add(look.getId());
        if (progressReport) {
            // Completes the scale after the ZIP fetch reported up to 0.9.
            notifyProgress(1);
        }
        return folder;
    }

    private void installReferenceElements() {
        final SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase();
        final List<String> missing = new ArrayList<>();
        for (LookItem.LookReferenceElement element : look.getReferenceElements()) {
            // An id counts as missing only if it is neither in the shared set nor in the make-up
            // item table.
            if (!preloadedIds.contains(element.id) && MakeupItemDao.get(db, element.id) == null) {
                missing.add(element.id);
            }
        }
        // Nothing missing means no metadata request is made.
        if (missing.isEmpty()) {
            return;
        }
        // One blocking metadata request covers all missing ids. Each item is then installed in
        // turn as a non-look, so it preloads no references of its own. A failure in any of them
        // throws here and fails this install.
        for (LookItem item : new LookRequests.MetadataRequest(missing, false).request().blockingGet()) {
            Builder.forLook(item, zipFileOf(item)).setIsLook(false).setPreloadedIds(preloadedIds).setPriority(priority)
                    .setCancelable(cancelable).build().download().blockingGet();
        }
    }

    private void fetch(String url, File file, boolean reportProgress) {
        // Creates the target's folder, which a first download into a new look or image folder
        // needs.
        file.getParentFile().mkdirs();
        // Uses this handle's key, monitor and priority.
        final DownloadHandle handle = new DownloadTaskHelper.FileDownloader().setUri(NetworkManager.getHeDomainUri(url))
                .setFile(file).setKey(getKey()).setStateMonitor(monitor).setPriority(priority)
                .download(NetworkTaskManagerHolder.getNetworkTaskManager());
        // Registered so a cancel of this install also reaches the file download.
        cancelable.addDownloadHandles(Collections.singletonList(handle));
        handle.subscribe(report -> {
            if (reportProgress) {
                // Scaled so that, for example, half the ZIP reports 0.45, leaving the last tenth
                // for unpacking and the database work.
                notifyProgress(report.getProgress() * 0.9);
            }
        }).blockingGet();
    }

    /**
     * By default a build is a look with progress reported and references preloaded, with no forced
     * fetch, no cache shortcut and no thumbnail file. It uses normal priority and a no-op
     * cancelable.
     */
    public static final class Builder {
        private final LookItem look;
        private final File file;
        private boolean isLook = true;
        private boolean forceDownload;
        private boolean progressReport = true;
        private boolean cacheFirst;
        private boolean preloadReferences = true;
        private boolean thumbnailToFile;
        private DownloadKey downloadKey = DownloadKey.DEFAULT;
        private DownloadStateMonitor monitor = DownloadStateMonitor.NONE;
        /**
         * Each builder gets its own synchronized set unless setPreloadedIds passes a shared one,
         * which managers on other threads may add to.
         */
        private Set<String> preloadedIds = Collections.synchronizedSet(new HashSet<String>());
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
        private DownloadTaskCancelable cancelable = DownloadTaskCancelable.NOP_INSTANCE;

        private Builder(LookItem look, File file) {
            this.look = look;
            this.file = file;
        }

        /** The item's ZIP is the file; an existing file is installed as it is. */
        public static Builder forLook(LookItem look, File file) {
            return new Builder(look, file);
        }

        /** A look (true) or an item looks refer to (false). */
        public Builder setIsLook(boolean isLook) {
            this.isLook = isLook;
            return this;
        }

        /** Fetches the ZIP even when the file is there. */
        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        /**
         * When false, neither the scaled fetch progress nor the final 1 is reported.
         */
        public Builder setProgressReport(boolean progressReport) {
            this.progressReport = progressReport;
            return this;
        }

        /** An installed copy answers instead of a download. */
        public Builder setCacheFirst(boolean cacheFirst) {
            this.cacheFirst = cacheFirst;
            return this;
        }

        /** Whether a look installs first the items it refers to that are not installed. */
        public Builder setPreloadReferences(boolean preloadReferences) {
            this.preloadReferences = preloadReferences;
            return this;
        }

        /** Fetches the thumbnail into the image folder, where images of file source are read. */
        public Builder setThumbnailToFile(boolean thumbnailToFile) {
            this.thumbnailToFile = thumbnailToFile;
            return this;
        }

        /**
         * Given both to the base handle and to each file download.
         */
        public Builder setDownloadKey(DownloadKey downloadKey) {
            this.downloadKey = downloadKey;
            return this;
        }

        public Builder setMonitor(DownloadStateMonitor monitor) {
            this.monitor = monitor;
            return this;
        }

        /** The ids known to be installed; the installed item's id joins them. */
        public Builder setPreloadedIds(Set<String> preloadedIds) {
            this.preloadedIds = preloadedIds;
            return this;
        }

        /**
         * Used for both the file downloads and any nested installs.
         */
        public Builder setPriority(NetworkTaskManager.TaskPriority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Checked before unpacking and passed to nested installs.
         */
        public Builder setCancelable(DownloadTaskCancelable cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ComponentDownloadManager build() {
            return new ComponentDownloadManager(this);
        }
    }
}
