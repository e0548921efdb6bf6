/*
 * Syncs tag data (tag groups, tags, tag-to-SKU links and tag images) from a server into local
 * SQLite tables, and answers queries about it from those tables. syncServer creates a shared
 * SyncingTask held in syncTaskRef, or joins the one already there. That task merges a SKU sync and
 * a LOOK sync. Each sync requests the tag list with a stored digest and stops early on HTTP 304.
 * Otherwise it parses the response, resolves or downloads images, rewrites this type's rows in one
 * transaction, deletes image files no record still uses, and stores the new digest. clearAll and
 * syncServer each refuse to start while the other's reference is set. The list methods query on
 * the io scheduler, filter out tags without usable SKUs, and call back on the main thread.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.EventPublisher;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagDao;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroup;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroupDao;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagSku;
import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagSkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskTables;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Multimaps;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Uninterruptibles;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.internal.observers.CallbackCompletableObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

/**
 * Provides sku/look tag features
 */
@Keep
@KeepPublicClassMembers
public final class TagHandler {
    private static final String LOG_TAG = "TagHandler";

    /**
     * Holds the sync that is running so concurrent syncServer calls share one execution. It is
     * cleared on terminate or dispose, and clearAll refuses to run while it is non-null.
     */
    @Nonnull
    final AtomicReference<SyncingTask> syncTaskRef = new AtomicReference<>();
    /**
     * Holds the cached clear completable while it runs, so concurrent clearAll calls share it. It
     * is cleared on terminate, and syncServer refuses to start while it is non-null.
     */
    @Nonnull
    final AtomicReference<Completable> clearAllTaskRef = new AtomicReference<>();

    /**
     * The only instance is created lazily by the Singleton holder and returned by getInstance.
     */
    private TagHandler() {
    }

    /**
     * Each value bundles three things: the key sent in the tag request, the feature-type names
     * whose rows this type owns in the tag tables, and the image type recorded for its downloaded
     * images. During sync, tagNames decides which stored rows are deleted and replaced, so SKU and
     * LOOK never overwrite each other's rows.
     */
    enum Type {
        /**
         * SKU owns every SKU feature type from the registry, while LOOK owns only the single
         * "look" feature type.
         */
        SKU("sku", FeatureTypeRegistry.getSkuFeatureTypes(), DownloadImageDao.Type.TAG_SKU),
        LOOK("look", Collections.singletonList("look"), DownloadImageDao.Type.TAG_LOOK);

        @Nonnull
        final String key;
        @Nonnull
        final List<String> tagNames;
        @Nonnull
        final DownloadImageDao.Type imageType;

        Type(@Nonnull String key, @Nonnull List<String> tagNames, @Nonnull DownloadImageDao.Type imageType) {
            this.key = key;
            this.tagNames = tagNames;
            this.imageType = imageType;
        }
    }

    /**
     * Persists one message digest per Type. The digest is sent with the next tag request and
     * replaced only after a full sync of that type succeeds.
     */
    static final class Preferences {
        @Nonnull
        private static final BasicPreferences preferences;

        static {
            // Runs once, when Preferences is first used, so every digest read and write goes
            // through the same store.
            preferences = new BasicPreferences(DatabaseSharedPreferences.getInstance("TagHandlerPreferences"));
        }

        @Nonnull
        static String getMessageDigest(@Nonnull Type type) {
            Objects.requireNonNull(type);
            // Any type other than SKU maps to the LOOK key. If no digest is stored yet, for
            // example after clearPreferences, this returns the empty default.
            return preferences.getString(type == Type.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", "");
        }

        static void clearPreferences() {
            // Removes both digests at once, so the next request for either type sends the empty
            // default.
            preferences.clearAll();
        }

        @SuppressLint("ApplySharedPref")
        static void setMessageDigest(@Nonnull Type type, @Nonnull String messageDigest) {
            Objects.requireNonNull(type);
            // commit() writes synchronously, which is why the lint warning is suppressed. Because
            // the call runs last in a successful sync, a failed sync leaves the old digest in
            // place and the next sync repeats the same request.
            preferences.edit().putString(type == Type.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", messageDigest).commit();
        }

        private Preferences() {
        }
    }

    /**
     * Groups what every caller of one sync shares: a cancelable, a publisher that fans progress
     * out to each subscribed callback, the cached completable, and a disposable that cancels
     * through the cancelable.
     */
    static class SyncingTask {
        @Nonnull
        final DownloadTaskCancelable cancelable;
        @Nonnull
        final Completable completable;
        @Nonnull
        final EventPublisher publisher;
        @Nonnull
        final Disposable disposable;

        SyncingTask(@Nonnull DownloadTaskCancelable cancelable, @Nonnull EventPublisher publisher, @Nonnull Completable completable) {
            this.cancelable = cancelable;
            this.completable = completable;
            this.publisher = publisher;
            // Disposing this calls cancelable.cancel(). syncServer adds it to
            // PerfectLib.taskDisposables, so disposing that set cancels the sync.
            this.disposable = Disposables.fromAction(cancelable::cancel);
        }
    }

    /**
     * Builds, but does not start, the sync for one type. The steps run in order: product masks
     * (SKU only), the tag request, an early exit on 304, parsing, image resolution, one DB
     * transaction, file cleanup, saving the digest, and finally product mapping (SKU only).
     * Progress is reported through callback as 0.0, 0.1, 0.2, up to 0.79 during images, then 0.8,
     * 0.9 and 1.0.
     */
    static Completable syncServerByType(@Nonnull Type type, @Nonnull DownloadTaskCancelable cancelable, @Nonnull ProgressCallback callback) {
        Objects.requireNonNull(type);
        Objects.requireNonNull(cancelable);
        Objects.requireNonNull(callback);
        Log.info(LOG_TAG, "[syncServerByType] start. type=" + type);
        // Read once, when the chain is built, so a configuration change during the run does not
        // affect this sync.
        boolean isFileSource = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;
        return Completable
                // Syncs product masks first (SKU only)
                .defer(() -> {
                            // The tag request is chained after this step, so for SKU it waits
                            // until the product masks have finished syncing.
                            PfCommons.post(() -> callback.onProgress(0.0));
                            if (type == Type.SKU) {
                                return ProductMaskHelper.syncServer();
                            } else {
                                return Completable.complete();
                            }
                        }
                )
                // Requests the tag list with the stored message digest
                .andThen(Single.defer(() -> {
                    // @formatter:off
                    String messageDigest = Preferences.getMessageDigest(type);
                    // Deferred, so the digest is read at subscription time rather than at build
                    // time.
                    return new NetworkCache.TagRequest(type.key, messageDigest).request();
                    // @formatter:on
                }))
                // Checks is 304
                .flatMapCompletable(message -> {
                    // A 304 means the stored digest still matches. No rows, files or digest
                    // change, and progress jumps straight to 1.0, but the SKU product-mapping step
                    // still runs afterwards.
                    if (message.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        Log.info(LOG_TAG, "[syncServer] type=" + type + " up-to-date");
                        PfCommons.post(() -> callback.onProgress(1.0));
                        return Completable.complete();
                    }

                    // Cancellation is checked once here, before any parsing or downloading starts.
                    cancelable.checkNotCanceled();
                    PfCommons.post(() -> callback.onProgress(0.1));

                    TagResponse tagResponse = Objects.requireNonNull(message.getBody());
                    TagResponse.Result responseData = tagResponse.getResult();

                    // These lists are filled by convertResponseToDbInfos and read again by
                    // downloadImages and inside the transaction. The transaction writes tags as
                    // parsed, without removing duplicates.
                    List<GenericTagGroup> tagGroups = Collections.synchronizedList(new ArrayList<>());
                    List<GenericTag> tags = Collections.synchronizedList(new ArrayList<>());
                    List<GenericTagSku> tagSkus = Collections.synchronizedList(new ArrayList<>());
                    convertResponseToDbInfos(cancelable, responseData, tagGroups, tags, tagSkus);

                    PfCommons.post(() -> callback.onProgress(0.2));
                    // Observable.merge subscribes every image observable, and toList waits for all
                    // of them. If any download fails, the whole chain errors before the
                    // transaction starts, so the tables, files and digest stay as they were.
                    return Observable.merge(downloadImages(type, cancelable, callback, isFileSource, tags)).toList()
                            .doOnSuccess(downloadImageInfoBuilders -> {
                                PfCommons.post(() -> callback.onProgress(0.8));
                                // Paths are collected inside the transaction, but files are
                                // deleted only after runInTransaction has returned.
                                Collection<String> pathsToDelete = new ArrayList<>();
                                {
                                    Log.info(LOG_TAG, "[insertToDb] start");
                                    SQLiteDatabase db = YMKDatabase.getWritableDb();
                                    DBUtility.runInTransaction(db, () -> {
                                        Log.info(LOG_TAG, "[insertToDb] enter transaction");

                                        // @formatter:off
                                        Set<Long> tagIds = Multimaps.index(tags, tag -> {
                                            Objects.requireNonNull(tag);
                                            return tag.getId();
                                        }).keySet();
                                        // @formatter:on

                                        Set<Long> needRemoveTagIds = new HashSet<>();
                                        // Gathers the ids currently stored under each feature type
                                        // this Type owns.
                                        for (String tagName : type.tagNames) {
                                            List<Long> tagIdList = GenericTagDao.instance.getIdsByFeatureType(YMKDatabase.getReadableDb(), tagName);
                                            needRemoveTagIds.addAll(tagIdList);
                                        }

                                        // @formatter:off
                                        needRemoveTagIds = Sets.filter(needRemoveTagIds, tagId -> !tagIds.contains(tagId));
                                        // @formatter:on

                                        Collection<DownloadImageInfo> imagesToDelete = new ArrayList<>();
                                        // Image records are looked up and deleted by reference id,
                                        // which is the tag id as a string. The same form is
                                        // written by downloadImages.
                                        for (long tagId : needRemoveTagIds) {
                                            String tagIdStr = Long.toString(tagId);
                                            List<DownloadImageInfo> images = DownloadImageDao.instance.getByReferenceId(db, tagIdStr);
                                            DownloadImageDao.instance.deleteByReferenceId(db, tagIdStr);
                                            imagesToDelete.addAll(images);
                                        }

                                        // Writes a record for each resolved image, whether it was
                                        // downloaded, reused from an existing record, or only a
                                        // URL when images do not come from files.
                                        for (DownloadImageInfo.Builder downloadImageInfoBuilder : downloadImageInfoBuilders) {
                                            DownloadImageDao.instance.insertOrReplace(db, downloadImageInfoBuilder.build());
                                        }

                                        {
                                            List<String> toDelete = new ArrayList<>();
                                            // A removed image's file is scheduled for deletion
                                            // only when no remaining record has the same URL. This
                                            // check runs after the inserts, so a file shared with
                                            // a new or remaining tag, which downloadImages reuses
                                            // by URL, is kept.
                                            for (DownloadImageInfo imageToDelete : imagesToDelete) {
                                                String url = imageToDelete.getUrl();
                                                List<DownloadImageInfo> images = DownloadImageDao.instance.getByUrl(db, url);
                                                if (images.isEmpty()) {
                                                    toDelete.add(imageToDelete.getPath());
                                                }
                                            }

                                            pathsToDelete.addAll(toDelete);
                                        }

                                        // Each table is fully replaced for this type's feature
                                        // types only. Groups, tags and links are deleted and then
                                        // reinserted from the parsed lists, and the other Type's
                                        // rows are left untouched.
                                        GenericTagGroupDao.instance.deleteByFeatureTypes(db, type.tagNames);
                                        GenericTagGroupDao.instance.insertOrReplaceAll(db, tagGroups);

                                        GenericTagDao.instance.deleteByFeatureTypes(db, type.tagNames);
                                        GenericTagDao.instance.insertOrReplaceAll(db, tags);

                                        GenericTagSkuDao.instance.deleteByFeatureTypes(db, type.tagNames);
                                        GenericTagSkuDao.instance.insertOrReplaceAll(db, tagSkus);

                                        Log.info(LOG_TAG, "[insertToDb] exit transaction");
                                    });
                                    Log.info(LOG_TAG, "[insertToDb] end");

                                    PfCommons.post(() -> callback.onProgress(0.9));
                                }

                                Log.info(LOG_TAG, "[deleteUnusedImages] start");
                                for (String pathToDelete : pathsToDelete) {
                                    // Empty paths are skipped. Records built when images do not
                                    // come from files carry no path.
                                    if (!TextUtils.isEmpty(pathToDelete)) {
                                        FileUtils.deleteRecursive(new File(pathToDelete));
                                    }
                                }
                                Log.info(LOG_TAG, "[deleteUnusedImages] end");

                                Log.info(LOG_TAG, "[updateMessageDigest] start");
                                // Stored last, so any earlier failure leaves the old digest and
                                // the next sync repeats the same request.
                                Preferences.setMessageDigest(type, tagResponse.getMessageDigest());
                                Log.info(LOG_TAG, "[updateMessageDigest] end");

                                PfCommons.post(() -> callback.onProgress((double) 1));
                            }).ignoreElement();
                })
                .andThen(Completable.defer(() -> {
                    if (type == Type.SKU) {
                        // Chained after the tag step, so it runs on both the 304 path and the
                        // full-update path.
                        return ProductMappingUtility.syncProductMapping(type.tagNames);
                    } else {
                        return Completable.complete();
                    }
                }))
                .doOnComplete(() -> Log.info(LOG_TAG, "[syncServerByType] end. type=" + type))
                .doOnError(e -> Log.debug(LOG_TAG, "[syncServerByType] failed. type=" + type, e));

    }

    /**
     * Builds a fresh candidate task on every call but returns the installed one when it exists.
     * The candidate's completable is deferred, so a discarded candidate never does any work.
     */
    @Nonnull
    private SyncingTask getOrCreateSyncingTask() {
        //@formatter:off
        DownloadTaskCancelable cancelable = new DownloadTaskCancelable("TagHandler#syncServer");
        EventPublisher publisher = new EventPublisher();
        Completable completable = Completable.defer(() -> {
            // Splits the overall progress by type: SKU progress p becomes p × 0.49, and LOOK
            // progress becomes 0.5 + p × 0.5. For example, p = 0.5 gives 0.245 for SKU and 0.75
            // for LOOK.
            ProgressCallback skuCallback = p -> publisher.publish(
                    SyncServerCallback.class, callback -> callback.progress(p * 0.49), CallingThread.ANY);

            ProgressCallback lookCallback = p -> publisher.publish(
                    SyncServerCallback.class, callback -> callback.progress(0.5 + p * 0.5), CallingThread.ANY);

            // mergeArray completes only when both syncs complete. Following RxJava rules, the
            // first error terminates the merged completable.
            return Completable.mergeArray(
                    TagHandler.syncServerByType(Type.SKU, cancelable, skuCallback),
                    syncServerByType(Type.LOOK, cancelable, lookCallback)
            );
        }).subscribeOn(Schedulers.io())
                .doOnTerminate(() -> syncTaskRef.set(null))
                .doOnDispose(() -> syncTaskRef.set(null))
                .cache();
        //@formatter:on
        for (; ; ) {
            SyncingTask oldTask = syncTaskRef.get();
            if (oldTask != null) {
                return oldTask;
            }
            SyncingTask newTask = new SyncingTask(cancelable, publisher, completable);
            if (syncTaskRef.compareAndSet(null, newTask)) return newTask;
        }
    }

    /**
     * Looks up each SKU GUID in the product mapping database and returns the shade ids of the
     * matching rows, not the input GUIDs. Rows with an empty shade id are dropped, and the result
     * is immutable.
     */
    static List<String> filterValidProductIds(@Nonnull List<String> productIds) {
        ImmutableList.Builder<String> filteredProductIds = ImmutableList.builder();
        for (ProductMappingDatabase.IdRow ids : ProductMappingDatabase.getInstance().findBySkuItemGuids(productIds)) {
            String shadetId = ids.getShadetId();
            if (!TextUtils.isEmpty(shadetId)) {
                filteredProductIds.add(shadetId);
            }
        }
        return filteredProductIds.build();
    }

    static boolean requiresProductFilter(@Nonnull TagType tagType, boolean mappingMode) {
        // The product filter applies only when mapping mode is on and the tag type is not LOOK.
        return (tagType != TagType.LOOK) && mappingMode;
    }

    // Returns the SKU GUIDs of a tag, dropping SKUs excluded by the product mask when the tag type requires it
    static List<String> getTagGuids(@Nonnull TagType tagType, @Nonnull String tagId) {
        SQLiteDatabase db = YMKDatabase.getReadableDb();
        // True only when the tag type's feature name equals the EYE_BROW feature type. It is
        // passed through to the DAO query unchanged.
        boolean eyeBrowDbHack = SkuBeautyMode.FeatureType.EYE_BROW.toString().equals(tagType.featureName);
        List<GenericTagSku> list = GenericTagSkuDao.instance.getByTagId(db, tagType.featureName, tagType.subType, tagId, eyeBrowDbHack);
        ImmutableList.Builder<String> skuGuids = ImmutableList.builder();
        for (GenericTagSku genericTagSku : list) {
            // The product-mask check applies only to multiSelect tag types, and SKUs of other
            // types are returned as stored.
            if (tagType.multiSelect) {
                if (ProductMaskTables.ProductMaskDao.isSkuInProductMask(YMKDatabase.getReadableDb(), genericTagSku.getSkuGuid())) {
                    skuGuids.add(genericTagSku.getSkuGuid());
                } else {
                    Log.info(LOG_TAG, "[getGenericTagGuids] Filter out SKU by product mask. skuGuid=" + genericTagSku.getSkuGuid());
                }
            } else {
                skuGuids.add(genericTagSku.getSkuGuid());
            }
        }
        return skuGuids.build();
    }

    /**
     * Returns one cold Observable per unique tag that has a non-empty image URL. Each emits a
     * DownloadImageInfo builder carrying the URL, the tag id as reference id, and this type's
     * image type, plus a path and size when images come from files. Nothing runs until
     * syncServerByType merges and subscribes them.
     */
    static List<Observable<DownloadImageInfo.Builder>> downloadImages(@Nonnull Type type, @Nonnull DownloadTaskCancelable cancelable, @Nonnull ProgressCallback callback, boolean isFileSource, Iterable<GenericTag> tags) {
        Log.info(LOG_TAG, "[downloadImages] start");

        // Deduplicate
        Map<Long, GenericTag> map = new HashMap<>();
        // Tags that share an id collapse to the last one seen, and total counts unique tags only.
        for (GenericTag tag : tags) {
            map.put(tag.getId(), tag);
        }

        Collection<GenericTag> deduplicatedTags = map.values();
        int total = deduplicatedTags.size();
        AtomicInteger current = new AtomicInteger();

        // Remembers DB records found by URL during this call, so later tags with the same URL
        // reuse the record without another query. The map is filled only from DB hits, so two new
        // tags sharing a URL that has no record each start their own download.
        Map<String, DownloadImageInfo> urlToImageInfo = new HashMap<>();
        List<Observable<DownloadImageInfo.Builder>> ret = new ArrayList<>();
        for (GenericTag tag : deduplicatedTags) {
            String url = tag.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                // A tag with no URL counts as done at once. Progress is 0.2 + done × 0.59 / total;
                // with total 4, two done gives 0.495 and all done gives 0.79. When total is zero
                // the loop body never runs, so there is no division.
                PfCommons.post(() -> callback.onProgress(0.2 + current.incrementAndGet() * 0.59 / total));
                continue;
            }

            final Single<DownloadImageInfo.Builder> single;
            // @formatter:off
            DownloadImageInfo.Builder builder = new DownloadImageInfo.Builder()
                    .setUrl(url)
                    .setReferenceId(Long.toString(tag.getId()))
                    .setType(type.imageType);
            // @formatter:on
            if (isFileSource) {
                Optional<DownloadImageInfo> record;
                // An existing record for the same URL supplies the path and size, and no download
                // runs. On a DB hit, the first record returned by getByUrl is used.
                if (urlToImageInfo.containsKey(url)) {
                    record = Optional.of(Objects.requireNonNull(urlToImageInfo.get(url)));
                } else {
                    List<DownloadImageInfo> images = DownloadImageDao.instance.getByUrl(YMKDatabase.getReadableDb(), url);
                    if (!images.isEmpty()) {
                        DownloadImageInfo imageInfo = images.get(0);
                        record = Optional.of(imageInfo);
                        urlToImageInfo.put(url, imageInfo);
                    } else {
                        record = Optional.absent();
                    }
                }

                boolean isRecordValid = record.isPresent();
                if (isRecordValid) {
                    DownloadImageInfo imageInfo = record.get();
                    // @formatter:off
                    single = Single.just(builder.setPath(imageInfo.getPath())
                            .setSize(imageInfo.getSize()));
                    // @formatter:on
                } else {
                    // @formatter:off
                    String domainUrl = NetworkManager.getHeDomainString(url);
                    // Blocks a downloadScheduler thread until the download finishes, ignoring
                    // interrupts while it waits, and takes the first returned file. A failure
                    // becomes an error of this Single, which fails the whole merged sync.
                    single = Single.fromCallable(() -> {
                        // @formatter:off
                        List<DownloadImageHelper.DownloadComponent> components = Collections.singletonList(new DownloadImageHelper.DownloadComponent(domainUrl));
                        Observable<List<File>> observable = DownloadImageHelper.getDownloadImageObservable(components, NetworkTaskManager.TaskPriority.LOW, cancelable);
                        // @formatter:on
                        return Uninterruptibles.getUninterruptibly(
                                observable
                                        .map(files -> files.get(0))
                                        .toFuture());
                    }).subscribeOn(FileDownloader.downloadScheduler)
                            .map(result -> {
                                // @formatter:off
                                return builder.setPath(result.getAbsolutePath())
                                        .setSize(result.length());
                                // @formatter:on
                            })
                            .doOnSuccess(result -> Log.info(LOG_TAG, "[downloadImage] Download success tagId=" + tag.getId() + ", url=" + domainUrl))
                            .doOnError(e -> Log.error(LOG_TAG, "[downloadImage] Download failed tagId=" + tag.getId() + ", url=" + domainUrl, e));
                    // @formatter:on
                }
            } else {
                // When images do not come from files, nothing is downloaded and the record gets no
                // path or size.
                single = Single.just(builder);
            }

            // @formatter:off
            Observable<DownloadImageInfo.Builder> observable = single
                    .doOnSuccess(it -> PfCommons.post(() -> callback.onProgress(0.2 + current.incrementAndGet() * 0.59 / total)))
                    .toObservable();
            // @formatter:on
            ret.add(observable);
        }

        Log.info(LOG_TAG, "[downloadImages] end");
        return ret;
    }


    /**
     * Flattens the response into three lists. Each group becomes a GenericTagGroup, each tag a
     * GenericTag that carries its group id, and each SKU GUID of a tag one GenericTagSku. The
     * mapped id falls back to "" when mapping info has none, and rawSku is true when the GUID is
     * in the feature's raw list. The lists are appended to without removing duplicates.
     */
    static void convertResponseToDbInfos(@Nonnull DownloadTaskCancelable cancelable, @Nonnull TagResponse.Result responseData,
                                         @Nonnull Collection<GenericTagGroup> tagGroups,
                                         @Nonnull Collection<GenericTag> tags,
                                         @Nonnull Collection<GenericTagSku> tagSkus) {
        Log.info(LOG_TAG, "[convertResponseToDbInfos] start");
        TagResponse.Result.MappingInfo mappingInfo = responseData.getMappingInfo();
        for (TagResponse.Result.FeatureData datum : responseData.getFeatureData()) {
            String featureType = datum.getFeatureType();
            List<String> rawSkuGuids = datum.getRawSkuGuids();

            for (TagResponse.Result.FeatureData.Group group : datum.getGroups()) {
                tagGroups.add(new GenericTagGroup.Builder()
                        .setFeatureType(featureType)
                        .setId(group.getId())
                        .setName(group.getName())
                        .setFreeTag(group.isFreeTag())
                        .build()
                );

                for (TagResponse.Result.FeatureData.Group.TagData tagData : group.getTags()) {
                    tags.add(new GenericTag.Builder()
                            .setFeatureType(featureType)
                            .setId(tagData.getId())
                            .setName(tagData.getName())
                            .setImageUrl(tagData.getImageUrl())
                            .setGroupId(group.getId())
                            .build()
                    );

                    for (String guid : tagData.getSkuGuids()) {
                        tagSkus.add(GenericTagSku
                                .builder()
                                .setFeatureType(featureType)
                                .setMappedId(mappingInfo.getMappedId(guid).or(""))
                                .setTagId(tagData.getId())
                                .setRawSku(rawSkuGuids.contains(guid))
                                .setSkuGuid(guid)
                                .build()
                        );
                    }
                }
            }

            // Checked once per feature type, after all of that feature's rows have been built.
            cancelable.checkNotCanceled();
        }
        Log.info(LOG_TAG, "[convertResponseToDbInfos] end");
    }

    @Nonnull
    public static TagHandler getInstance() {
        // The holder class is initialized on first access, and JVM class initialization makes that
        // creation thread-safe.
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        static final TagHandler INSTANCE = new TagHandler();
    }

    /**
     * <p>Deletes all tag/sku/images data and preferences</p>
     * <p>After calling this method, one must call {@link #syncServer(SyncServerCallback)
     * syncServer()} before calling APIs operating on tag/sku/images data.</p>
     *
     * @throws NullPointerException If any of them is {@code null}
     */
    public final void clearAll(@Nonnull ClearAllCallback callback) {
        //noinspection ThrowableInstanceNeverThrown
        Objects.requireNonNull(callback, "callback can't be null");

        // Sync and Clear are concurrently running prohibited
        if (syncTaskRef.get() != null) {
            // Reported synchronously on the calling thread, unlike the clear result, which arrives
            // on the main thread.
            callback.onFailure(new IllegalStateException("syncServer() is running"));
            return;
        }

        Log.info(LOG_TAG, "[clearAll] start");
        // Concurrent clearAll calls subscribe to the same cached completable, and each callback
        // receives its result on the main thread.
        getOrCreateClearAllTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackCompletableObserver(t -> {
                    Log.error(LOG_TAG, "[clearAll] failed", t);
                    callback.onFailure(t);
                }, () -> {
                    Log.info(LOG_TAG, "[clearAll] succeeded");
                    callback.onSuccess();
                }));
    }

    @Nonnull
    private Completable getOrCreateClearAllTask() {
        // Runs on io. It deletes all tag rows and all SKU and LOOK image records in one
        // transaction, clears the digests, and then deletes the files. The HashSet ensures a file
        // shared by several records is deleted once.
        Completable completable = Completable.fromAction(() -> {
            SQLiteDatabase db = YMKDatabase.getWritableDb();
            Collection<String> paths = new HashSet<>();
            DBUtility.runInTransaction(db, () -> {
                GenericTagGroupDao.instance.deleteAll(YMKDatabase.getReadableDb());
                GenericTagDao.instance.deleteAll(YMKDatabase.getReadableDb());
                GenericTagSkuDao.instance.deleteAll(YMKDatabase.getReadableDb());

                // Paths are read before their records are deleted, in the same transaction.
                paths.addAll(DownloadImageDao.instance.getPathsByType(db, DownloadImageDao.Type.TAG_SKU));
                paths.addAll(DownloadImageDao.instance.getPathsByType(db, DownloadImageDao.Type.TAG_LOOK));
                DownloadImageDao.instance.deleteByType(db, DownloadImageDao.Type.TAG_SKU);
                DownloadImageDao.instance.deleteByType(db, DownloadImageDao.Type.TAG_LOOK);
            });
            // After this, the next sync sends the empty default digest instead of one that matched
            // the data just removed.
            Preferences.clearPreferences();

            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteRecursive(new File(path));
                }
            }
        }).subscribeOn(Schedulers.io())
                .doOnTerminate(() -> clearAllTaskRef.set(null))
                .cache();

        // A compare-and-set loop, like the one in getOrCreateSyncingTask. The candidate is not
        // started until subscribed, so losing the race costs nothing.
        for (; ; ) {
            Completable oldTask = clearAllTaskRef.get();
            if (oldTask != null) {
                return oldTask;
            }
            if (clearAllTaskRef.compareAndSet(null, completable)) return completable;
        }
    }

    /**
     * Lists the {@link TagGroup}s of a specific tag type that contain at least one valid SKU.
     * The result is delivered asynchronously to the callback.
     *
     * @param tagType  Which type of tag the user wants
     * @param callback The asynchronous callback
     * @throws NullPointerException If any of them is {@code null}
     */
    public final void listGroups(@Nonnull TagType tagType, @Nonnull ListGroupsCallback callback) {
        // @formatter:off
        Objects.requireNonNull(tagType, "tagType can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // @formatter:on

        if (tagType.isUnlicensed()) {
            // When the license check fails, the failure is posted and nothing is queried.
            PfCommons.post(() -> callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return;
        }
        Log.info(LOG_TAG, "[listGroups] start");

        // Read on the calling thread, so the whole query uses one mapping-mode value.
        boolean mappingMode = PerfectLib.configuration.mappingMode;
        Disposable disposable = Single.fromCallable(() -> GenericTagGroupDao.instance.getByFeatureType(YMKDatabase.getReadableDb(), tagType.featureName))
                .subscribeOn(Schedulers.io())

                // Filters invalid sku
                .flattenAsObservable(Functions.identity())
                .filter(dbGroup -> {
                    // A group is kept as soon as one of its tags has SKU GUIDs and, when the
                    // product filter applies, at least one mapped shade id. For example, a group
                    // whose only tag's GUIDs all lack shade ids is dropped in mapping mode but
                    // kept otherwise.
                    SQLiteDatabase db = YMKDatabase.getReadableDb();
                    String referenceId = Long.toString(dbGroup.getId());
                    List<GenericTag> tags = GenericTagDao.instance.getByGroupId(db, tagType.featureName, referenceId);
                    for (GenericTag tag : tags) {
                        List<String> tagGuids = getTagGuids(tagType, Long.toString(tag.getId()));
                        if (tagGuids.isEmpty()) continue;
                        if (requiresProductFilter(tagType, mappingMode)) {
                            tagGuids = filterValidProductIds(tagGuids);
                            if (tagGuids.isEmpty()) continue;
                        }
                        return true;
                    }
                    return false;
                })

                // DB to return value
                .map(dbGroup -> {
                    // @formatter:off
                    TagGroup.Builder builder = TagGroup.builder()
                            .setTagGroupId(Long.toString(dbGroup.getId()))
                            .setName(dbGroup.getName())
                            .setFreeTag(dbGroup.isFreeTag());
                    // @formatter:on
                    return new TagGroup(builder);
                })
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    Log.info(LOG_TAG, "[listGroups] succeeded");
                    callback.onSuccess(returnValue);
                }, e -> {
                    Log.info(LOG_TAG, "[listGroups] failed");
                    callback.onFailure(e);
                });

        // Registered so PerfectLib can dispose queries that are still pending.
        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Lists the {@link Tag}s of a specific {@link TagGroup} that contain valid SKUs.
     * The result is delivered asynchronously to the callback.
     *
     * @param tagType  Which type of tag the user wants
     * @param tagId    What tag group the user wants
     * @param callback The asynchronous callback
     * @throws NullPointerException If any of them is {@code null}
     */
    public final void listTags(@Nonnull TagType tagType, @Nonnull String tagId, @Nonnull ListTagsCallback callback) {
        // @formatter:off
        Objects.requireNonNull(tagType, "tagType can't be null");
        // tagId is passed to getByGroupId, so it identifies a tag group. The null message names it
        // accordingly.
        Objects.requireNonNull(tagId, "groupId can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // @formatter:on
        if (tagType.isUnlicensed()) {
            PfCommons.post(() -> callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return;
        }
        Log.info(LOG_TAG, "[listTags] start");

        boolean mappingMode = PerfectLib.configuration.mappingMode;
        // Captured so each returned Tag records the image source that was in effect when it was
        // listed.
        Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
        Disposable disposable = Single.fromCallable(() -> GenericTagDao.instance.getByGroupId(YMKDatabase.getReadableDb(), tagType.featureName, tagId))
                .subscribeOn(Schedulers.io())

                // Filters invalid sku
                .flattenAsObservable(Functions.identity())
                .filter(dbTag -> {
                    // A tag is kept only if it has SKU GUIDs, checked after mapping to shade ids
                    // when the product filter applies.
                    List<String> tagGuids = getTagGuids(tagType, Long.toString(dbTag.getId()));
                    if (requiresProductFilter(tagType, mappingMode)) {
                        tagGuids = filterValidProductIds(tagGuids);
                        return !tagGuids.isEmpty();
                    } else {
                        return !tagGuids.isEmpty();
                    }
                })

                // DB to return value
                .map(dbGroup -> {
                    // @formatter:off
                    Tag.Builder builder = Tag.builder()
                            .setTagId(Long.toString(dbGroup.getId()))
                            .setName(dbGroup.getName())
                            .setImageUrl(dbGroup.getImageUrl())
                            .setImageSource(imageSource);
                    // @formatter:on
                    return new Tag(builder);
                })
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    Log.info(LOG_TAG, "[listTags] succeeded");
                    callback.onSuccess(returnValue);
                }, e -> {
                    Log.info(LOG_TAG, "[listTags] failed");
                    callback.onFailure(e);
                });

        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Lists the SKU GUIDs of a specific tag.
     * The result is delivered asynchronously to the callback.
     *
     * @param tagType  Which type of tag the user wants, see {@link TagType}
     * @param tagId    Which tag the user wants
     * @param callback The asynchronous callback
     * @throws NullPointerException If any of them is {@code null}
     */
    public final void listGuids(@Nonnull TagType tagType, @Nonnull String tagId, @Nonnull ListGuidsCallback callback) {
        // @formatter:off
        Objects.requireNonNull(tagType, "tagType can't be null");
        Objects.requireNonNull(tagId, "tagId can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // @formatter:on

        if (tagType.isUnlicensed()) {
            PfCommons.post(() -> callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return;
        }

        Log.info(LOG_TAG, "[listGuids] start");

        boolean mappingMode = PerfectLib.configuration.mappingMode;
        // When the product filter applies, the delivered list holds mapped shade ids instead of
        // SKU GUIDs.
        Disposable disposable = Single.fromCallable(() -> getTagGuids(tagType, tagId))
                .map(guids -> requiresProductFilter(tagType, mappingMode) ? filterValidProductIds(guids) : guids)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    Log.info(LOG_TAG, "[listGuids] succeeded");
                    callback.onSuccess(returnValue);
                }, e -> {
                    Log.info(LOG_TAG, "[listGuids] failed");
                    callback.onFailure(e);
                });

        PerfectLib.taskDisposables.add(disposable);
    }

    /**
     * Synchronizes tag/sku/images data, but doesn't block the calling thread.
     * It returns a {@link Cancelable} instance for canceling synchronization.
     * Concurrent calls share the same running synchronization.
     * Fails with {@code callback.onFailure()} while {@link #clearAll(ClearAllCallback)} is running.
     *
     * @throws NullPointerException If any of them is {@code null}
     */
    @Nonnull
    public final Cancelable syncServer(@Nonnull SyncServerCallback callback) {
        // @formatter:off
        Objects.requireNonNull(callback, "callback can't be null");
        // @formatter:on

        if (!PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP) && !PerfectLib.availableFunctionalities.contains(Functionality.HAIR_COLOR)) {
            PfCommons.post(() -> callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        Log.info(LOG_TAG, "[syncServer] start");

        SyncingTask task;
        try {
            // Sync and Clear are concurrently running prohibited
            if (clearAllTaskRef.get() != null) {
                throw new IllegalStateException("clearAll() is running");
            }
            // Either joins the running task or installs a new one. The publisher then forwards
            // progress to this callback.
            task = getOrCreateSyncingTask();
            task.publisher.subscribe(SyncServerCallback.class, callback);
            // Adds a disposable to the shared cancelable that unsubscribes SyncServerCallback
            // subscribers from the publisher.
            task.cancelable.addDisposable(Disposables.fromAction(() -> task.publisher.unsubscribe(SyncServerCallback.class)));
            PerfectLib.taskDisposables.add(task.disposable);
        } catch (Throwable t) {
            //noinspection ConstantConditions
            PfCommons.post(() -> callback.onFailure(t));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        // Each caller subscribes separately to the cached completable, and the task runs only
        // once. Completion or failure reaches every caller on the main thread.
        Disposable disposable = task.completable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.info(LOG_TAG, "[syncServer] succeeded");
                    callback.onSuccess();
                }, t -> {
                    // A SkipCallbackException is treated as cancellation: it is logged and no
                    // callback is made.
                    if (t instanceof SkipCallbackException) {
                        // The task was canceled. No need to callback.
                        Log.debug(LOG_TAG, "[syncServer] canceled.", t);
                    } else {
                        Log.error(LOG_TAG, "[syncServer] failed.", t);
                        // @formatter:off
                        callback.onFailure(InternalErrorRetriever.wrapNetworkError(t));
                        // @formatter:on
                    }
                });

        task.cancelable.addDisposable(disposable);
        // Every caller that joined this task receives the same cancelable object.
        return task.cancelable;
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback extends EventPublisher.Subscriber {
        void onSuccess();

        void onFailure(@Nonnull Throwable throwable);

        /**
         * A value normalized to the range 0 to 1 across both types.
         */
        void progress(double normalizedProgress);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ClearAllCallback {
        void onSuccess();

        void onFailure(@Nonnull Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ListGroupsCallback {
        /**
         * Receives only groups that contain at least one tag with usable SKUs, and may receive an
         * empty list.
         */
        void onSuccess(@Nonnull List<TagGroup> tagGroups);

        void onFailure(@Nonnull Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ListTagsCallback {
        /**
         * Receives only tags with usable SKUs; each carries the image source read when the call
         * was made.
         */
        void onSuccess(@Nonnull List<Tag> tags);

        void onFailure(@Nonnull Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ListGuidsCallback {
        /**
         * Receives shade ids instead of SKU GUIDs when mapping mode is on and the tag type is not
         * LOOK.
         */
        void onSuccess(@Nonnull List<String> guids);

        void onFailure(@Nonnull Throwable throwable);
    }
}
