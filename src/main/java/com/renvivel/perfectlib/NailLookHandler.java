/*
 * Manages nail looks: syncing the look list from the server, checking whether an update is needed,
 * listing installed looks, clearing them and removing them. Work runs on the RxJava io scheduler
 * and results reach callbacks on the Android main thread. Every subscription goes into
 * taskDisposables, so release() stops all of them. runningCancelable is non-null while a sync
 * runs, and getList refuses to run during that time. The server look list and its digest, plus a
 * per-look last-modified date keyed by look id, live in NailLookHandlerPreferences; resolved Look
 * objects are cached in the looks map.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.look.LookConstants;
import com.renvivel.perfectlib.ph.database.ymk.look.LookQuery;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@KeepPublicClassMembers
@Keep
final class NailLookHandler {

    NailLookHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /**
     * The disposables of running tasks.
     */
    final CompositeDisposable taskDisposables = new CompositeDisposable();
    /**
     * The flag and cancelable for the task running.
     */
    final AtomicReference<Cancelable> runningCancelable = new AtomicReference<>();
    /**
     * The cache of look for mapping look ID.
     */
    final Map<String, YMKPrimitiveData.Look> looks = new ConcurrentHashMap<>();
    /**
     * Passed into each LookInfo built by getList.
     */
    Configuration.ImageSource imageSource;

    /**
     * Empties only the in-memory cache; stored dates and database rows stay.
     */
    final void clearLooks() {
        looks.clear();
    }

    /**
     * Errors from deleting cached nail-look data are swallowed, so the preferences and in-memory
     * cache are cleared anyway. The cache is cleared only when a LookHandler instance exists.
     */
    @Keep
    static Completable clearAllCompletable() {
        return CacheCleaner
                .deleteByTypeAsync(IdUsageDao.Type.NAIL_LOOK)
                .onErrorResumeNext(throwable -> Completable.complete())
                .andThen(Completable.fromRunnable(() -> {
                    NailLookHandlerPreferences.clear();
                    final LookHandler lookHandler = LookHandler.getInstance();
                    if (lookHandler != null) {
                        lookHandler.nailHandler.clearLooks();
                    }
                }));
    }

    /**
     * Uses commit rather than apply so the date is written before returning; this blocks on disk
     * I/O, hence the worker-thread assertion.
     */
    @SuppressLint("ApplySharedPref")
    static void saveLastModified(LookItem lookItem) {
        Threads.assertWorkerThread();
        NailLookHandlerPreferences.lookModifiedDatePreferences.edit().putLong(lookItem.getId(), lookItem.getLastModified()).commit();
    }

    /**
     * Drops the stored date for one look id, synchronously, on a worker thread.
     */
    @SuppressLint("ApplySharedPref")
    static void removeLastModified(String lookId) {
        Threads.assertWorkerThread();
        NailLookHandlerPreferences.lookModifiedDatePreferences.edit().remove(lookId).commit();
    }

    /**
     * Only call at background thread.
     */
    static long getLastModified(LookItem lookItem) {
        Threads.assertWorkerThread();
        // Long.MIN_VALUE marks a look with no stored date, so any real date compares as newer.
        return NailLookHandlerPreferences.lookModifiedDatePreferences.getLong(lookItem.getId(), Long.MIN_VALUE);
    }

    /**
     * Deletes nail looks that are in the database but absent from the stored server list. For
     * example, server [a, b] and database [a, c] deletes c. If no list can be parsed (null
     * result), nothing is deleted.
     */
    @SuppressLint("ApplySharedPref")
    static void deleteLooksByServerResponse() {
        Log.info("LookHandler", "[deleteLooksByServerResponse] start");
        List<NailLookResponse.Item> serverLookItems =
                GsonHelper.GSON_WITH_STRING_SERIALIZER.fromJson(NailLookHandlerPreferences.getLookItems(),
                        new TypeToken<List<NailLookResponse.Item>>() {}.getType());
        if (serverLookItems != null) {
            List<String> serverIds = FluentIterable.from(serverLookItems)
                    .transform(item -> item.guid)
                    .toList();
            List<String> idsFromDb = LookQuery.getLookGuids(YMKDatabase.getReadableDb(), LookConstants.LookKind.NAIL.type);
            List<String> idsToDelete = FluentIterable.from(idsFromDb)
                    .filter(id -> !serverIds.contains(id))
                    .toList();
            // Every database delete and the date removals commit inside one transaction, so a
            // failure partway rolls back the database rows.
            final SQLiteDatabase writableDb = DatabaseOpenHelper.Union.INSTANCE.getLiveHelper().getWritableDatabase();
            DBUtility.runInTransaction(writableDb, () -> {
                final SharedPreferences.Editor editor = NailLookHandlerPreferences.lookModifiedDatePreferences.edit();
                for (String idToDelete : idsToDelete) {
                    CacheCleaner.deleteById(idToDelete, true);
                    MakeupDao.delete(writableDb, idToDelete);
                    editor.remove(idToDelete);
                }
                editor.commit();
            });
        }
        Log.info("LookHandler", "[deleteLooksByServerResponse] end");
    }

    /**
     * Cancels any previous sync, then runs this one. Setting-driven clear, fetch, metadata query
     * and saving of dates and list happen in that order. Returns a cancelable the caller can use
     * to stop it.
     */
    final Cancelable syncServer(LookHandler.SyncServerCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        Log.info("LookHandler", "[syncServer] start");
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("syncServer");
        Log.info("LookHandler", "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
        // Registering the cancel action here means release() cancels this sync as well.
        taskDisposables.add(Disposables.fromAction(cancelable::cancel));
        // The swap and cancel keep only the latest sync alive.
        Cancelable originalCancelable = runningCancelable.getAndSet(cancelable);
        if (originalCancelable != null) {
            originalCancelable.cancel();
        }

        // Deferred so the cancellation check and setting test run at subscription time on the io
        // thread, not when the chain is built.
        final Disposable taskDisposable = Completable.defer(() -> {
            cancelable.checkNotCanceled();
            if (SettingHelper.isSkuSettingChanged()) {
                return clearAllCompletable();
            } else {
                return Completable.complete();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnComplete(SettingHelper::saveLocaleBackup)
                .andThen(Single.defer(() -> {
                    cancelable.checkNotCanceled();
                    final String messageDigest = NailLookHandlerPreferences.getMessageDigest();
                    final NetworkCache.NailLookRequest request = new NetworkCache.NailLookRequest(messageDigest);
                    return request.fetch()
                            .flatMap(response -> {
                                // A 304 leaves the stored list, digest and dates untouched and
                                // reports success with an empty list.
                                if (response.getStatusCode() == 304) {
                                    final List<NailLookResponse.Item> cachedLooks = Collections.emptyList();
                                    return Single.just(cachedLooks);
                                } else {
                                    NailLookResponse nailInfoResponse = response.getBody();
                                    // Dates are written only after the metadata query for the
                                    // server guids succeeds. An error there skips both the dates
                                    // and the list save.
                                    final List<NailLookResponse.Item> serverLooks = nailInfoResponse.getLookItems();
                                    return Single.just(serverLooks)
                                            .flatMap(looks -> LookHandler.queryLookMetadata(Lists.transform(looks, it -> it.guid))
                                                    .map(exists -> {
                                                        // Save last modified when the look is queryable
                                                        final SharedPreferences.Editor editor = NailLookHandlerPreferences.lookModifiedDatePreferences.edit();
                                                        for (NailLookResponse.Item looksItem : looks) {
                                                            // An installed look keeps its date until it is downloaded again.
                                                            if (!ApplyEffectUtility.findLookByGuid(looksItem.guid).isPresent()) {
                                                                editor.putLong(looksItem.guid, looksItem.lastModified);
                                                            }
                                                        }
                                                        editor.commit();
                                                        return exists;
                                                    })
                                            ).doOnSuccess(list ->
                                                    // save the look list after querying metadata
                                                    NailLookHandlerPreferences.saveLookList(nailInfoResponse.getMessageDigest(),
                                                            GsonHelper.GSON_WITH_STRING_SERIALIZER.toJson(nailInfoResponse.getLookItems())));
                                }
                            });
                }))
                .doOnSuccess(any -> runningCancelable.compareAndSet(cancelable, null))
                .doOnError(any -> runningCancelable.compareAndSet(cancelable, null))
                .doOnDispose(() -> runningCancelable.compareAndSet(cancelable, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(any -> {
                    Log.info("LookHandler", "[syncServer] success");
                    callback.onSuccess();
                }, exception -> {
                    // A cancellation surfacing as SkipCallbackException is logged only, so the
                    // callback is never told about it.
                    if (exception instanceof SkipCallbackException) {
                        Log.debug("LookHandler", "[syncServer] canceled.", exception);
                        return;
                    }
                    Log.error("LookHandler", "[syncServer] failed", exception);
                    callback.onFailure(InternalErrorRetriever.wrapNetworkError(exception));
                });
        // Tracked so release() disposes the subscription.
        taskDisposables.add(taskDisposable);
        return cancelable;
    }

    /**
     * The server request runs on the io scheduler, and the callback fires on the main thread with
     * errors wrapped as network errors.
     */
    final void checkNeedToUpdate(LookHandler.CheckNeedToUpdateCallback callback) {
        // A changed nail look setting always needs an update; otherwise a 304 on the stored
        // digest means nothing changed.
        taskDisposables.add(Single.defer(() -> SettingHelper.isSkuSettingChanged()
                        ? Single.just(Boolean.TRUE)
                        : new NetworkCache.NailLookRequest(NailLookHandlerPreferences.getMessageDigest()).fetch()
                                .map(response -> response.getStatusCode() != 304))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Log.info("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
                    callback.onSuccess(needToUpdate);
                }, throwable -> {
                    Log.error("LookHandler", "[checkNeedToUpdate] query failed", throwable);
                    callback.onFailure(InternalErrorRetriever.wrapNetworkError(throwable));
                }));
    }

    /**
     * onCleared fires only on completion. A failure is only logged at debug level and the callback
     * hears nothing; since cache-deletion errors are already swallowed, only the preference
     * clearing can fail here.
     */
    final void clearAll(LookHandler.ClearCallback callback) {
        taskDisposables.add(clearAllCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(callback::onCleared)
                .subscribe(() -> Log.info("LookHandler", "[clearAll] ended."),
                        throwable -> Log.debug("LookHandler", "[clearAll] failed.", throwable)));
    }

    /**
     * Disposing the container also runs each sync's registered cancel action, then the look cache
     * is emptied.
     */
    final void release() {
        Log.info("LookHandler", "[release] start");
        taskDisposables.dispose();
        clearLooks();
        Log.info("LookHandler", "[release] end");
    }

    /**
     * Fails through the callback while a sync is running. Otherwise it lists looks in stored
     * server order, or database order when no server list is stored.
     */
    final void getList(LookHandler.GetListCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        Log.info("LookHandler", "[getList] start");
        if (runningCancelable.get() != null) {
            // The failure is posted rather than called directly, so the callback is never invoked
            // from inside getList.
            PfCommons.post(() -> {
                Log.error("LookHandler", "[getList] failed. Data is synchronizing.");
                callback.onFailure(new IllegalStateException("Data is synchronizing."));
            });
            return;
        }
        final Disposable taskDisposable = Single.fromCallable(() -> {
            final List<NailLookResponse.Item> serverItem = GsonHelper.GSON_WITH_STRING_SERIALIZER.fromJson(
                    NailLookHandlerPreferences.getLookItems(),
                    new TypeToken<List<NailLookResponse.Item>>() {}.getType());
            if (serverItem == null) {
                return LookQuery.getLookGuids(YMKDatabase.getReadableDb(), LookConstants.LookKind.NAIL.type);
            } else {
                //return the list by server response order.
                return FluentIterable.from(serverItem)
                        .transform(it -> it.guid)
                        .toList();
            }
        }).subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .map(id -> {
                    // Ids without metadata are logged and dropped; for example, a stored list [a,
                    // b, c] with no metadata for b yields [a, c].
                    final LookItem lookItem = MakeupDao.getMetadata(YMKDatabase.getReadableDb(), id);
                    if (lookItem == null) {
                        Log.error("LookHandler", "Can't find metadata of " + id);
                    }
                    return Optional.fromNullable(lookItem);
                })
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(item -> {
                    final String itemId = item.getId();
                    final Optional<YMKPrimitiveData.Look> lookOptional = ApplyEffectUtility.findLookByGuid(itemId);
                    // Only looks that resolve are cached; an unresolved one still yields a
                    // LookInfo with a null look.
                    if (lookOptional.isPresent()) {
                        looks.put(itemId, lookOptional.get());
                    }
                    final YMKPrimitiveData.Look look = lookOptional.orNull();
                    return new LookInfo(looks, item, look, imageSource);
                })
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.info("LookHandler", "[getList] success, result.size=" + result.size());
                    callback.onSuccess(result);
                }, exception -> {
                    Log.error("LookHandler", "[getList] failed", exception);
                    callback.onFailure(exception);
                });
        taskDisposables.add(taskDisposable);
    }

    /**
     * Class initialization creates preferences over the store named "NailLookTreePreferences"
     * once, keeping no reference.
     */
    static final class Preferences {
        static {
            new BasicPreferences(DatabaseSharedPreferences
                    .getInstance("NailLookTreePreferences"));
        }
    }

    /**
     * Deletes the cached data for each id, drops it from the look cache, and removes its stored
     * date, with one synchronous commit at the end.
     */
    final void removeLooks(List<String> lookIdList) {
        final SharedPreferences.Editor editor = NailLookHandlerPreferences.lookModifiedDatePreferences.edit();
        for (String lookId : lookIdList) {
            CacheCleaner.deleteById(lookId, true);
            looks.remove(lookId);
            editor.remove(lookId);
        }
        editor.commit();
    }
}
