/*
 * Downloads skin care recommendation data (survey, setting JSON, recommendation script, product
 * metadata and images) into a preference store and the local database, then runs the stored script
 * against skin analysis data to return products. syncServer joins or starts one shared task
 * through createSyncingTask, whose deferred, cached completable runs syncServerInternal, then
 * syncSettings, which merges a survey part, a setting-then-products part and a thumbnail part.
 * Preference writes gather in one editor and product database writes in one pending Runnable, and
 * both are applied only when the whole merge completes. The syncingTask and clearingAll flags keep
 * syncing, clearAll and recommendation requests apart, and getSurveyForm and getRecommendedResult
 * read back what the sync stored.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.PfCommons;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.BasicPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.EventPublisher;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoSurveySettingException;
import com.renvivel.perfectlib.exceptions.SkinCareRecommendationIdNotSetException;
import com.renvivel.perfectlib.exceptions.SurveySyncingException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductDao;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductInfo;
import com.renvivel.perfectlib.rh.database.ymk.skincare.SkinCareProductOptionDao;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareProductsResponse;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareSettingResponse;
import com.renvivel.perfectlib.rh.utility.networkcache.CacheRequests;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.thirdparty.com.google.common.collect.ArrayListMultimap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.collect.Maps;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.com.google.common.collect.Multimaps;
import com.renvivel.thirdparty.com.google.gson.JsonElement;
import com.renvivel.thirdparty.com.google.gson.JsonObject;
import com.renvivel.thirdparty.com.google.gson.JsonPrimitive;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.CompletableSource;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The only instance is the one held by Singleton, since the constructor is private.
 */
final class SkinCare3RecommendationHandler {
  /**
   * Holds the running sync, installed by createSyncingTask through compareAndSet and reset to null
   * when that task's completable terminates or is disposed, or when its cancelable is disposed;
   * clearAll refuses while it is set.
   */
  final AtomicReference<RecommendationHandler.SyncingTask> syncingTask = new AtomicReference<>();

  /**
   * Set by clearAll and reset by finishClearAll or when clearing throws; syncServer and
   * getRecommendedResult refuse to work while it is true.
   */
  final AtomicBoolean clearingAll = new AtomicBoolean();

  @Gsonlizable
  static final class RecommendationSetting {
    final String productIds;
    final String scriptPath;

    RecommendationSetting() {
      productIds = "";
      scriptPath = "";
    }

    /**
     * productIds is itself a JSON array of numbers held as a string; for example "[12, 7, 12]"
     * parses to 12, 7, 12 and yields {"12", "7"}, because the builder drops duplicates and keeps
     * first-seen order. A null parse result gives an empty set.
     */
    final Set<String> getProductIdSet() {
      final ImmutableSet.Builder<String> builder = ImmutableSet.builder();
      final List<Long> idList = GsonHelper.GSON.fromJson(
          productIds,
          new TypeToken<List<Long>>() {
          }.getType()
      );
      if (idList != null) {
        for (Long id : idList) {
          builder.add(Long.toString(id));
        }
      }
      return builder.build();
    }
  }

  /**
   * Preference store for everything the sync keeps: the LAST_* markers compared by syncSettings,
   * SURVEY_CONTENT, RECOMMENDATION_SETTING and RECOMMENDATION_JS. RECOMMENDATION_EXTRA_INFO is
   * only read in this class.
   */
  static final class Preferences {
    static final BasicPreferences preferences = new BasicPreferences(
        DatabaseSharedPreferences.getInstance("SkinCare3RecommendationPreferences")
    );

    static void clear() {
      preferences.edit().clear().apply();
    }

    private Preferences() {
    }
  }

  static final class Singleton {
    /**
     * Holder idiom: the JVM creates the instance when Singleton is first initialised, and class
     * initialisation runs only once across threads.
     */
    static final SkinCare3RecommendationHandler instance = new SkinCare3RecommendationHandler();

    private Singleton() {
    }
  }

  private SkinCare3RecommendationHandler() {
  }

  /**
   * Returns the registered task if there is one; otherwise tries to install a fresh one, and if
   * compareAndSet loses a race the loop returns the winner instead. A discarded fresh task has
   * done no work, because defer starts nothing until the completable is subscribed.
   */
  private RecommendationHandler.SyncingTask createSyncingTask() {
    final DownloadTaskCancelable cancelable =
        new DownloadTaskCancelable("SkinCare3RecommendationHandler#syncServer");
    final EventPublisher publisher = new EventPublisher();
    // defer makes syncServerInternal run, and its settingId check throw, only on subscription, so
    // the exception reaches subscribers as onError; cache lets every caller share that one run and
    // see its outcome.
    final Completable completable = Completable
        .defer(() -> syncServerInternal(cancelable, publisher))
        .doOnTerminate(() -> syncingTask.set(null))
        .doOnDispose(() -> syncingTask.set(null))
        .cache();
    RecommendationHandler.SyncingTask latest;
    do {
      latest = syncingTask.get();
      if (latest != null) {
        return latest;
      }
      latest = new RecommendationHandler.SyncingTask(cancelable, publisher, completable);
    }
    while (!syncingTask.compareAndSet(null, latest));
    return latest;
  }

  private CompletableSource syncServerInternal(DownloadTaskCancelable cancelable, EventPublisher publisher) {
    // Only progress is forwarded, through the publisher to every subscribed listener on the main
    // thread; syncServer delivers success and failure from the completable itself.
    final RecommendationHandler.SyncServerCallback callback = new RecommendationHandler.SyncServerCallback() {
      // completion and failure are reported through the syncing task itself
      @Override
      public void onSuccess() {
      }

      @Override
      public void onFailure(Throwable throwable) {
      }

      @Override
      public void progress(double progress) {
        publisher.publishToMain(RecommendationHandler.SyncServerCallback.class, listener -> listener.progress(progress));
      }
    };
    // Image files are downloaded only when the configuration serves images from files; otherwise
    // image rows are stored without paths.
    final boolean needToDownloadThumbnail = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;
    final String surveyId = PerfectLib.configuration.skinCareSurveyId;
    final String settingId = PerfectLib.configuration.skinCareSettingId;
    Log.debug("SkinCare3RecommendationHandler",
        "[syncServerInternal] needToDownloadThumbnail=" + needToDownloadThumbnail + ", surveyId=" + surveyId
            + ", settingId=" + settingId);
    // A missing setting ID stops the sync before any request; because this runs inside defer it
    // becomes the task's error.
    if (TextUtils.isEmpty(settingId)) {
      throw new SkinCareRecommendationIdNotSetException("Doesn't have skin care setting ID.");
    }
    // database changes are applied only after every part of the sync has completed
    final AtomicReference<Runnable> pendingDatabaseUpdate = new AtomicReference<>();
    // Every preference write of this run, including the LAST_* markers, collects in this single
    // editor and is applied only in doOnComplete, so a failed or cancelled sync leaves the stored
    // survey, setting and script as they were.
    final SharedPreferences.Editor editor = Preferences.preferences.edit();
    PfCommons.post(() -> callback.progress(0));
    // zip waits for both the init and the setting request; the check inside the zipper stops the
    // chain if the task was cancelled while they ran.
    return Single.zip(
        new CacheRequests.InitRequest().request(),
        new CacheRequests.SkinCareSettingRequest(settingId).request()
            .doOnSuccess(response -> Log.debug("SkinCare3RecommendationHandler", "[syncServerInternal] setting status queried")),
        (init, setting) -> {
          cancelable.checkNotCanceled();
          return setting;
        })
        .doOnSuccess(setting -> PfCommons.post(() -> callback.progress(0)))
        .flatMapCompletable(setting -> syncSettings(surveyId, settingId, editor, cancelable, callback, needToDownloadThumbnail,
            pendingDatabaseUpdate, setting))
        .doOnComplete(() -> {
          // Runs the product database update first, then applies the preferences. The Runnable is
          // null when the sync was up to date or the server sent no result, because syncProducts
          // is the only place that sets it.
          final Runnable databaseUpdate = pendingDatabaseUpdate.get();
          if (databaseUpdate != null) {
            databaseUpdate.run();
          }
          editor.apply();
          PfCommons.post(() -> callback.progress(1));
        });
  }

  /**
   * Decides whether the server setting is newer than the stored one, and if so returns three parts
   * that run in parallel; all of their writes go to the editor or to pendingDatabaseUpdate, not
   * straight to storage.
   */
  static CompletableSource syncSettings(String surveyId, String settingId, SharedPreferences.Editor editor,
      DownloadTaskCancelable cancelable, RecommendationHandler.SyncServerCallback callback,
      boolean needToDownloadThumbnail, AtomicReference<Runnable> pendingDatabaseUpdate,
      SkinCareSettingResponse response) {
    final SkinCareSettingResponse.Result result = response.result;
    final long lastModified;
    if (result != null) {
      lastModified = result.lastModified;
    } else {
      lastModified = -1L;
    }
    // The sync is skipped only when the server's lastModified is positive, the stored value is at
    // least as large, and the survey and setting IDs match. For example, stored 1000 with server
    // 1000 and the same IDs completes without writing; server 1001 runs the full sync. A null
    // result gives -1, which never skips.
    if (lastModified > 0L) {
      final BasicPreferences preferences = Preferences.preferences;
      if (preferences.getLong("LAST_MODIFIED", Long.MIN_VALUE) >= lastModified
          && TextUtils.equals(surveyId, preferences.getString("LAST_SURVEY_ID", null))
          && settingId.equals(preferences.getString("LAST_SETTING_ID", null))) {
        Log.debug("SkinCare3RecommendationHandler", "[syncServerInternal] up-to-date");
        return Completable.complete();
      }
    }
    // The markers go into the editor now but persist only if the whole sync completes, so a failed
    // run is retried in full next time.
    editor.putString("LAST_SURVEY_ID", surveyId).putString("LAST_SETTING_ID", settingId)
        .putLong("LAST_MODIFIED", lastModified);
    if (result == null) {
      Log.debug("SkinCare3RecommendationHandler", "[syncServerInternal] no recommendation data");
      // With no recommendation data, every skin care 3 product, option and downloaded image is
      // removed. Preferences.clear inside it clears the stored setting immediately, while this
      // editor still holds the new markers, which are applied at the end.
      clearDownloadedFiles();
      return Completable.complete();
    }
    // When a result is present its base URLs are required; a null here fails the whole sync.
    Objects.requireNonNull(result.baseURLs);
    // mergeArray at the end subscribes to all three parts at once and ends with the first error,
    // disposing the parts still running.
    final CompletableSource[] sources = new CompletableSource[3];
    final Completable surveySync;
    // With no survey ID the survey part does nothing, so SURVEY_CONTENT keeps whatever an earlier
    // sync stored.
    if (TextUtils.isEmpty(surveyId)) {
      surveySync = Completable.complete();
    } else {
      final String surveyUrl = Uri.parse(result.baseURLs.surveyContentUrl).buildUpon()
          .appendQueryParameter("surveyId", surveyId).build().toString();
      cancelable.checkNotCanceled();
      // Single.defer postpones the download until the merge subscribes; the file's text is kept as
      // the raw survey JSON.
      surveySync = Single.defer(() -> downloadFile(surveyUrl, cancelable))
          .doOnSuccess(file -> {
            editor.putString("SURVEY_CONTENT", FileUtils.readTextFromPath(file.getPath()));
            PfCommons.post(() -> callback.progress(0));
          })
          .doOnError(throwable -> Log.warn("SkinCare3RecommendationHandler", "[syncServerInternal] survey sync failed"))
          .ignoreElement();
    }
    sources[0] = surveySync;
    final String settingUrl = Uri.parse(result.baseURLs.recommendationSettingUrlV2).buildUpon()
        .appendQueryParameter("settingId", settingId).build().toString();
    // Strict sequence: download the setting JSON and store it, download the script at its
    // scriptPath and store it, then sync the products the setting lists. A failure at any step
    // fails the merge.
    sources[1] = Single.defer(() -> downloadFile(settingUrl, cancelable))
        .flatMap(settingFile -> {
          final String settingJson = FileUtils.readTextFromPath(settingFile.getPath());
          final RecommendationSetting setting = GsonHelper.GSON.fromJson(settingJson, RecommendationSetting.class);
          editor.putString("RECOMMENDATION_SETTING", settingJson);
          return downloadFile(setting.scriptPath, cancelable).map(scriptFile -> {
            editor.putString("RECOMMENDATION_JS", FileUtils.readTextFromPath(scriptFile.getPath()));
            PfCommons.post(() -> callback.progress(0));
            // The set is copied into a list because downloadProducts partitions a List; the copy
            // keeps the set's order.
            return (List<String>) new ArrayList<>(setting.getProductIdSet());
          });
        })
        .doOnSuccess(productIds -> Log.debug("SkinCare3RecommendationHandler",
            "[syncServerInternal] " + productIds.size() + " products in setting"))
        .doOnError(throwable -> Log.warn("SkinCare3RecommendationHandler", "[syncServerInternal] setting sync failed"))
        .flatMapCompletable(productIds -> syncProducts(cancelable, callback, needToDownloadThumbnail, pendingDatabaseUpdate, productIds));
    // Downloads, in parallel, each URL this DAO query returns for the SKIN_CARE_3 type. It reads
    // the database when the merge subscribes, so it sees only rows saved by earlier syncs, not
    // rows from the pending update of this run.
    sources[2] = !needToDownloadThumbnail ? Completable.complete() : Completable.defer(() -> {
      final List<String> urls = DownloadImageDao.instance.getUrlsWithoutPathByType(YMKDatabase.getReadableDb(),
          DownloadImageDao.Type.SKIN_CARE_3);
      final AtomicInteger downloadedCount = new AtomicInteger();
      // Total is the progress denominator; with no URLs nothing is emitted, so no division
      // happens.
      final int total = urls.size();
      return Observable.fromIterable(urls)
          .flatMapSingle(url -> downloadThumbnail(cancelable, downloadedCount, total, callback, url))
          .ignoreElements();
    });
    return Completable.mergeArray(sources);
  }

  /**
   * Pipeline: download product metadata including referenced products, compare it with the
   * database, download images for new or changed products, then queue the database write. The
   * three collections are shared by these steps, which can run on different threads, hence the
   * concurrent and synchronized types.
   */
  static CompletableSource syncProducts(DownloadTaskCancelable cancelable,
      RecommendationHandler.SyncServerCallback callback, boolean needToDownloadThumbnail,
      AtomicReference<Runnable> pendingDatabaseUpdate, List<String> productIds) {
    // newProducts gets products that are missing locally or newer on the server; removedProductIds
    // starts as every local ID and loses each ID the server returned; images maps one URL to many
    // rows, because products can share an image.
    final Map<String, SkinCareProductsResponse.Product> newProducts = new ConcurrentHashMap<>();
    final List<String> removedProductIds = Collections.synchronizedList(new ArrayList<>());
    final Multimap<String, DownloadImageInfo.Builder> images = Multimaps.synchronizedMultimap(ArrayListMultimap.create());
    return Single.defer(() -> {
      cancelable.checkNotCanceled();
      Log.debug("SkinCare3RecommendationHandler", "[downloadProducts] start");
      return downloadProducts(productIds, 1);
    })
        .doOnSuccess(products -> onProductMetadataQueried(removedProductIds, newProducts, callback, products))
        .flatMap(products -> downloadProductImages(cancelable, needToDownloadThumbnail, images, newProducts, callback, products))
        .doOnSuccess(products -> pendingDatabaseUpdate.set(() -> saveProducts(products, newProducts, removedProductIds, images)))
        .doOnError(throwable -> Log.warn("SkinCare3RecommendationHandler", "[downloadProducts] failed"))
        .ignoreElement();
  }

  /**
   * Wraps the blocking download so it starts only on subscription and runs on the downloader's
   * scheduler; a thrown exception becomes onError.
   */
  static Single<File> downloadFile(String url, DownloadTaskCancelable cancelable) {
    return Single.fromCallable(() -> FileDownloader.download(url, cancelable))
        .subscribeOn(FileDownloader.downloadScheduler);
  }

  static SingleSource<File> downloadThumbnail(DownloadTaskCancelable cancelable, AtomicInteger downloadedCount,
      int total, RecommendationHandler.SyncServerCallback callback, String url) {
    return downloadFile(url, cancelable)
        .doOnSuccess(file -> {
          // The count is taken on success, so progress climbs by completed downloads; for example
          // the 3rd of 8 reports 0.375.
          final int count = downloadedCount.incrementAndGet();
          Log.debug("SkinCare3RecommendationHandler", "[downloadThumbnail] downloaded " + url);
          PfCommons.post(() -> callback.progress((double) count / total));
        })
        .doOnError(throwable -> Log.warn("SkinCare3RecommendationHandler", "[downloadThumbnail] failed url=" + url));
  }

  /**
   * IDs are queried in batches of 30, run concurrently; for example 65 IDs make requests of 30, 30
   * and 5. All returned products collect into one map keyed by productId as a string, then
   * referenced products are fetched. An empty list makes no request and gives an empty map.
   */
  static Single<Map<String, SkinCareProductsResponse.Product>> downloadProducts(List<String> productIds, int depth) {
    return Observable.fromIterable(Lists.partition(productIds, 30))
        .flatMapSingle(ids -> SkinCareProductsResponse.query(ids))
        .map(response -> response.products)
        .flatMapIterable(Functions.identity())
        .collectInto(new ConcurrentHashMap<String, SkinCareProductsResponse.Product>(),
            (map, product) -> map.put(String.valueOf(product.productId), product))
        .flatMap(products -> downloadReferencedProducts(depth, products));
  }

  static SingleSource<Map<String, SkinCareProductsResponse.Product>> downloadReferencedProducts(int depth,
      Map<String, SkinCareProductsResponse.Product> products) {
    // Collects the referenced IDs not yet in the map. For a chain A to B to C, depth 1 fetches A
    // and misses B, depth 2 fetches B and misses C, and depth 3 fetches C and finds none missing.
    final List<String> missingIds = new ArrayList<>();
    for (Map.Entry<String, SkinCareProductsResponse.Product> entry : products.entrySet()) {
      for (String id : entry.getValue().getReferencedProductIds()) {
        if (!products.containsKey(id)) {
          missingIds.add(id);
        }
      }
    }
    if (missingIds.isEmpty()) {
      return Single.just(products);
    }
    // products may reference each other, so the depth is limited
    if (depth >= 10) {
      Log.warn("SkinCare3RecommendationHandler", "Product has recursive reference?");
      return Single.just(products);
    }
    // The next level has already merged its own references, so one putAll brings every deeper
    // level into this map.
    return downloadProducts(missingIds, depth + 1).map(referenced -> {
      products.putAll(referenced);
      return products;
    });
  }

  static void onProductMetadataQueried(List<String> removedProductIds,
      Map<String, SkinCareProductsResponse.Product> newProducts, RecommendationHandler.SyncServerCallback callback,
      Map<String, SkinCareProductsResponse.Product> products) {
    Log.debug("SkinCare3RecommendationHandler", products.size() + " product metadata queried");
    // Seeds the list with every local product ID; findChangedProducts then strips those the server
    // still returns, leaving only the ones to delete.
    removedProductIds.addAll(SkinCareProductDao.INSTANCE.queryAllIds(YMKDatabase.getReadableDb()));
    findChangedProducts(products, newProducts, removedProductIds);
    Log.debug("SkinCare3RecommendationHandler",
        newProducts.size() + " new products; " + removedProductIds.size() + " removed products");
    PfCommons.post(() -> callback.progress(0));
  }

  /**
   * Registers one image row builder per new or changed product that has an image URL, and at most
   * one download per distinct URL. For example, two products sharing URL u get two builders, one
   * download, and both builders receive its path. Products without a URL get no image row. The
   * products map is returned unchanged once every download is done.
   */
  static SingleSource<Map<String, SkinCareProductsResponse.Product>> downloadProductImages(
      DownloadTaskCancelable cancelable, boolean needToDownloadThumbnail,
      Multimap<String, DownloadImageInfo.Builder> images, Map<String, SkinCareProductsResponse.Product> newProducts,
      RecommendationHandler.SyncServerCallback callback, Map<String, SkinCareProductsResponse.Product> products) {
    final Map<String, Single<File>> downloads = new HashMap<>();
    for (Map.Entry<String, SkinCareProductsResponse.Product> entry : newProducts.entrySet()) {
      final String productId = entry.getKey();
      final String imageUrl = entry.getValue().getImageUrl();
      if (!TextUtils.isEmpty(imageUrl)) {
        images.put(imageUrl, new DownloadImageInfo.Builder().setUrl(imageUrl).setReferenceId(productId)
            .setType(DownloadImageDao.Type.SKIN_CARE_3));
        // Without file images, downloads stays empty, so the builders keep no path and the
        // observable completes at once.
        if (needToDownloadThumbnail && !downloads.containsKey(imageUrl)) {
          downloads.put(imageUrl, downloadFile(imageUrl, cancelable));
        }
      }
    }
    final Observable<File> observable = Observable.fromIterable(downloads.entrySet())
        .flatMapSingle(entry -> entry.getValue().doOnSuccess(file -> {
          for (DownloadImageInfo.Builder builder : images.get(entry.getKey())) {
            builder.setPath(file.getAbsolutePath());
          }
        }));
    // total is the number of distinct URLs; progress is count / total and runs only on emitted
    // files, so a zero total is never divided.
    final Pair<Integer, Observable<File>> pair = Pair.create(downloads.size(), observable);
    final int total = pair.first;
    final AtomicInteger downloadedCount = new AtomicInteger();
    return pair.second
        .doOnNext(file -> {
          final int count = downloadedCount.incrementAndGet();
          PfCommons.post(() -> callback.progress((double) count / total));
        })
        .ignoreElements()
        .toSingleDefault(products);
  }

  /**
   * In one transaction: delete stale products with their image rows, upsert new or changed
   * products and replace their option lists with their referenced IDs, and upsert the image rows.
   * After the transaction, files of deleted image rows are removed.
   */
  static void saveProducts(Map<String, SkinCareProductsResponse.Product> products,
      Map<String, SkinCareProductsResponse.Product> newProducts, List<String> removedProductIds,
      Multimap<String, DownloadImageInfo.Builder> images) {
    final List<DownloadImageInfo> deletedImages = new ArrayList<>();
    final SQLiteDatabase database = YMKDatabase.getWritableDb();
    DBUtility.runInTransaction(YMKDatabase.getWritableDb(), () -> {
      for (String productId : removedProductIds) {
        deletedImages.addAll(DownloadImageDao.instance.getByReferenceId(database, productId));
        DownloadImageDao.instance.deleteByReferenceId(database, productId);
        SkinCareProductDao.INSTANCE.delete(database, productId);
      }
      for (Map.Entry<String, SkinCareProductsResponse.Product> entry : newProducts.entrySet()) {
        SkinCareProductDao.INSTANCE.insertOrReplace(database, entry.getValue());
        // Every key of newProducts comes from products through findChangedProducts, so this lookup
        // finds an entry.
        SkinCareProductOptionDao.INSTANCE.replaceOptions(database, entry.getKey(),
            products.get(entry.getKey()).getReferencedProductIds());
      }
      for (DownloadImageInfo.Builder builder : images.values()) {
        DownloadImageDao.instance.insertOrReplace(database, builder.build());
      }
    });
    // Paths are collected after the transaction, so a file still used by a remaining SKIN_CARE_3
    // row survives even when another row using it was deleted.
    final Collection<String> remainingPaths = new HashSet<>();
    for (String path : DownloadImageDao.instance.getPathsByType(database, DownloadImageDao.Type.SKIN_CARE_3)) {
      remainingPaths.add(path);
    }
    for (DownloadImageInfo info : deletedImages) {
      Log.debug("SkinCare3RecommendationHandler", "[downloadProducts] delete download image=" + info.getUrl());
      if (!TextUtils.isEmpty(info.getPath()) && !remainingPaths.contains(info.getPath())) {
        FileUtils.deleteRecursive(new File(info.getPath()));
      }
    }
    Log.debug("SkinCare3RecommendationHandler",
        "[downloadProducts] " + newProducts.size() + " products and " + images.size()
            + " images has been inserted or updated to database");
    Log.debug("SkinCare3RecommendationHandler",
        "[downloadProducts] " + deletedImages.size() + " download images has been remove from database and file system");
  }

  // find changed productIds base on lastModify
  static void findChangedProducts(
      Map<String, SkinCareProductsResponse.Product> skinCareProdMap, // map async getting from the API
      Map<String, SkinCareProductsResponse.Product> change, // data change happened
      List<String> abandon) { // abandon ids not listed in API response

    // Local rows are indexed by ID; Maps.uniqueIndex throws on duplicate keys. A server product
    // goes into change when it has no local row or its lastModified is strictly newer: local 100
    // with server 100 is unchanged, server 120 is changed. List.remove drops one occurrence of the
    // ID from abandon.
    Map<String, SkinCareProductInfo> localCache = Maps.uniqueIndex(
        SkinCareProductDao.INSTANCE.queryAll(YMKDatabase.getReadableDb()),
        localProduct -> String.valueOf(localProduct.productId)
    );
    for (Map.Entry<String, SkinCareProductsResponse.Product> entry : skinCareProdMap.entrySet()) {
      String prodId = entry.getKey();
      SkinCareProductsResponse.Product listBean = entry.getValue();

      abandon.remove(prodId);
      SkinCareProductInfo localProd = localCache.get(prodId);

      if ((localProd == null) || (localProd.lastModified < listBean.lastModified)) {
        change.put(prodId, listBean);
      }
    }
  }

  // clear downloaded files
  static void clearDownloadedFiles() {
    // Paths are read and rows deleted in one transaction, the preference store is cleared, and
    // only after the transaction call are the files removed; empty paths are skipped.
    SQLiteDatabase database = YMKDatabase.getWritableDb();
    Collection<String> paths = new HashSet<>();
    DBUtility.runInTransaction(database, () -> {
      for (String path : DownloadImageDao.instance.getPathsByType(database, DownloadImageDao.Type.SKIN_CARE_3)) {
        paths.add(path);
      }
      DownloadImageDao.instance.deleteByType(database, DownloadImageDao.Type.SKIN_CARE_3);
      SkinCareProductDao.INSTANCE.deleteAll(database);
      SkinCareProductOptionDao.INSTANCE.deleteAll(database);
    });
    Preferences.clear();
    for (String path : paths) {
      if (!TextUtils.isEmpty(path)) {
        FileUtils.deleteRecursive(new File(path));
      }
    }
  }

  static void clearAll(SkinCare3RecommendationHandler handler) {
    // clearAll is refused while a sync is in progress. It also refuses to run twice, and
    // clearingAll stays set until finishClearAll is called or the clearing fails.
    if (handler.syncingTask.get() != null) {
      throw new SurveySyncingException();
    }
    if (!handler.clearingAll.compareAndSet(false, true)) {
      throw new IllegalStateException("clearAll() is running");
    }
    try {
      clearDownloadedFiles();
    } catch (Throwable e) {
      finishClearAll(handler);
      // The flag is reset before rethrowing, so a failed clear does not block later syncs or
      // requests; the caller still receives the original error.
      throw e;
    }
  }

  static void finishClearAll(SkinCare3RecommendationHandler handler) {
    handler.clearingAll.set(false);
  }

  /** The survey form of the last synced survey, in the SDK's language; fails while none has been synced. */
  final void getSurveyForm(RecommendationHandler.GetSurveyFormCallback callback) {
    // The locale is read on the calling thread before the work moves to the io scheduler.
    final String languageCode = SettingHelper.getLocaleCode();
    final Disposable disposable = Single.fromCallable(() -> {
      // Empty content means no survey has been synced since the last clear, which is reported as a
      // failure on the main thread.
      final String content = Preferences.preferences.getString("SURVEY_CONTENT", "");
      if (TextUtils.isEmpty(content)) {
        throw new IllegalStateException("There has no survey content.");
      }
      // The stored survey JSON is parsed as one Page and paired with the language code.
      return (SurveyForm) new SkinCareSurveyForm(GsonHelper.GSON.fromJson(content, SkinCareSurveyForm.Page.class), languageCode);
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(form -> {
          Log.info("SkinCare3RecommendationHandler", "[getSurveyForm] succeed");
          callback.onSuccess(form);
        }, throwable -> {
          Log.error("SkinCare3RecommendationHandler", "[getSurveyForm] failed.", throwable);
          callback.onFailure(throwable);
        });
    PerfectLib.taskDisposables.add(disposable);
  }

  /**
   * Rejects while clearAll runs; otherwise starts or joins the shared task, subscribes this
   * callback to its progress, and returns the task's cancelable. Callers that join a running task
   * receive the same cancelable. Setup errors go to onFailure on a later main-thread turn, and a
   * no-op cancelable is returned.
   */
  final Cancelable syncServer(RecommendationHandler.SyncServerCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");
    Log.debug("SkinCare3RecommendationHandler", "[syncServer] start");

    final RecommendationHandler.SyncingTask task;
    try {
      if (clearingAll.get()) {
        throw new IllegalStateException("clearAll() is running");
      }
      task = createSyncingTask();
      task.eventPublisher.subscribe(RecommendationHandler.SyncServerCallback.class, callback);
      // compareAndSet against this exact task means cancelling it can free only its own slot, not
      // a newer task's.
      task.cancelable.addDisposable(Disposables.fromAction(() -> syncingTask.compareAndSet(task, null)));
      PerfectLib.taskDisposables.add(task.disposable);

    } catch (Throwable e) {
      PfCommons.post(() -> callback.onFailure(e));
      return DownloadTaskCancelable.NOP_INSTANCE;
    }

    // The first subscription starts the deferred sync; later callers joining the task get the
    // cached outcome.
    final Disposable disposable = task.completable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback::onSuccess, callback::onFailure);

    task.cancelable.addDisposable(disposable);
    return task.cancelable;
  }

  final void getRecommendedResult(RecommendationData data,
                                  JsExecutor jsExecutor,
                                  RecommendationHandler.GetRecommendedResultCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");
    Log.debug("SkinCare3RecommendationHandler", "[getRecommendedResult] start");

    if (!(data instanceof SkinCareRecommendationData)) {
      PfCommons.post(() -> callback.onFailure(
          new IllegalArgumentException("dataType is not SkinCare recommendation data)")));
      return;
    }

    final SkinCareRecommendationData skinCareRecommendationData = (SkinCareRecommendationData) data;
    final SurveyAnswer surveyAnswer = skinCareRecommendationData.surveyAnswer;
    // A missing survey answer is sent to the script as an empty JSON object.
    final String surveyAnswerJson = (surveyAnswer == null) ? "{}" : surveyAnswer.toJson();

    // checking clear all action is done.
    if (clearingAll.get()) {
      // While clearing runs, stored data may be half removed, so the request fails as if no
      // setting were synced.
      PfCommons.post(() -> callback.onFailure(new NoSurveySettingException()));
      return;
    }

    // Configuration is read once on the calling thread, so a change made during the request does
    // not affect it.
    final boolean mappingMode = PerfectLib.configuration.mappingMode;
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    final Disposable disposable = Single.fromCallable(() -> buildRecommendScript(skinCareRecommendationData, surveyAnswerJson))
        // Background
        .subscribeOn(Schedulers.io())
        .flatMap(script -> (Single<String>) SkinCare3RecommendationHandler$$Lambda$41.create(jsExecutor).apply(script))
        .observeOn(Schedulers.io())
        .map(rawRecommendResult -> toRecommendationResult(mappingMode, imageSource, rawRecommendResult))
        .doOnSuccess(result -> Log.debug("SkinCare3RecommendationHandler", "[getRecommendedResult] succeeded"))
        // Restore to UI
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback::onSuccess, callback::onFailure);

    PerfectLib.taskDisposables.add(disposable);
  }

  /**
   * Appends one call to the stored script. For example, with setting S, features F, answer A and
   * no extra info the result is the script, ";\n", then "recommend(S, F, A);". The setting is
   * inserted as raw JSON, so the script receives an object literal. A null setting or empty script
   * means nothing was synced and throws NoSurveySettingException.
   */
  static String buildRecommendScript(SkinCareRecommendationData recommendationData, String surveyAnswerJson) {
    final BasicPreferences preferences = Preferences.preferences;
    final String setting = preferences.getString("RECOMMENDATION_SETTING", null);
    final String script = preferences.getString("RECOMMENDATION_JS", null);
    if (setting == null || TextUtils.isEmpty(script)) {
      throw new NoSurveySettingException();
    }
    final String featureJson = toFeatureJson(recommendationData);
    final String extraInfo = preferences.getString("RECOMMENDATION_EXTRA_INFO", null);
    return script + ";\n" + (TextUtils.isEmpty(extraInfo)
        ? String.format("recommend(%s, %s, %s);", setting, featureJson, surveyAnswerJson)
        : String.format("recommend(%s, %s, %s, %s);", setting, featureJson, surveyAnswerJson, extraInfo));
  }

  /**
   * Success needs a parsable, non-null result whose status is not "fail", whose errorMessage is
   * empty, and whose results.products is non-null; any other case throws with the JSON in the
   * message. extra_info is passed on re-serialized as a JSON string.
   */
  static SkinCareRecommendationResult toRecommendationResult(boolean needToDownloadThumbnail,
      Configuration.ImageSource imageSource, String json) {
    final RecommendationResult result;
    try {
      result = GsonHelper.GSON.fromJson(json, RecommendationResult.class);
    } catch (Throwable e) {
      throw new IllegalArgumentException("Can't parse recommended products. json=" + json, e);
    }
    if (result == null) {
      throw new IllegalArgumentException("Parsed result is null. json=" + json);
    }
    if (!"fail".equals(result.status) && TextUtils.isEmpty(result.errorMessage)) {
      final RecommendationResult.Results results = result.results;
      if (results != null) {
        final List<RecommendationResult.Results.Product> products = results.products;
        if (products != null) {
          Log.debug("SkinCare3RecommendationHandler", "[convertToProducts] products.size()=" + products.size());
          // fromIterable over an in-memory list runs synchronously, so blockingGet returns at once
          // with IDs in the script's order.
          final List<String> productIds = Observable.fromIterable(products)
              .map(product -> Long.toString(product.productId))
              .toList()
              .blockingGet();
          final List<SkinCareProduct> recommendProducts =
              querySkinCareProducts(needToDownloadThumbnail, imageSource, productIds, 1);
          final JsonElement extraInfo = result.extra_info;
          return new SkinCareRecommendationResult(recommendProducts, extraInfo != null ? extraInfo.toString() : null);
        }
      }
    }
    throw new IllegalStateException("Can't get recommended products. json=" + json);
  }

  /**
   * Gson target for the script's output; the no-argument constructor supplies defaults that only
   * fields present in the JSON replace.
   */
  @Gsonlizable
  static final class RecommendationResult {
    @Gsonlizable
    static final class Results {
      @Gsonlizable
      static final class Product {
        final long productId;
        final long weight;

        Product() {
          productId = -1L;
          weight = -1L;
        }
      }

      final List<Product> products = null;
    }

    final Results results;
    final String status;
    final String errorMessage;
    final JsonElement extra_info;

    RecommendationResult() {
      status = "";
      errorMessage = "";
      results = null;
      extra_info = null;
    }
  }

  /**
   * Each analysis feature becomes a key with its score, with age_spot renamed to spot and
   * dark_circle to darkCircle, and the category is added as skin_age. JsonObject.add replaces an
   * existing key, so a repeated feature keeps its last score, and skin_age is added last and wins.
   */
  static String toFeatureJson(SkinCareRecommendationData recommendationData) {
    final JsonObject rtn = new JsonObject();
    for (SkinAnalysisData data : recommendationData.skinAnalysisData) {
      switch (data.getFeature()) {
        case "age_spot":
          rtn.add("spot", new JsonPrimitive(data.getScore()));
          break;
        case "dark_circle":
          rtn.add("darkCircle", new JsonPrimitive(data.getScore()));
          break;
        default:
          rtn.add(data.getFeature(), new JsonPrimitive(data.getScore()));
      }
    }
    rtn.add("skin_age", new JsonPrimitive(recommendationData.category));
    return GsonHelper.GSON.toJson(rtn);
  }

  // query SkinCare products
  static List<SkinCareProduct> querySkinCareProducts(
      boolean needToDownloadThumbnail, Configuration.ImageSource imageSource, List<String> skinCareProdIds, int deep) {
    // Results follow the order of the requested IDs; IDs with no stored row are skipped. For
    // example, for [5, 9] with 9 not stored, only 5 is returned, with its options built
    // recursively from the option table.
    List<SkinCareProductInfo> value = SkinCareProductDao.INSTANCE.queryByIds(YMKDatabase.getReadableDb(), skinCareProdIds);
    Map<String, SkinCareProductInfo> prodMap = Maps.uniqueIndex(value, product -> String.valueOf(product.productId));
    Log.debug("SkinCare3RecommendationHandler", "[querySkinCareProducts] match " + prodMap.size() + " products from database");
    List<SkinCareProduct> result = new ArrayList<>();
    for (String skinCareProdId : skinCareProdIds) {
      final SkinCareProductInfo productData = prodMap.get(skinCareProdId);
      if (productData == null) {
        continue;
      }
      final List<SkinCareProduct> options;
      // Past depth 10 the options are dropped, so a cycle of products that list each other as
      // options cannot recurse without end.
      if (deep >= 10) {
        Log.warn("SkinCare3RecommendationHandler", "Product has recursive reference?");
        options = Collections.emptyList();
      } else {
        List<String> optsInt = SkinCareProductOptionDao.INSTANCE.queryOptionIds(YMKDatabase.getReadableDb(), skinCareProdId);
        if (optsInt.isEmpty()) {
          options = Collections.emptyList();
        } else {
          options = querySkinCareProducts(needToDownloadThumbnail, imageSource, optsInt, deep + 1);
        }
      }
      result.add(new SkinCareProduct(Objects.requireNonNull(prodMap.get(skinCareProdId)), options, needToDownloadThumbnail, imageSource));
    }
    return result;
  }
}
