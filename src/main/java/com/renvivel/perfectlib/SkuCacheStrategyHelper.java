/*
 * Keeps cached SKU sets and SKUs in step with the server by recording pending updates as rows in a
 * cache-strategy table, then applying those rows on a later SDK init. queryForCacheFirstThenUpdate
 * fetches server SKU set payloads, keeps only those newer than the local copy, and stores each
 * one's JSON as a DOWNLOADED row. downloadThenUpdateOnNextSdkInit claims a SKU with a DOWNLOADING
 * row, fetches its metadata, and when it is newer downloads the components through downloadSku,
 * which rewrites the row with the serialized record and marks it DOWNLOADED. updateSkuSetOnSdkInit
 * and updateSkuOnSdkInit must run on a worker thread; they decode a stored row, replace the
 * database content, and then delete the row. When a SKU download fails or is skipped,
 * removeCacheStrategy deletes its row so a later call can claim the SKU again.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyTable;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUnit;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Predicate;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Iterables;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds only static members, and the private constructor stops instantiation.
 */
final class SkuCacheStrategyHelper
{
    /**
     * The returned Completable completes once each newer SKU set has been written, or its write
     * failure has been logged. A failed insert never fails the whole chain.
     */
    static Completable queryForCacheFirstThenUpdate(List<SkuSet> skuSetList)
    {
        // Get all SKU set IDs.
        final ImmutableList<String> skuSetIds = FluentIterable.from(skuSetList).transform(v -> v.getGuid()).toList();
        Log.info(TAG, "[queryForCacheFirstThenUpdate] start::skuSetIds=" + skuSetIds);

        // SKU set data API
        final Completable checkContentDiffThenUpdate =
            SkuSetUnit.query(skuSetIds)
                .flatMapIterable(TaskResponse::getResult)
                .toList()
                .map(getSkuSetList -> {
                    final List<TaskResponse.SkuSet> result = getSkuSetList;
                    Log.info(TAG, "[queryForCacheFirstThenUpdate] getSkuSetList::size=" + result.size());
                    // Starts as a copy of the requested IDs, and each returned ID is removed from
                    // it. For example, a request for [a, b, c] that gets back a and c logs [b] as
                    // missing. The removal uses exact equals and removes one occurrence per
                    // returned entry.
                    final Collection<String> notInclude = new ArrayList<>(skuSetIds);
                    for (TaskResponse.SkuSet skuSetPayloadEntry : result)
                    {
                        Log.info(TAG, "[queryForCacheFirstThenUpdate] getSkuSetList::skuSetId=" + skuSetPayloadEntry.skuSetId);
                        notInclude.remove(skuSetPayloadEntry.skuSetId);
                    }
                    if (!notInclude.isEmpty())
                    {
                        Log.e(TAG, "[queryForCacheFirstThenUpdate] Can't get these SKU sets=" + notInclude);
                    }
                    // The list passes through unchanged, because this map step only logs.
                    return result;
                })
                .flattenAsObservable(Functions.identity()) // Flatten the list into single items.
                .filter(skuSetPayloadEntry -> {
                    TaskResponse.SkuSet localSkuSetPayloadEntry = skuSetPayloadEntry;

                    // Keeps an entry only when the server date is strictly newer: server 200
                    // against local 150 is kept, and 150 against 150 is dropped. A payload with no
                    // matching local set makes Iterables.find throw, so that entry is logged and
                    // dropped.
                    long updateDate;
                    long localModifiedDate;
                    try
                    {
                        updateDate = localSkuSetPayloadEntry.lastModified;
                        localModifiedDate = Iterables.find(skuSetList, new Predicate<SkuSet>()
                        {
                            @Override
                            public boolean apply(SkuSet input)
                            {
                                // Matching ignores case, and the first matching local set supplies
                                // the date.
                                return input.getGuid().equalsIgnoreCase(localSkuSetPayloadEntry.skuSetId);
                            }
                        }).getLastModified();
                    }
                    catch (Throwable e)
                    {
                        Log.error(TAG, "[queryForCacheFirstThenUpdate] rawData filtered, SKU set ID=" + localSkuSetPayloadEntry.skuSetId, e);
                        return false;
                    }
                    return updateDate > localModifiedDate;
                })
                .flatMapSingle(skuSetPayloadEntry -> {
                    // Wraps each entry in its own Single so onErrorReturn can absorb an insert
                    // error for that entry alone and let the others continue.
                    final TaskResponse.SkuSet payloadEntry = skuSetPayloadEntry;
                    return Single.just(payloadEntry)
                        .map(entry -> {
                            // Stores the whole payload as JSON. updateSkuSetOnSdkInit later
                            // decodes it back into a TaskResponse.SkuSet.
                            CacheStrategyTable.insert(
                                new CacheStrategyTable.CacheStrategyRow(
                                    payloadEntry.skuSetId,
                                    CacheStrategyTable.Type.SKU_SET,
                                    GsonHelper.GSON.toJson(payloadEntry),
                                    CacheStrategyTable.Status.DOWNLOADED
                                )
                            );
                            return payloadEntry;
                        })
                        .onErrorReturn(throwable -> {
                            Log.error(TAG, "[queryForCacheFirstThenUpdate] insertSkuSetIfNeed failed", throwable);
                            return payloadEntry;
                        });
                })
                .ignoreElements()
                ;
            return checkContentDiffThenUpdate
                .doOnComplete(() -> Log.info(TAG, "[queryForCacheFirstThenUpdate] end"));
    }

    /**
     * Emits the SKU as given when no download is needed or another call already owns it. Otherwise
     * it emits the result of downloadSku. On any error it drops the claim row and passes the error
     * on.
     */
    static Single<Sku> downloadThenUpdateOnNextSdkInit(final Sku downloadedSku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable)
    {
        Log.info(TAG, "[downloadThenUpdateOnNextSdkInit] start id=" + downloadedSku.getGuid());
        // The existence check and the claiming insert run together in one transaction. The call
        // returns true when a row for this guid already exists.
        final boolean checkFailed = DBUtility.callInTransaction(CacheStrategyTable.getDatabase(),
            new Callable<Boolean>()
            {
                @Override
                public Boolean call()
                {
                    // Only one download per SKU at a time.
                    if (CacheStrategyTable.query(downloadedSku.getGuid()).isPresent())
                    {
                        return true;
                    }
                    // A placeholder row with empty content marks the SKU as claimed. downloadSku
                    // later replaces it with one that carries the record JSON.
                    CacheStrategyTable.insert(
                        new CacheStrategyTable.CacheStrategyRow(
                            downloadedSku.getGuid(),
                            CacheStrategyTable.Type.SKU,
                            "",
                            CacheStrategyTable.Status.DOWNLOADING
                        )
                    );
                    return false;
                }
            }
        );
        if (checkFailed)
        {
            Log.info(TAG, "download then update already in progress, doesn't need send task again, guid=" + downloadedSku.getGuid());
            return Single.just(downloadedSku);
        }
        final Single<SkuRecord> metadataRestAPI;
        // Background SKUs use their own metadata query, chosen by comparing with the enum's string
        // form.
        if (downloadedSku.getFeatureType().equals(SkuBeautyMode.FeatureType.BACKGROUND.toString()))
        {
            metadataRestAPI = ApplyEffectUtility.queryBackgroundMetadataByGuid(downloadedSku.getGuid());
        }
        else
        {
            metadataRestAPI = ApplyEffectUtility.queryMetadataByGuid(downloadedSku.getGuid());
        }
        return metadataRestAPI
            .observeOn(Schedulers.io())
            .flatMap(response -> {
                final SkuRecord record = response;
                // For example, a local date of 100 against a server date of 120 starts a download.
                // A server date of 100 or lower skips the download.
                final boolean updateFromServer = downloadedSku.getLastModified() < record.lastModified;
                if (updateFromServer)
                {
                    Log.info(TAG, "start download, guid=" + downloadedSku.getGuid());
                    final NetworkTaskManager.TaskPriority taskPriority = NetworkTaskManager.TaskPriority.LOW;
                    return downloadSku(record, imageSource, taskPriority, downloadTaskCancelable);
                }
                Log.info(TAG, "skip update, last modified date is the same between old and new metadata");
                // Without this delete, the claim row would stay, and every later call would stop
                // at the existence check.
                removeCacheStrategy(downloadedSku.getGuid());
                return Single.just(downloadedSku);
            })
            .doOnError(throwable -> {
                Log.d(TAG, " remove CacheStrategyForCacheFirstThenUpdate table guid=" + downloadedSku.getGuid(), throwable);
                removeCacheStrategy(downloadedSku.getGuid());
            })
            .doFinally(() -> Log.info(TAG, "[downloadThenUpdateOnNextSdkInit] end id=" + downloadedSku.getGuid()));
    }

    /**
     * Expects a row whose content is a SKU set payload as stored by queryForCacheFirstThenUpdate.
     * Errors are logged and never thrown.
     */
    static void updateSkuSetOnSdkInit(final CacheStrategyTable.CacheStrategyRow row)
    {
        Threads.assertWorkerThread();
        try
        {
            Log.info(TAG, "[updateSkuSetOnSdkInit] start update SKU set guid=" + row.guid);
            final TaskResponse.SkuSet payloadEntry = GsonHelper.GSON.fromJson(row.content, TaskResponse.SkuSet.class);
            final SQLiteDatabase database = YMKDatabase.getWritableDb();
            // The delete and the re-insert share one transaction on the writable database.
            DBUtility.runInTransaction(database, () -> {
                // 1. Remove all SKU from DB.
                TemplateConverter.SkuSetDao.deleteAllSkuSetById(
                    database,
                    payloadEntry.skuSetId
                );
                // 2. Insert SKU set.
                TemplateConverter.SkuSetDao.updateSkuSet(
                    database,
                    payloadEntry
                );
            });
        }
        catch (Throwable e)
        {
            Log.error(TAG, "[updateSkuSetOnSdkInit] failed while update SKU set data, row=" + row, e);
        }
        finally
        {
            // No matter failed or not, always remove guid from DB.
            Log.info(TAG, "[updateSkuSetOnSdkInit] remove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            // Deleting even on failure means a payload that cannot be decoded or applied is not
            // retried on every init.
            CacheStrategyTable.delete(row.guid);
        }
        Log.info(TAG, "[updateSkuSetOnSdkInit] end SKU set guid=" + row.guid);
    }

    /**
     * Expects a row whose content is the SkuRecord JSON written by downloadSku. Errors are logged
     * and never thrown.
     */
    static void updateSkuOnSdkInit(final CacheStrategyTable.CacheStrategyRow row, final Configuration.ImageSource imageSource)
    {
        Threads.assertWorkerThread();
        try
        {
            Log.info(TAG, "[updateSkuOnSdkInit] start update SKU guid=" + row.guid);
            // Step 1 -> Decode DB row to response FIRST
            // (Avoid remove data first, then decode failed lead data loss and can't roll back)
            final SkuRecord skuRecord = GsonHelper.GSON.fromJson(row.content, SkuRecord.class);
            // Step 2 -> remove data in content table and corresponding file path
            CacheCleaner.deleteById(skuRecord.skuGUID, true);
            // Step 3 -> insert new data into to content table
            Log.info(TAG, "[updateByProtocolMethod] start");
            // Builds protocol data from this single record with the given image source, then
            // writes it to the content table. If this step fails, the deletion above has already
            // happened.
            final SkuDataForProtocol skuData = SkuDataForProtocol.create(Collections.singleton(skuRecord), imageSource);
            Log.info(TAG, "[updateByProtocolMethod] insert content");
            skuData.flushToDb();
            Log.info(TAG, "[updateByProtocolMethod] end");
        }
        catch (Throwable e)
        {
            Log.error(TAG, "[updateSkuOnSdkInit] sfailed while update SKU data, row=" + row, e);
        }
        finally
        {
            // No matter failed or not, always remove guid from DB.
            Log.info(TAG, "[updateSkuOnSdkInit] sremove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            // As with SKU sets, the row is removed whether or not the update succeeded.
            CacheStrategyTable.delete(row.guid);
        }
        Log.info(TAG, "[updateSkuOnSdkInit] end SKU guid=" + row.guid);
    }

    private static final String TAG = "SkuCacheStrategyHelper";

    /**
     * Replaces the claim row with one holding the full record, serialized with
     * GSON_WITH_STRING_SERIALIZER. It then downloads every component and emits the record
     * converted to a Sku.
     */
    static private Single<Sku> downloadSku(final SkuRecord record, final Configuration.ImageSource imageSource, final NetworkTaskManager.TaskPriority priority, final DownloadTaskCancelable downloadTaskCancelable)
    {
        Log.info(TAG, "[downloadSku] start id=" + record.skuGUID);

        // fromCallable defers the insert until subscription, so the row is written only when the
        // download actually starts.
        return Single.fromCallable(() -> {
            // Mark the SKU as downloading in the cache strategy table.
            final CacheStrategyTable.CacheStrategyRow cacheStrategy = new CacheStrategyTable.CacheStrategyRow(
                record.skuGUID,
                CacheStrategyTable.Type.SKU,
                GsonHelper.GSON_WITH_STRING_SERIALIZER.toJson(record),
                CacheStrategyTable.Status.DOWNLOADING
            );
            CacheStrategyTable.insert(cacheStrategy);
            return record;
        })
            .flatMap(skuRecord -> {
                return downloadSkuByProtocolMethod(skuRecord, imageSource, priority, downloadTaskCancelable);
            })
            .map(skuRecord -> skuRecord.toEntity())
            .doOnSuccess(sku1 -> {
                // complete
                Log.info(TAG, "[downloadSku] success " + sku1.getGuid());
                // The row becomes DOWNLOADED only after every component download has succeeded.
                CacheStrategyTable.updateStatus(sku1.getGuid(), CacheStrategyTable.Status.DOWNLOADED);
            })
            .doOnError(throwable -> {
                Log.error(TAG, "[downloadSku] failed, try to remove failed data, guid=" + record.skuGUID, throwable);
                // Remove the cache strategy row if there is an exception.
                removeCacheStrategy(record.skuGUID);
                Log.e(TAG, "[downloadSku] done for remove failed data, guid=" + record.skuGUID);
            })
            .doFinally(() -> Log.info(TAG, "[downloadSku] end id=" + record.skuGUID));
    }

    /**
     * Emits the original record once every component download completes. With no components, the
     * empty list completes at once and the record is still emitted.
     */
    static private Single<SkuRecord> downloadSkuByProtocolMethod(final SkuRecord record, final Configuration.ImageSource imageSource, final NetworkTaskManager.TaskPriority priority, final DownloadTaskCancelable downloadTaskCancelable)
    {
        Log.info(TAG, "[downloadSkuByProtocolMethod] start id=" + record.skuGUID);
        return Single.just(SkuDataForProtocol.create(Collections.singleton(record), imageSource))
            .flatMap(skuData -> Observable.fromIterable(skuData.components)
                .flatMapSingle(component -> component.download(record.skuGUID, priority, downloadTaskCancelable).toSingleDefault(component.getId()))
                .toList())
            .map(result -> record)
            .doFinally(() -> Log.info(TAG, "[downloadSkuByProtocolMethod] end id=" + record.skuGUID));
    }

    /**
     * Deletes the row for this ID. Callers use it after a failure or a skipped update so the SKU
     * is no longer treated as in progress.
     */
    static void removeCacheStrategy(final String id)
    {
        Log.info(TAG, " remove CacheStrategyForCacheFirstThenUpdate table guid=" + id);
        CacheStrategyTable.delete(id);
    }

    private SkuCacheStrategyHelper()
    {
    }
}
