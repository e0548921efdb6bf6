/*
 * Keeps a single shared handler for downloadable makeup looks. It syncs the look list and metadata
 * from the server, checks whether local copies are out of date, downloads one look or a batch,
 * lists looks and deletes them. Nail looks go to a companion NailLookHandler built with the same
 * image source. Makeup looks are cached in the looks map, and their server modified dates are
 * stored in LookHandlerPreferences. Public calls run their work on RxJava io or download
 * schedulers, mostly answer their callbacks on the Android main thread, and add each subscription
 * to disposables so that release() can stop it.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.LookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.camera.panel.LookDownloader;
import com.renvivel.perfectlib.ph.database.ymk.look.LookConstants;
import com.renvivel.perfectlib.ph.database.ymk.look.LookQuery;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.LookServerResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.LookCacheHolder;
import com.renvivel.perfectlib.ph.utility.networkcache.LookRequests;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Between init and release exactly one instance exists, and getInstance returns it; outside that
 * window getInstance returns null.
 */
@Keep
@KeepPublicClassMembers
public final class LookHandler
{
    public static final int INITIAL_PROGRESS = 0;

    /**
     * Guards the creation and the clearing of instance; getInstance also reads the field while
     * holding this lock.
     */
    private static final Object lock = new Object();

    /**
     * Volatile so that the unlocked null checks in init and release see a fully built handler
     * published by another thread.
     */
    private static volatile LookHandler instance;

    /**
     * Result of syncServer. onFailure receives the error after
     * InternalErrorRetriever.wrapNetworkError; a SkipCallbackException reaching the subscriber
     * produces neither call.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback
    {
        void onSuccess();

        void onFailure(Throwable t);
    }

    /**
     * Result of getList. For makeup looks, onFailure gets an IllegalStateException while a sync is
     * still marked in syncCancelable.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback
    {
        void onSuccess(List<LookInfo> result);

        void onFailure(Throwable t);
    }

    /**
     * Has no failure path: guids that cannot be resolved are dropped, and an unexpected stream
     * error yields an empty list.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetLookInfosWithGuidsCallback
    {
        void onComplete(List<LookInfo> lookInfos);
    }

    /**
     * needToUpdate is true when the locale setting changed or when the sync request answers with
     * any status other than 304.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback
    {
        void onSuccess(boolean needToUpdate);

        void onFailure(Throwable t);
    }


    /**
     * Receives one status per guid that the metadata request returned; guids the server leaves out
     * get no entry in the map.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback
    {
        void onSuccess(Map<String, MakeupItemStatus> needToUpdateMap);

        void onFailure(Throwable t);
    }

    /**
     * progress is fed from each report of the downloader and handed over through PfCommons.post.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadCallback
    {
        void progress(double progress);

        void onSuccess();

        void onFailure(Throwable e);
    }

    /**
     * finishedCount grows by one per guid that is found locally, fails, or finishes downloading,
     * and starts from a posted progress(0, total).
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadLooksCallback
    {
        void progress(int finishedCount, int totalCount);

        void onComplete(Map<String, LookInfo> lookInfos, Map<String, Throwable> errors);
    }


    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback
    {
        void onCleared();
    }

    /**
     * In deleteLooks, onComplete runs on the io scheduler thread that did the deletion, because
     * nothing moves it to the main thread.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteLooksCallback
    {
        void onComplete();
    }

    /**
     * Passed to every LookInfo and LookDownloader created here, and to the nail handler at
     * construction.
     */
    Configuration.ImageSource imageSource;

    /**
     * Holds the subscriptions started by the public methods plus the cancel actions registered by
     * cancelOnReleased; release() disposes them together.
     */
    final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Guid to loaded look data for makeup looks; this same map object is passed into the LookInfo
     * objects built here.
     */
    final Map<String, YMKPrimitiveData.Look> looks = new ConcurrentHashMap<>();

    /**
     * Non-null while a makeup sync is running, and getList refuses to answer while it is set. A
     * finishing sync clears it only if it still holds that sync's own task, so an older sync
     * cannot erase a newer sync's marker.
     */
    final AtomicReference<Cancelable> syncCancelable = new AtomicReference<>();

    /**
     * Handles every request made with LookType.NAIL and owns the nail counterpart of the looks
     * map.
     */
    final NailLookHandler nailHandler;

    /**
     * Private, so that init is the single place that creates the handler.
     */
    private LookHandler(Configuration.ImageSource imageSource)
    {
        this.imageSource = imageSource;
        nailHandler = new NailLookHandler(imageSource);
    }

    /**
     * incrementAndGet runs inside the posted task, so the count is taken when the task runs rather
     * than when notifyProgress is called. Reports therefore rise in the order the posted tasks
     * execute: with total 3 they read 1/3, 2/3, 3/3.
     */
    static void notifyProgress(DownloadLooksCallback callback, AtomicInteger downloadCount, int total)
    {
        PfCommons.post(() -> callback.progress(downloadCount.incrementAndGet(), total));
    }

    /**
     * Stores the item's server lastModified under its guid, in the nail store for nail looks and
     * in the makeup store otherwise. commit() writes synchronously, which is why the worker-thread
     * assertion comes first. checkNeedToUpdateWithGuids later compares the server date against
     * this value.
     */
    @SuppressLint("ApplySharedPref")
    static void saveMetadata(LookItem item)
    {
        Threads.assertWorkerThread();
        if (item.getLookKind() == LookConstants.LookKind.NAIL)
            NailLookHandler.saveLastModified(item);
        else
            LookHandlerPreferences.lookModifiedDatePreferences.edit().putLong(item.getGuid(), item.getLastModified()).commit();
    }

    /**
     * Removes the guid from both the makeup and the nail date stores, because the caller does not
     * say which kind the look is.
     */
    @SuppressLint("ApplySharedPref")
    static void deleteLookPrefs(String guid)
    {
        Threads.assertWorkerThread();
        LookHandlerPreferences.lookModifiedDatePreferences.edit().remove(guid).commit();
        NailLookHandler.removeLastModified(guid);
    }

    /**
     * Returns true after putting the LookInfo into temp when the look is installed and has
     * metadata. A query error is logged and treated as not local, so downloadLooks then fetches
     * that guid from the server.
     */
    final boolean loadLocalLook(Map<String, LookInfo> temp, String guid)
    {
        try {
            Optional<LookInfo> thisLookInfo = getDownloadedLookInfo(guid);

            if (thisLookInfo.isPresent()) {
                temp.put(guid, thisLookInfo.get());
                return true;
            }
        } catch (Throwable t) {
            Log.failure("LookHandler", "Query local look failed. guid=" + guid, t);
        }
        return false;
    }

    /**
     * The extra info of the found look picks the target map: the MAKEUP type goes to looks, any
     * other value goes to the nail map. The look is cached before its metadata row is read, so a
     * missing row returns absent while the entry stays in the map.
     */
    final Optional<LookInfo> getDownloadedLookInfo(String lookGuid)
    {
        Optional<YMKPrimitiveData.Look> lookTemp = ApplyEffectUtility.findLookByGuid(lookGuid);
        if (lookTemp.isPresent()) {
            LookInfo lookInfo;
            if (lookTemp.get().getExtraInfo().equals(LookConstants.LookKind.MAKEUP.type)) {
                looks.put(lookGuid, lookTemp.get());
                LookItem lookItem = MakeupDao.getMetadata(YMKDatabase.getReadableDb(), lookGuid);
                if (lookItem != null) {
                    lookInfo = new LookInfo(looks, lookItem, lookTemp.orNull(), imageSource);
                    return Optional.of(lookInfo);
                }
            } else {
                nailHandler.looks.put(lookGuid, lookTemp.get());
                LookItem lookItem = MakeupDao.getMetadata(YMKDatabase.getReadableDb(), lookGuid);
                if (lookItem != null) {
                    lookInfo = new LookInfo(nailHandler.looks, lookItem, lookTemp.orNull(), imageSource);
                    return Optional.of(lookInfo);
                }
            }
        }
        return Optional.absent();
    }

    /**
     * The version of the installed copy of the look, 0 when none is installed.
     */
    static float getInstalledVersion(LookItem item)
    {
        // Looks up the stored row by guid, so the version carried in item itself is not read. A
        // missing row gives 0.
        final LookItem installed = MakeupDao.getMetadata(YMKDatabase.getReadableDb(), item.getGuid());
        return installed == null ? 0 : installed.getVersion();
    }

    /**
     * A look installed from the preloaded content: its modified date is kept, so it reads as up
     * to date.
     */
    static void addLook(LookItem item)
    {
        // Goes through saveMetadata, so it must run on a worker thread, and nail items land in the
        // nail date store.
        saveMetadata(item);
    }

    /**
     * Without a stored makeup date, Long.MIN_VALUE is returned, so any other stored or server date
     * compares as later. The nail default comes from NailLookHandler.
     */
    static long getLastUpdateTime(LookItem item)
    {
        Threads.assertWorkerThread();
        if (item.getLookKind() == LookConstants.LookKind.NAIL)
            return NailLookHandler.getLastModified(item);
        else
            return LookHandlerPreferences.lookModifiedDatePreferences.getLong(item.getGuid(), Long.MIN_VALUE);
    }

    /**
     * Double-checked locking. A second call while an instance exists keeps the first image source
     * until release.
     */
    @Keep
    static void init(Configuration.ImageSource imageSource)
    {
        Log.info("LookHandler", "[init] start");
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new LookHandler(imageSource);
            }
        }
        Log.info("LookHandler", "[init] end");
    }

    /**
     * Disposes the running subscriptions first, which also fires the registered cancel actions,
     * then empties the cache, releases the nail handler, and finally drops the instance so that
     * getInstance returns null.
     */
    @Keep
    static void release()
    {
        Log.info("LookHandler", "[release] start");
        if (instance != null) {
            synchronized (lock) {
                if (instance != null) {
                    instance.disposables.dispose();
                    instance.clearCache();
                    instance.nailHandler.release();
                    instance = null;
                }
            }
        }
        Log.info("LookHandler", "[release] end");
    }

    /**
     * With a live handler, the cancel is deferred until release disposes the set. With no handler,
     * a task started after release is cancelled at once.
     */
    static void cancelOnReleased(Cancelable cancelable)
    {
        LookHandler instance = getInstance();
        if (instance != null) {
            Log.info("LookHandler", "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            instance.disposables.add(Disposables.fromAction(cancelable::cancel));
        } else {
            Log.info("LookHandler", "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }


    /**
     * Empties the makeup map only; the nail map is left to nailHandler.release().
     */
    final void clearCache()
    {
        looks.clear();
    }

    /**
     * Uses the server response cached by the last sync. With no cached response, only the nail
     * part at the end runs.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    static void deleteLooksByServerResponse()
    {
        Log.info("LookHandler", "[deleteLooksByServerResponse] start");
        LookServerResponse lookServerResponse = LookCacheHolder.Cache.lookResponse.get();
        if (lookServerResponse != null) {
            // Example: the server lists A and B while the local makeup guids are A and C, so only
            // C is selected for deletion.
            ImmutableList<String> serverGuids = FluentIterable.from(lookServerResponse.getResults())
                    .transform(entry -> entry.guid)
                    .toList();
            // Local makeup looks that the server no longer lists
            ImmutableList<String> needDeleteGuids = FluentIterable.from(LookQuery.getLookGuids(YMKDatabase.getReadableDb(), LookConstants.LookKind.MAKEUP.type))
                    .filter(guid -> !serverGuids.contains(guid))
                    .toList();
            // Deleting the cache, the metadata row and the stored date per guid happens inside one
            // database transaction; the date removals are committed together at the end.
            SQLiteDatabase db = YMKDatabase.getWritableDb();
            DBUtility.runInTransaction(db, () ->
            {
                SharedPreferences.Editor editor = LookHandlerPreferences.lookModifiedDatePreferences.edit();
                for (String guid : needDeleteGuids) {
                    CacheCleaner.deleteById(guid, true);
                    MakeupDao.delete(db, guid);
                    editor.remove(guid);
                }
                editor.commit();
            });

        }
        Log.info("LookHandler", "[deleteLooksByServerResponse] end");
        // Runs whether or not a makeup response was cached.
        NailLookHandler.deleteLooksByServerResponse();
    }

    /**
     * Removes the cached files and the stored dates of fun-sticker looks. Unlike
     * deleteLooksByServerResponse, it leaves their MakeupDao rows and the in-memory map untouched.
     */
    @SuppressLint("ApplySharedPref")
    @Keep
    static void deleteLooksForFunStickerQualityChanged()
    {
        Log.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] start");
        List<String> funStickerLookIds = LookQuery.getFunStickerLookIds(YMKDatabase.getWritableDb());
        Log.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] funStickerLookIds=" + funStickerLookIds);

        SQLiteDatabase db = YMKDatabase.getWritableDb();
        DBUtility.runInTransaction(db, () ->
        {
            SharedPreferences.Editor editor = LookHandlerPreferences.lookModifiedDatePreferences.edit();
            for (String lookId : funStickerLookIds) {
                CacheCleaner.deleteById(lookId, true);
                editor.remove(lookId);
            }
            editor.commit();
        });

        Log.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] end");
    }

    /**
     * Returns null before init and after release.
     */
    public static LookHandler getInstance()
    {
        synchronized (lock) {
            return instance;
        }
    }

    /**
     * Nail requests are delegated. For makeup, a changed locale answers true without contacting
     * the server; otherwise a sync request is sent with the stored last-modified value, and the
     * answer is read from its status code. Failures reach onFailure wrapped as network errors.
     */
    public final void checkNeedToUpdate(LookType lookType, CheckNeedToUpdateCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        CheckNeedToUpdateCallback safeCallback = Proxies.newProxy(CheckNeedToUpdateCallback.class, callback);
        Log.info("LookHandler", "[checkNeedToUpdate] start");
        if (LookType.NAIL == lookType) {
            nailHandler.checkNeedToUpdate(safeCallback);
            return;
        }
        // Single.defer delays the locale check and the preference read until subscription, so both
        // run on the io scheduler.
        Disposable disposable = Single.defer(() ->
        {
            if (SettingHelper.isLocaleSettingChanged()) {
                // A changed locale or country always needs an update, with no network request.
                return Single.just(Boolean.TRUE);
            }
            String lastModified = LookHandlerPreferences.getLastModified();
            // HTTP 304 means nothing changed on the server
            return new LookRequests.SyncRequest(lastModified, true).request()
                    .map(response -> response.getStatusCode() != 304);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate ->
                        {
                            Log.info("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
                            safeCallback.onSuccess(needToUpdate);
                        },
                        throwable ->
                        {
                            Log.failure("LookHandler", "[checkNeedToUpdate] query failed", throwable);
                            safeCallback.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                        });
        disposables.add(disposable);
    }

    /**
     * Fetches server metadata for the guids and classifies each look. Status 1 maps to NOT_FOUND
     * and status 2 to NOT_SUPPORTED. A look that is not installed, or whose server date is later
     * than the stored date for its kind, is OUTDATED; anything else is UPDATED.
     */
    public final void checkNeedToUpdateWithGuids(List<String> lookGuids, CheckNeedToUpdateWithGuidsCallback callback)
    {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        CheckNeedToUpdateWithGuidsCallback safeCallback = Proxies.newProxy(CheckNeedToUpdateWithGuidsCallback.class, callback);

        Log.info("LookHandler", "[checkNeedToUpdateWithGuids] start, lookGuids.size=" + lookGuids.size());

        // A concurrent map, because it is filled on the io scheduler and handed to onSuccess on
        // the main thread.
        Map<String, MakeupItemStatus> needToUpdate = new ConcurrentHashMap<>();
        Disposable dis = queryLookMetadata(lookGuids)
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .map(item ->
                {
                    String guid = item.getGuid();
                    // Example: an installed makeup look with server date 1000 and stored date 900
                    // is OUTDATED; with stored date 1000 it is UPDATED. A missing stored date
                    // counts as 0 here. An installed look of any kind other than MAKEUP or NAIL
                    // ends as UPDATED.
                    needToUpdate.put(guid,
                            item.getStatusCode() == 1 ? MakeupItemStatus.NOT_FOUND
                            : item.getStatusCode() == 2 ? MakeupItemStatus.NOT_SUPPORTED
                            : !ApplyEffectUtility.findLookByGuid(guid).isPresent()
                            || item.getLookKind() == LookConstants.LookKind.MAKEUP && item.getLastModified() > LookHandlerPreferences.lookModifiedDatePreferences.getLong(guid, 0L)
                            || item.getLookKind() == LookConstants.LookKind.NAIL && item.getLastModified() > NailLookHandlerPreferences.lookModifiedDatePreferences.getLong(guid, 0L)
                            ? MakeupItemStatus.OUTDATED : MakeupItemStatus.UPDATED);
                    // The item is passed on unchanged; toList only waits until every item has been
                    // classified.
                    return item;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unused ->
                        {
                            Log.info("LookHandler", "[checkNeedToUpdateWithGuids] success, needToUpdateMap.size" + needToUpdate.size());
                            safeCallback.onSuccess(needToUpdate);
                        },
                        throwable ->
                        {
                            Log.failure("LookHandler", "[checkNeedToUpdateWithGuids] failed", throwable);
                            safeCallback.onFailure(throwable);
                        });
        disposables.add(dis);
    }

    /**
     * The makeup path clears cached files, stored dates, preferences, the cached server response
     * and the in-memory map. onCleared is attached with doOnComplete, so if clearing fails it is
     * not called and the error is only logged.
     */
    public final void clearAll(LookType lookType, ClearCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        ClearCallback safeCallback = Proxies.newProxy(ClearCallback.class, callback);
        Log.info("LookHandler", "[clearAll] start");
        if (LookType.NAIL == lookType) {
            nailHandler.clearAll(callback);
        } else {
            Disposable disposable = clearAllCompletable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(safeCallback::onCleared)
                    .subscribe(() -> Log.info("LookHandler", "[clearAll] ended."),
                            throwable -> Log.debug("LookHandler", "[clearAll] failed.", throwable));
            disposables.add(disposable);
        }
    }

    /**
     * For each guid, removes the cached files, the map entry and the makeup date, then asks the
     * nail handler to remove the same guids, because the kind is not checked here. On error the
     * callback is not called.
     */
    @SuppressLint("ApplySharedPref")
    public final void deleteLooks(List<String> lookGuids, DeleteLooksCallback callback)
    {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DeleteLooksCallback safeCallback = Proxies.newProxy(DeleteLooksCallback.class, callback);

        Log.info("LookHandler", "[deleteLooks] start, lookGuids.size=" + lookGuids.size());
        Disposable disposable = Completable.fromAction(() ->
        {
            SharedPreferences.Editor editor = LookHandlerPreferences.lookModifiedDatePreferences.edit();
            for (String lookGuid : lookGuids) {
                CacheCleaner.deleteById(lookGuid, true);
                looks.remove(lookGuid);
                editor.remove(lookGuid);
            }
            editor.commit();
            nailHandler.removeLooks(lookGuids);
        })
                .subscribeOn(Schedulers.io())
                .doOnComplete(safeCallback::onComplete)
                .subscribe(() -> Log.info("LookHandler", "[deleteLooks] success"),
                        throwable -> Log.debug("LookHandler", "[deleteLooks] failed", throwable));
        disposables.add(disposable);
    }

    /**
     * Downloads one look on the io scheduler. The download itself blocks a
     * FileDownloader.downloadScheduler thread in Future.get while the downloader reports progress
     * and watches the cancelable. The look is then cached in the map for its kind, and the outcome
     * is reported on the main thread. The returned cancelable lets the caller stop the download.
     */
    public final Cancelable download(LookInfo lookInfo, DownloadCallback callback)
    {
        Objects.requireNonNull(lookInfo, "lookInfo can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DownloadCallback safeCallback = Proxies.newProxy(DownloadCallback.class, callback);

        Log.info("LookHandler", "[download] start, lookInfo.getGuid=" + lookInfo.getGuid());
        // Registered with cancelOnReleased, so release() cancels this download as well.
        DownloadTaskCancelable cancelable = new DownloadTaskCancelable("download");
        cancelOnReleased(cancelable);
        Disposable disposable = Single
                .just(lookInfo.getMakeupItemMetadata())
                .subscribeOn(Schedulers.io())
                .flatMap(lookItem ->
                {
                    // Checked before the download starts, so a cancel that arrives early skips the
                    // request.
                    cancelable.checkNotCanceled();
                    return Single.fromCallable(() -> LookDownloader.builder(lookItem)
                            .cacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                            .imageSource(imageSource)
                            .cancelable(cancelable)
                            .priority(NetworkTaskManager.TaskPriority.LOW)
                            .build()
                            .downloadWithProgress(report -> PfCommons.post(() -> callback.progress(report.getProgress())), null)
                            .toFuture())
                            .map(Future::get)
                            .subscribeOn(FileDownloader.downloadScheduler)
                            .observeOn(Schedulers.io());
                })
                .map(report ->
                {
                    // After the download, the look is found again by guid and cached in the nail
                    // map or the makeup map according to its extra info.
                    String guid = lookInfo.getGuid();
                    Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findLookByGuid(guid);
                    if (look.isPresent()) {
                        (look.get().getExtraInfo().equals(LookConstants.LookKind.NAIL.type) ? nailHandler.looks : looks)
                                .put(guid, look.get());
                    }
                    return report;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(report ->
                        {
                            Log.info("LookHandler", "[download] success");
                            safeCallback.onSuccess();
                        },
                        throwable ->
                        {
                            // A cancelled download reports neither success nor failure.
                            if (throwable instanceof SkipCallbackException) {
                                Log.debug("LookHandler", "[download] canceled. guid=" + lookInfo.getGuid(), throwable);
                                return;
                            }
                            Log.failure("LookHandler", "[download] failed. guid=" + lookInfo.getGuid(), throwable);
                            safeCallback.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                        });
        disposables.add(disposable);
        return cancelable;
    }

    /**
     * Downloads a batch. Guids already installed are answered from local data, the rest get server
     * metadata and are downloaded in parallel, and onComplete receives the LookInfos and errors
     * keyed by guid. Failures of single looks go into errors without stopping the batch; only a
     * cancellation ends it without a callback.
     */
    public final Cancelable downloadLooks(List<String> lookGuids, DownloadLooksCallback callback)
    {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        DownloadLooksCallback safeCallback = Proxies.newProxy(DownloadLooksCallback.class, callback);
        Log.info("LookHandler", "[downloadLooks] start, lookGuids.size=" + lookGuids.size());

        // An empty list completes at once with two empty maps and returns a cancelable that does
        // nothing.
        if (lookGuids.isEmpty()) {
            Log.info("LookHandler", "Look GUID list is empty.");
            PfCommons.post(() -> safeCallback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }
        int total = lookGuids.size();
        final AtomicInteger downloadCount = new AtomicInteger();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadLooks");
        cancelOnReleased(cancelable);
        // Both result maps are concurrent, because downloads write to them from several scheduler
        // threads.
        final ConcurrentHashMap<String, LookInfo> ret = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, Throwable> errors = new ConcurrentHashMap<>();

        Disposable disposable =
                Observable.defer(() ->
                {
                    // Progress 0 is posted before any guid is examined, so the caller first sees 0
                    // of total.
                    PfCommons.post(() -> callback.progress(0, total));
                    // Looks already available locally are reported without downloading
                    List<String> guidsToDownload = new ArrayList<>();
                    for (String guid : lookGuids) {
                        if (loadLocalLook(ret, guid)) {
                            notifyProgress(callback, downloadCount, total);
                            continue;
                        }
                        guidsToDownload.add(guid);
                    }
                    // When every guid was local, the empty stream goes straight to toList, and
                    // onComplete receives the local results.
                    if (guidsToDownload.isEmpty()) {
                        return Observable.empty();
                    }
                    cancelable.checkNotCanceled();
                    // If the metadata request fails, every remaining guid is recorded with that
                    // error and counted as finished, and the stream continues with no items.
                    return queryLookMetadata(guidsToDownload)
                            .subscribeOn(Schedulers.io())
                            .onErrorReturn(throwable ->
                            {
                                Log.failure("LookHandler", "Get look metadata failed. guids=" + guidsToDownload, throwable);
                                for (String guid : guidsToDownload) {
                                    errors.put(guid, throwable);
                                    notifyProgress(callback, downloadCount, total);
                                }
                                return Collections.emptyList();
                            })
                            .flattenAsObservable(lookItems ->
                            {
                                cancelable.checkNotCanceled();
                                return lookItems;
                            });
                })
                        .flatMapSingle(lookItem ->
                        {
                            cancelable.checkNotCanceled();
                            String guid = lookItem.getGuid();
                            try {
                                // Invalid metadata is recorded as an error for that guid and
                                // produces absent, which the later filter drops.
                                ApplyEffectUtility.validateLookItem(lookItem);
                            } catch (Throwable t) {
                                Log.failure("LookHandler", "Invalid look metadata. guid=" + guid, t);
                                errors.put(guid, t);
                                notifyProgress(callback, downloadCount, total);
                                return Single.just(Optional.<LookItem>absent());
                            }
                            return Single.fromCallable(() -> LookDownloader.builder(lookItem)
                                    .cacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                                    .imageSource(imageSource)
                                    .cancelable(cancelable)
                                    .priority(NetworkTaskManager.TaskPriority.LOW)
                                    .build()
                                    .download()
                                    .map(report ->
                                    {
                                        // The server date is stored only after a successful
                                        // download, so checkNeedToUpdateWithGuids then reports the
                                        // look as UPDATED.
                                        saveMetadata(lookItem);
                                        return Optional.of(lookItem);
                                    })
                                    .onErrorReturn(throwable ->
                                    {
                                        // A cancellation is rethrown rather than recorded, which
                                        // ends the whole batch; the subscriber below then skips
                                        // the callback.
                                        if (throwable instanceof SkipCallbackException) {
                                            Log.debug("LookHandler", "[downloadLooks] canceled. guid=" + guid, throwable);
                                            throw Unchecked.propagate(throwable);
                                        }
                                        Log.failure("LookHandler", "[downloadLooks] download look failed. guid=" + guid, throwable);
                                        errors.put(guid, throwable);
                                        notifyProgress(callback, downloadCount, total);
                                        return Optional.<LookItem>absent();
                                    })
                                    .toFuture())
                                    .map(Future::get)
                                    .subscribeOn(FileDownloader.downloadScheduler)
                                    .observeOn(Schedulers.io());
                        })
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .map(lookItem ->
                        {
                            String guid = lookItem.getGuid();
                            try {
                                Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findLookByGuid(guid);
                                if (look.isPresent()) {
                                    LookInfo lookInfo;
                                    if (look.get().getExtraInfo().equals(LookConstants.LookKind.MAKEUP.type)) {
                                        looks.put(guid, look.get());
                                        lookInfo = new LookInfo(looks, lookItem, look.orNull(), imageSource);
                                    } else {
                                        nailHandler.looks.put(guid, look.get());
                                        lookInfo = new LookInfo(nailHandler.looks, lookItem, look.orNull(), imageSource);
                                    }
                                    ret.put(guid, lookInfo);
                                }
                                notifyProgress(callback, downloadCount, total);
                            } catch (Throwable t) {
                                Log.failure("LookHandler", "Create LookInfo failed. guid=" + guid, t);
                                errors.put(guid, t);
                                notifyProgress(callback, downloadCount, total);
                            }
                            return lookItem;
                        })
                        .subscribeOn(Schedulers.io())
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(unused ->
                                {
                                    Log.info("LookHandler", "[downloadLooks] success, lookInfos.size=" + ret.size());
                                    safeCallback.onComplete(ret, errors);
                                },
                                thrownable ->
                                {
                                    // Any other unexpected error still delivers the partial
                                    // results gathered so far.
                                    if (thrownable instanceof SkipCallbackException) {
                                        Log.debug("LookHandler", "[downloadLooks] canceled.", thrownable);
                                        return;
                                    }
                                    Log.failure("LookHandler", "[downloadLooks] shouldn't failed!!!", thrownable);
                                    safeCallback.onComplete(ret, errors);
                                });
        disposables.add(disposable);
        return cancelable;
    }


    /**
     * concatMap handles the guids one at a time in input order, so the result keeps the order of
     * lookGuids, and a repeated guid appears twice. A failing or missing guid is skipped.
     */
    public final void getLookInfosWithGuids(List<String> lookGuids, GetLookInfosWithGuidsCallback callback)
    {
        Objects.requireNonNull(lookGuids, "lookGuids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        GetLookInfosWithGuidsCallback safeCallback = Proxies.newProxy(GetLookInfosWithGuidsCallback.class, callback);
        Log.info("LookHandler", "[getLookInfosWithGuids] start, lookGuids.size=" + lookGuids.size());

        Disposable disposable = Observable
                .fromIterable(lookGuids)
                .subscribeOn(Schedulers.io())
                .concatMap(guid -> Observable.fromCallable(() -> getDownloadedLookInfo(guid))
                        .onErrorReturn(throwable ->
                        {
                            Log.failure("LookHandler", "getDownloadedLookInfo failed", throwable);
                            return Optional.absent();
                        }))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lookInfos ->
                        {
                            Log.info("LookHandler", "[getLookInfosWithGuids] success, result.size=" + lookInfos.size());
                            safeCallback.onComplete(lookInfos);
                        },
                        throwable ->
                        {
                            Log.failure("LookHandler", "[getLookInfosWithGuids] shouldn't failed!!!", throwable);
                            safeCallback.onComplete(Collections.emptyList());
                        });
        this.disposables.add(disposable);
    }


    /**
     * Nail requests are delegated. For makeup, a new sync cancels the running one. If the locale
     * changed, the makeup cache is wiped; then the server list is requested. Unless the server
     * answers 304, the metadata of every listed look is fetched and stored, dates are saved for
     * looks not yet installed, and the server's last-modified value is recorded.
     */
    @SuppressLint("ApplySharedPref")
    public final Cancelable syncServer(LookType lookType, SyncServerCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        SyncServerCallback safeCallback = Proxies.newProxy(SyncServerCallback.class, callback);
        Log.info("LookHandler", "[syncServer] start");
        Cancelable prevSyncTask = null;
        if (LookType.NAIL == lookType) {
            return nailHandler.syncServer(safeCallback);
        } else {
            final DownloadTaskCancelable newTask = new DownloadTaskCancelable("syncServer");
            cancelOnReleased(newTask);
            // The swap is atomic, so two concurrent calls cannot both keep running; the one that
            // loses the swap is cancelled.
            prevSyncTask = syncCancelable.getAndSet(newTask);
            if (prevSyncTask != null) {
                prevSyncTask.cancel();
            }
            Disposable disposable =
                    Completable.defer(() ->
                    {
                        // The task is checked before the wipe on a changed locale or country. A sync
                        // cancelled by a newer call therefore never clears the cache.
                        newTask.checkNotCanceled();
                        if (SettingHelper.isLocaleSettingChanged()) {
                            return clearAllCompletable();
                        }
                        return Completable.complete();
                    })
                            .subscribeOn(Schedulers.io())
                            .doOnComplete(SettingHelper::saveSkuSetting)
                            .onErrorResumeNext(throwable -> Completable.complete())
                            .andThen(Single.defer(() ->
                            {
                                newTask.checkNotCanceled();
                                String lastModified = LookHandlerPreferences.getLastModified();
                                return new LookRequests.SyncRequest(lastModified, false).request()
                                        .flatMap(response ->
                                        {
                                            // HTTP 304 means nothing changed on the server
                                            if (response.getStatusCode() == 304) {
                                                return Single.just(Collections.<LookItem>emptyList());
                                            }
                                            LookServerResponse serverResponse = response.getBody();
                                            return Single.just(serverResponse.getResults())
                                                    .flatMap(entries -> queryLookMetadata(Lists.transform(entries, entry -> entry.guid))
                                                            .map(lookItems ->
                                                            {
                                                                // Example: the server lists A, which is installed,
                                                                // and B, which is not. Only B's date is written, and
                                                                // A keeps its older date, so it still reads as
                                                                // OUTDATED.
                                                                SharedPreferences.Editor editor = LookHandlerPreferences.lookModifiedDatePreferences.edit();
                                                                for (LookServerResponse.Entry entry : entries) {
                                                                    // An installed look keeps its date until it is downloaded again.
                                                                    if (!ApplyEffectUtility.findLookByGuid(entry.guid).isPresent()) {
                                                                        editor.putLong(entry.guid, entry.lastModified);
                                                                    }
                                                                }
                                                                editor.commit();
                                                                // The metadata of every listed look is kept, installed
                                                                // or not, for getList to read.
                                                                SQLiteDatabase db = YMKDatabase.getWritableDb();
                                                                for (LookItem lookItem : lookItems) {
                                                                    if (MakeupDao.getMetadata(db, lookItem.getGuid()) == null) {
                                                                        MakeupDao.insert(db, lookItem.getDatabaseKey(), lookItem);
                                                                    } else {
                                                                        MakeupDao.update(db, lookItem.getDatabaseKey(), lookItem);
                                                                    }
                                                                }
                                                                return lookItems;
                                                            }))
                                                    .doOnSuccess(lookItems -> LookHandlerPreferences.setLastModified(
                                                            response.getBody().getLastModified()));
                                        });
                            }))
                            .doOnSuccess(result -> syncCancelable.compareAndSet(newTask, null))
                            .doOnError(throwable -> syncCancelable.compareAndSet(newTask, null))
                            .doOnDispose(() -> syncCancelable.compareAndSet(newTask, null))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result ->
                                    {
                                        Log.info("LookHandler", "[syncServer] success");
                                        safeCallback.onSuccess();
                                    },
                                    throwable ->
                                    {
                                        if (throwable instanceof SkipCallbackException) {
                                            Log.debug("LookHandler", "[syncServer] canceled.", throwable);
                                            return;
                                        }
                                        Log.failure("LookHandler", "[syncServer] failed", throwable);
                                        safeCallback.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                                    });
            disposables.add(disposable);
            return newTask;
        }
    }

    /**
     * Fetches metadata for the guids in chunks of 30, requested one after another and joined into
     * one list in request order. Example: 65 guids give chunks of 30, 30 and 5, so three requests.
     * An empty list makes no request and yields an empty list, and one failing chunk fails the
     * whole Single.
     */
    static Single<List<LookItem>> queryLookMetadata(List<String> lookGuids)
    {
        // Metadata is requested in chunks of 30 guids
        return Single.fromCallable(() -> Lists.partition(lookGuids, 30))
                .flattenAsObservable(Functions.identity())
                .concatMap(guids -> new LookRequests.MetadataRequest(guids, false).request().toObservable())
                .concatMapIterable(Functions.identity())
                .toList();
    }

    /**
     * Nail requests are delegated. For makeup, the guid list comes from the cached server response
     * or, without one, from the database. Guids with no metadata row are skipped, and a LookInfo
     * is built even when the look is not installed.
     */
    public final void getList(LookType lookType, GetListCallback callback)
    {
        Objects.requireNonNull(callback, "callback can't be null");
        GetListCallback safeCallback = Proxies.newProxy(GetListCallback.class, callback);
        Log.info("LookHandler", "[getList] start");
        if (LookType.NAIL == lookType) {
            nailHandler.getList(safeCallback);
        } else {
            // Answers with a failure while a sync holds syncCancelable, because the stored
            // metadata may be in the middle of being rewritten.
            if (syncCancelable.get() != null) {
                PfCommons.post(() ->
                {
                    Log.error("LookHandler", "[getList] failed. Data is synchronizing.");
                    safeCallback.onFailure(new IllegalStateException("Data is synchronizing."));
                });
            } else {
                Disposable disposable = Single
                        .fromCallable(() ->
                        {
                            LookServerResponse lookServerResponse = LookCacheHolder.Cache.lookResponse.get();
                            if (lookServerResponse != null) {
                                return FluentIterable.from(lookServerResponse.getResults())
                                        .transform(entry -> entry.guid)
                                        .toList();
                            }
                            return LookQuery.getLookGuids(YMKDatabase.getReadableDb(), LookConstants.LookKind.MAKEUP.type);
                        })
                        .subscribeOn(Schedulers.io())
                        .flattenAsObservable(Functions.identity())
                        .map(guid ->
                        {
                            LookItem lookItem = MakeupDao.getMetadata(YMKDatabase.getReadableDb(), guid);
                            if (lookItem == null) {
                                Log.error("LookHandler", "Can't find metadata of " + guid);
                            }
                            return Optional.fromNullable(lookItem);
                        })
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .map(lookItem ->
                        {
                            String guid = lookItem.getGuid();
                            Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findLookByGuid(guid);
                            if (look.isPresent()) {
                                looks.put(guid, look.get());
                            }
                            // look.orNull() is null for a listed look that is not installed yet.
                            return new LookInfo(looks, lookItem, look.orNull(), imageSource);
                        })
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result ->
                                {
                                    Log.info("LookHandler", "[getList] success, result.size=" + result.size());
                                    safeCallback.onSuccess(result);
                                },
                                throwable ->
                                {
                                    Log.failure("LookHandler", "[getList] failed", throwable);
                                    safeCallback.onFailure(throwable);
                                });
                disposables.add(disposable);
            }
        }
    }

    /**
     * Each look id removed by CacheCleaner has its stored dates removed from both stores. Then the
     * handler preferences, the date store, the cached server response and, when an instance
     * exists, the in-memory map are cleared. deleteLookPrefs asserts a worker thread, so the
     * completable must run off the main thread.
     */
    @Keep
    static Completable clearAllCompletable()
    {
        return CacheCleaner.clearCache(IdUsageDao.Type.MAKEUP_LOOK)
                .doOnNext(LookHandler::deleteLookPrefs)
                .ignoreElements()
                .andThen(Completable.fromAction(() ->
                {
                    LookHandlerPreferences.clear();
                    LookHandlerPreferences.lookModifiedDatePreferences.clearAll();
                    LookCacheHolder.Cache.lookResponse.clear();
                    LookHandler instance = getInstance();
                    if (instance != null) {
                        instance.clearCache();
                    }
                }));
    }

}
