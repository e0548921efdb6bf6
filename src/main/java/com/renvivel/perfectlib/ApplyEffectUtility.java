/*
 * Static helpers that turn virtual try-on settings into SKUs and looks stored in the local SQLite
 * database, and then into parameters for the makeup effect builder. Each download entry point
 * follows a cache strategy: CACHE_FIRST, UPDATE_FIRST or CACHE_FIRST_THEN_UPDATE. Under that
 * strategy the local database is checked, server metadata is queried, components are downloaded
 * and flushed to the database, and background refresh tasks are registered as disposables on the
 * SkuHandler or LookHandler instance. generateApplySkuInfo resolves a setting's palette, pattern
 * and sub-palette GUIDs against the database and builds the colours with their intensities. The
 * fill*Parameters methods then copy pattern, palette and SKU set data into a
 * PayloadCreatorParameters builder. Several methods assert a worker thread because they query the
 * database synchronously.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.guava.predicate.StringPredicates;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressCallback;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.common.utility.ValueChecker;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BlushPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourSettingHelper;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.makeupcam.template.TemplateWorkarounds;
import com.renvivel.perfectlib.ph.camera.panel.LookDownloader;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyTable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteEntry;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteEntryDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntryDao;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupDataEditor;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuProductIdResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateComponent;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.unit.sku.SkuColorUnit;
import com.renvivel.perfectlib.ph.unit.sku.SkuIdValidator;
import com.renvivel.perfectlib.ph.utility.networkcache.LookRequests;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.FileDownloader;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Predicates;
import com.renvivel.thirdparty.com.google.common.base.Strings;
import com.renvivel.thirdparty.com.google.common.collect.Collections2;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Iterables;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.util.concurrent.Uninterruptibles;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplyEffectUtility
{
  /**
   * Colour index used for a lip liner setting when its pattern-palette record lists no colour
   * indexes.
   */
  public static final int DEFAULT_INDEX = 0;

  /**
   * Immutable set holding exactly two modes, the skin smoother and the teeth whitener.
   */
  static final Set<BeautyMode> NON_SKU_BEAUTY_MODES = ImmutableSet.copyOf(new BeautyMode[]{BeautyMode.SKIN_SMOOTHER, BeautyMode.TEETH_WHITENER});

  static Single<Sku> downloadSkuSingle(
      final String skuGUID,
      final DownloadTaskCancelable downloadTaskCancelable,
      final NetworkTaskManager.TaskPriority taskPriority,
      final Configuration.ImageSource imageSource,
      final ProgressCallback progressCallback)
  {
    // Errors pass through unchanged, because each error is resumed into a Single that fails with
    // that same error. An empty GUID arrives here as an error Single rather than as a thrown
    // exception.
    return downloadSkuByGuid(skuGUID, downloadTaskCancelable, taskPriority, imageSource, progressCallback).onErrorResumeNext(Single::error);
  }

  static Observable<SkuRecord> queryMetadataObservable(
      Collection<String> skuGuids,
      int timeoutInSeconds)
  {
    // Metadata is always queried at NORMAL priority, and each record in the result's value
    // collection becomes one emission.
    return FeatureTypeRegistry.queryMetadata(skuGuids, timeoutInSeconds, new FeatureTypeRegistry.QueryOptions.Builder().priority(NetworkTaskManager.TaskPriority.NORMAL).build())
        .flattenAsObservable(FeatureTypeRegistry.Result::getValue);
  }

  static Single<Map<String, SkuRecord>> queryMetadataMap(
      Collection<String> skuGuids,
      int timeoutInSeconds)
  {
    // Records are collected into a ConcurrentHashMap, and SkuRecordMapBiConsumer decides how each
    // record is put in.
    return queryMetadataObservable(skuGuids, 0).collectInto(new ConcurrentHashMap<String, SkuRecord>(), SkuRecordMapBiConsumer.get());
  }

  static Single<SkuRecord> queryBackgroundMetadataByGuid(final String skuGuid)
  {
    return queryBackgroundMetadataMap(Collections.singleton(skuGuid)).map(map ->
    {
      // An empty map or a null entry for this GUID becomes a checked Exception in the Single, so
      // callers see an error and never a null record.
      if (map.isEmpty() || map.get(skuGuid) == null)
      {
        throw new Exception("get background metadata from server failed, guid=" + skuGuid);
      }
      return map.get(skuGuid);
    });
  }

  static Single<List<Sku>> downloadSkuSets(
      final List<String> skuSetGuids,
      final DownloadCacheStrategy cacheStrategy,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable downloadTaskCancelable,
      final NetworkTaskManager.TaskPriority taskPriority,
      final boolean ignoreMissingTemplateErrorCode)
  {
    Log.d("ApplyEffectUtility", "[downloadSkuSets] start");
    Observable<String> observable;
    // The strategy only decides how SKU set GUIDs become product GUIDs. CACHE_FIRST reads known
    // sets from the database and asks the server only for unknown ones. UPDATE_FIRST asks the
    // server for all of them. CACHE_FIRST_THEN_UPDATE works like CACHE_FIRST and also schedules a
    // background refresh of the cached sets.
    switch (cacheStrategy)
    {
      case CACHE_FIRST:
      {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST");
        observable = handleSkuSetCacheFirst(skuSetGuids, false, false);
        break;
      }
      case UPDATE_FIRST:
      {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] UPDATE_FIRST");
        observable = transformToRelatedSkuGuidObservable(SkuIdValidator.querySkuSets(skuSetGuids));
        break;
      }
      case CACHE_FIRST_THEN_UPDATE:
      {
        Log.d("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST_THEN_UPDATE");
        observable = handleSkuSetCacheFirst(skuSetGuids, false, true);
        break;
      }
      default:
        throw new IllegalArgumentException("[downloadSkuSets] Unsupported strategy=" + cacheStrategy);
    }
    // Each product GUID goes through useSkuByCacheStrategy on the download scheduler. That method
    // asserts a worker thread and reads the database when called, so it is invoked inside
    // fromCallable and its Single is blocked on with Future.get.
    return observable.flatMapSingle(skuGuid -> Single.fromCallable(() -> useSkuByCacheStrategy(skuGuid, cacheStrategy, imageSource, downloadTaskCancelable, taskPriority, null).toFuture())
        .map(Future::get).subscribeOn(FileDownloader.downloadScheduler))
        .doFinally(() -> Log.d("ApplyEffectUtility", "[downloadSkuSets] end")).subscribeOn(Schedulers.io()).toList();
  }

  private static Single<Sku> downloadSkuByGuid(
      final String skuGUID,
      final DownloadTaskCancelable downloadTaskCancelable,
      final NetworkTaskManager.TaskPriority taskPriority,
      final Configuration.ImageSource imageSource,
      final ProgressCallback progressCallback)
  {
    // TextUtils.isEmpty treats null as empty, so a null GUID is rejected here as well.
    if (TextUtils.isEmpty(skuGUID))
    {
      return Single.error(new IllegalArgumentException("Empty sku guid."));
    }
    return downloadSkuByProtocol(skuGUID, downloadTaskCancelable, taskPriority, imageSource, progressCallback);
  }

  private static boolean isInvalidSkuParameter(final BeautyMode beautyMode, final String patternGuid, final String paletteGuid)
  {
    final SQLiteDatabase sqLiteDatabase = YMKDatabase.getReadableDb();

    // True when the GUIDs this beauty mode needs are missing from the database. Skin toner and
    // hair dye need only a stored palette, and the four accessory modes need only a stored
    // pattern. Every other mode needs both GUIDs and a stored pattern-palette pair.
    switch (beautyMode)
    {
      case SKIN_TONER:
      case HAIR_DYE:
        return TextUtils.isEmpty(paletteGuid) || PaletteDao.find(sqLiteDatabase, paletteGuid) == null;
      case EYE_WEAR:
      case HAIR_BAND:
      case NECKLACE:
      case EARRINGS:
        return TextUtils.isEmpty(patternGuid) || PatternDao.find(sqLiteDatabase, patternGuid) == null;
      default:
        return TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(patternGuid)
            || !PatternQuery.findPatternPalette(sqLiteDatabase, paletteGuid, patternGuid).isPresent();
    }
  }

  static Single<List<VtoSetting>> handleNoSkuGuidSettings(
      final List<VtoSetting> settings,
      final boolean withNetworkQuery)
  {
    // Same work as handleNoSkuGuidSettingsOnScheduler, always moved to the io scheduler.
    return handleNoSkuGuidSettingsOnScheduler(settings, withNetworkQuery, Schedulers.io());
  }

  static Single<Map<String, SkuRecord>> queryBackgroundMetadataMap(
      Collection<String> skuGuids)
  {
    // Background metadata is collected through SkuRecordMapConsumer, not the BiConsumer that
    // queryMetadataMap uses.
    return queryBackgroundMetadataObservable(skuGuids).collectInto(new ConcurrentHashMap<String, SkuRecord>(), SkuRecordMapConsumer.get());
  }

  static Single<List<VtoSetting>> handleNoSkuGuidSettingsOnScheduler(
      final List<VtoSetting> settings,
      final boolean withNetworkQuery,
      Scheduler scheduler)
  {
    Log.d("ApplyEffectUtility", "[handleNoSkuGuidSettings] withNetworkQuery=" + withNetworkQuery);
    // Deferred so that the database lookups and the request run on each subscription, on the
    // chosen scheduler, and not when this method is called.
    Single<List<VtoSetting>> single = Single.defer(() ->
    {
      Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] start");
      final Map<String, String> productGuids = new ConcurrentHashMap<>();
      final List<String> skuItemGuidsNeedQueryServer = new ArrayList<>();
      for (VtoSetting setting : settings)
      {
        // Only settings with a SKU item GUID but with neither a SKU set GUID nor a product GUID
        // need a product GUID filled in. All other settings pass through unchanged.
        if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid))
        {
          if (TextUtils.isEmpty(setting.skuGuid))
          {
            throw new AssertionError("Setting already validate in VtoSetting#Builder. vtoSetting=" + setting);
          }
          // A SKU item found locally gives its owning SKU's GUID as the product GUID. Unknown
          // items are queued for the server.
          final Optional<SkuItem> skuItemOptional = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), setting.skuGuid);
          if (skuItemOptional.isPresent())
          {
            productGuids.put(setting.skuGuid, skuItemOptional.get().getSkuGuid());
            continue;
          }
          skuItemGuidsNeedQueryServer.add(setting.skuGuid);
        }
      }
      Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] skuItemGuidsNeedQueryServer=" + Iterables.toString(skuItemGuidsNeedQueryServer));
      // Server queries go in batches of at most 30 GUIDs: for example, 65 unknown items make three
      // requests of 30, 30 and 5. Answers are added into the same map that already holds the local
      // results. Without the network flag the map holds only local results, and settings without a
      // match fail in the mapping step below.
      final Single<Map<String, String>> productGuidSingle = withNetworkQuery
          ? Observable.fromIterable(Lists.partition(skuItemGuidsNeedQueryServer, 30)).flatMap(guids -> new NetworkCache.SkuProductIdTask(guids).query().map(response ->
          {
            final List<SkuProductIdResponse.Product> products = response.getProducts();
            for (SkuProductIdResponse.Product product : products)
            {
              // A single product without a product GUID fails the whole batch and so the whole
              // Single.
              if (TextUtils.isEmpty(product.getProductGuid()))
              {
                throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + product.getSkuGuid());
              }
            }
            Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] products=" + Iterables.toString(products));
            return products;
          }).flattenAsObservable(Functions.identity())).collectInto(productGuids, (map, product) -> map.put(product.getSkuGuid(), product.getProductGuid()))
          : Single.just(productGuids);
      return productGuidSingle.map(productGuidMap ->
      {
        final ImmutableList.Builder<VtoSetting> builder = ImmutableList.builder();
        // The second pass keeps the input order and rebuilds each setting that needs a product
        // GUID. A GUID still missing, for example when the network query is off, raises
        // IllegalArgumentException.
        for (VtoSetting setting : settings)
        {
          if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid))
          {
            if (TextUtils.isEmpty(setting.skuGuid))
            {
              throw new AssertionError("Setting already validate in VtoSetting#Builder.");
            }
            final String productGuid = productGuidMap.get(setting.skuGuid);
            if (TextUtils.isEmpty(productGuid))
            {
              throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + setting.skuGuid);
            }
            // Settings are rebuilt through the builder with the product GUID added; the original
            // setting object is not changed.
            setting = VtoSetting.builder(setting).setProductGuid(productGuid).build();
          }
          builder.add(setting);
        }
        final ImmutableList<VtoSetting> result = builder.build();
        Log.d("ApplyEffectUtility", "[handleNoProductIdSettings] mappedResult=" + Iterables.toString(result));
        return result;
      });
    });
    // A null scheduler leaves the Single to run on whichever thread subscribes to it.
    if (scheduler != null)
      single = single.subscribeOn(scheduler);

    return single;
  }

  static SingleSource<YMKPrimitiveData.Look> downloadLookByGuid(
      final String guid,
      final ProgressCallback progressCallback,
      final DownloadCacheStrategy strategy,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable)
  {
    // Cancellation is checked before the request and again at each later stage, so a cancel
    // between steps stops the chain with whatever checkNotCanceled throws.
    cancelable.checkNotCanceled();
    final Single<List<LookItem>> metadataSingle;
    // An empty or null GUID becomes an error Single and no request is made.
    if (!TextUtils.isEmpty(guid))
    {
      metadataSingle = new LookRequests.MetadataRequest(Collections.singletonList(guid), false).request();
    }
    else
    {
      metadataSingle = Single.error(new IllegalArgumentException("Empty look guid."));
    }
    return metadataSingle.map(lookItems ->
    {
      cancelable.checkNotCanceled();
      // Only a valid item whose GUID equals the requested one counts. validateLookItem then turns
      // status codes 1 and 2, or a missing download URL, into exceptions.
      for (LookItem lookItem : lookItems)
      {
        if (!LookItem.isInvalid(lookItem) && lookItem.getGuid().equals(guid))
        {
          return validateLookItem(lookItem);
        }
      }
      // Reached when the response has no valid item with the requested GUID, including an empty
      // response.
      throw new LookNotFoundException("No guid matched!");
    }).flatMap(lookItem ->
    {
      cancelable.checkNotCanceled();
      // The matched item is downloaded under the caller's strategy, and the resulting look is read
      // back from the template store.
      return downloadLookByStrategy(lookItem, progressCallback, strategy, imageSource, cancelable);
    });
  }

  private static String findFirstPatternGuid(final BeautyMode beautyMode, final String paletteGuid)
  {
    // Takes the pattern GUIDs stored for the palette, filtered by the query's own flag. The first
    // one whose texture mode the beauty mode does not skip wins; if none does, the result is an
    // empty string.
    final List<String> guids = PatternQuery.getPatternGuids(YMKDatabase.getReadableDb(), paletteGuid, "", true);
    return findFirstSupportedGuid(beautyMode, guids).or("");
  }

  static String buildSubPaletteGuid(final String paletteGuid, final String colorIndexes)
  {
    // Turns a comma list into palette key form: palette P with "2,0" gives "P_2_0". A part that is
    // not a number, including an empty string or one with spaces, throws NumberFormatException.
    // That exception comes from the lazy transformed list when buildPaletteKey reads it.
    final List<Integer> integers = Lists.transform(Arrays.asList(colorIndexes.split(",")), Integer::valueOf);
    return buildPaletteKey(paletteGuid, integers);
  }

  static void fillPatternParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      String patternGuid, String paletteGuid)
  {
    // Copies the shape size and strength stored for this pattern-palette pair into the builder.
    final PatternItem.Params patternInfo = PatternQuery.getPatternPaletteParams(YMKDatabase.getReadableDb(), patternGuid, paletteGuid);
    parametersBuilder.shapeSize(patternInfo.getShapeSize()).shapeStrength(patternInfo.getShapeStrength());
  }

  static void fillLipLinerParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final String patternGuid,
      final String paletteGuid,
      final String subPaletteGuid,
      final List<YMKPrimitiveData.MakeupColor> colors)
  {
    // Palette entries supply the lip liner type; the pattern-palette parameters supply thickness
    // and smoothness; the pattern template supplies shine, gloss and blend.
    final List<PaletteEntry> paletteEntries = PaletteEntryDao.getEntries(YMKDatabase.getReadableDb(), paletteGuid);
    final PatternItem.Params patternInfo = PatternQuery.getPatternPaletteParams(YMKDatabase.getReadableDb(), patternGuid, paletteGuid);
    final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);

    final SQLiteDatabase sqLiteDatabase = YMKDatabase.getReadableDb();
    // The pattern must be stored, because its position goes into the lip liner setting.
    TemplateComponent patternItem = PatternDao.find(sqLiteDatabase, patternGuid);
    if (patternItem == null)
      throw new IllegalArgumentException("[fillLipLinerParameters] pattern is not in database, patternGuid=" + patternGuid);

    // The sub-palette GUID selects the pattern-palette record whose colour indexes match. A
    // missing record is an error, not a default.
    PatternItem patternPaletteInfo = getPatternPaletteInfo(sqLiteDatabase, patternGuid, paletteGuid, subPaletteGuid);
    if (patternPaletteInfo == null)
    {
      throw new IllegalArgumentException(
          "[fillLipLinerParameters] PatternPaletteInfo is not in database, patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid +
              ", subPaletteGuid=" + subPaletteGuid);
    }

    final List<Integer> colorIndexes = patternPaletteInfo.getColorIndexes();

    // The setting takes the record's first colour index, or DEFAULT_INDEX 0 when the record lists
    // none.
    LipLinerPayload.Setting setting =
        new LipLinerPayload.Setting(patternGuid, paletteGuid, subPaletteGuid,
            !colorIndexes.isEmpty() ? colorIndexes.get(0) : DEFAULT_INDEX,
            patternItem.getPosition(),
            colors);

    // The type is resolved from the first palette entry's type. Shine, gloss and blend levels fall
    // back to 0 when the pattern template is not found.
    parametersBuilder.lipLinerType(LipLinerPayload.resolveType(paletteEntries, entries -> ((PaletteEntry) entries.get(0)).getType()))
        .lipLinerThickness(patternInfo.getLipLinerThickness()).lipLinerSmoothness(patternInfo.getLipLinerSmoothness())
        .lipLinerShineLevel(pattern != null ? pattern.getShineLevel() : 0).lipLinerGlossLevel(pattern != null ? pattern.getGlossLevel() : 0)
        .lipLinerBlendLevel(pattern != null ? pattern.getBlendLevel() : 0).lipLinerSettings(Collections.singletonList(setting));
  }

  public static void addLookDisposable(final Disposable disposable)
  {
    // Wraps the existing disposable in a callable so the same registration path and handler check
    // are used.
    addCallableLookDisposable(() -> disposable);
  }

  private static String findFirstSkuPatternGuid(final BeautyMode beautyMode, final Sku sku)
  {
    checkSkuValid(sku);

    // The SKU's item GUIDs are tried as candidate pattern GUIDs, in the DAO's order, with null
    // items skipped.
    List<String> guids = FluentIterable.from(SkuItemDao.getItemsBySkuGuid(YMKDatabase.getReadableDb(), sku.getGuid()))
        .filter(Predicates.notNull()).transform(skuItem -> skuItem.getGuid()).toList();
    return findFirstSupportedGuid(beautyMode, guids).or("");
  }

  private static String buildPaletteKey(final String paletteGuid, final List<Integer> colorIndexes)
  {
    // A capacity of two characters per index fits single-digit indexes with their separators;
    // longer keys just grow the builder.
    final StringBuilder subId = new StringBuilder(colorIndexes.size() << 1);
    for (final Integer colorIndex : colorIndexes)
    {
      subId.append(colorIndex).append("_");
    }
    // Drops the trailing underscore: "P" with [1, 3] gives "P_1_3". An empty list gives "P_", with
    // nothing after the separator.
    if (!colorIndexes.isEmpty())
      subId.setLength(subId.length() - 1);

    return paletteGuid + "_" + subId;
  }

  private static Single<Sku> downloadSkuByProtocol(
      final String skuGUID,
      final DownloadTaskCancelable taskCancelable,
      final NetworkTaskManager.TaskPriority taskPriority,
      final Configuration.ImageSource imageSource,
      final ProgressCallback progressCallback)
  {
    Log.d("ApplyEffectUtility", "[downloadSkuByProtocolMethod] id=" + skuGUID);
    final ProgressCallback wrapperProgressCallback = wrapProgressCallback(progressCallback);
    // The third element of the background SKU tree is treated as a set of background GUIDs. A GUID
    // in that set uses the background metadata service; any other GUID uses the regular SKU
    // metadata service.
    return SkuHandler.queryBackgroundSkuTree().flatMapObservable(triple ->
    {
      // Progress starts at 0 and goes through the wrapper, so a null caller callback becomes the
      // no-op callback.
      wrapperProgressCallback.onProgress(0.0);
      if (((Set) triple.third).contains(skuGUID))
      {
        return queryBackgroundMetadataObservable(Collections.singleton(skuGUID));
      }
      return queryMetadataObservable(Collections.singleton(skuGUID), 0);
    }).toList()
        .flatMap(metadataList ->
        {
          Log.d("ApplyEffectUtility", "[downloadSkuByProtocolMethod] metadataList.size=" + metadataList.size());
          // Builds the download plan from the records. With no components there is nothing to
          // fetch, and the data goes straight to the database step.
          final SkuDataForProtocol protocol = SkuDataForProtocol.create(metadataList, imageSource);
          if (protocol.components.isEmpty())
          {
            return Single.just(protocol);
          }
          // Progress is completed components over the total: the third of four reports 0.75.
          // Downloads run in parallel on the download scheduler, so reports follow completion
          // order.
          final double componentCount = protocol.components.size();
          return Observable.fromIterable(protocol.components)
              .flatMapSingle(component -> component.download(skuGUID, taskPriority, taskCancelable).toSingleDefault(component.getId()).subscribeOn(FileDownloader.downloadScheduler))
              .collectInto(new AtomicInteger(0), (counter, result) -> wrapperProgressCallback.onProgress(counter.incrementAndGet() / componentCount))
              .map(counter -> protocol);
        }).map(protocol ->
        {
          Log.d("ApplyEffectUtility", "[downloadSkuByProtocolMethod] insertToDb id=" + skuGUID);
          // The database write happens only after every component has finished. A failed download
          // errors the Single before this step, so nothing is flushed.
          protocol.flushToDb();
          // The SKU with the requested GUID is read from the written data and returned as an
          // entity.
          return protocol.getSku(skuGUID).toEntity();
        });
  }

  static List<ProductId> getProductIds(final EffectId effectId)
  {
    Threads.assertWorkerThread();
    final ImmutableList.Builder<ProductId> productIdBuilder = ImmutableList.builder();
    // The first ID names the SKU set itself. Each set entry then adds one ID with its product and
    // SKU item GUIDs, in query order.
    productIdBuilder.add(new ProductId(EffectId.newBuilder(effectId.type).setSkuSetGuid(effectId.skuSetGuid).build()));

    SkuSetEntry skuSetEntry;
    for (final Pair<?, ?> data : TemplateConverter.SkuSetDao.queryItems(effectId.skuSetGuid))
    {
      // Each pair's first element is the set entry; the second element is not used here.
      skuSetEntry = (SkuSetEntry) data.first;
      productIdBuilder.add(new ProductId(EffectId.newBuilder(effectId.type).setProductGuid(skuSetEntry.getProductGuid()).setSkuGuid(skuSetEntry.getSkuItemGuid()).build()));
    }
    return productIdBuilder.build();
  }

  public static List<YMKPrimitiveData.MakeupColor> getSkuSetColors(
      final BeautyMode beautyMode,
      final String skuSetGuid)
  {
    // Fails with IllegalArgumentException when the set is missing, or has no metadata or no colour
    // references.
    final SkuSet.Metadata metadata = getHairDyeSkuSet(skuSetGuid).getMetadata();

    final ImmutableList.Builder<YMKPrimitiveData.MakeupColor> colorBuilder = new ImmutableList.Builder<>();
    final List<Integer> intensities = new ArrayList<>();

    YMKPrimitiveData.MakeupColor color;
    // Each colour reference picks one colour from its own palette by index and gives it the
    // reference's shimmer intensity. The reference's intensity is kept aside in the same order.
    for (final SkuSet.ColorReference colorRef : metadata.colorReferences)
    {
      final List<YMKPrimitiveData.MakeupColor> makeupColors = TemplateConverter.getPaletteColors(TemplateUtils.getPalette(colorRef.paletteGuid));
      final int index = colorRef.getPaletteColorIndex();
      // A palette with 3 colours accepts only indexes 0 to 2; any other index fails the whole
      // call.
      if (index < 0 || index >= makeupColors.size())
      {
        throw new IllegalArgumentException(
            "color index out of bounds, skuSetGuid=" + skuSetGuid +
                ", colorRef.paletteGuid=" + colorRef.paletteGuid +
                ", colors.size()=" + makeupColors.size() +
                ", colorRef.getPaletteColorIndex()=" + colorRef.getPaletteColorIndex());
      }
      color = makeupColors.get(index);
      color.setShimmerIntensity(colorRef.getShimmerIntensity());
      colorBuilder.add(color);
      intensities.add(colorRef.getIntensity());
    }
    final ImmutableList<YMKPrimitiveData.MakeupColor> result = colorBuilder.build();
    int defaultIntensity = LiveSettingCtrl.defaultIntensity(beautyMode);
    // The collected intensities are applied onto the colours afterwards, and the beauty mode's
    // default intensity is passed along for applyValues to use.
    TemplateWorkarounds.applyValues(result, intensities, defaultIntensity);
    return result;
  }

  private static String findFirstSkuItemGuid(final Sku sku)
  {
    checkSkuValid(sku);
    // checkSkuValid rejects a null or EMPTY SKU first. The result is an empty string when the SKU
    // has no non-null items.
    final ImmutableList<String> skuItemGuids = FluentIterable.from(SkuItemDao.getItemsBySkuGuid(YMKDatabase.getReadableDb(), sku.getGuid()))
        .filter(Predicates.notNull()).transform(skuItem -> skuItem.getGuid()).toList();
    return skuItemGuids.isEmpty() ? "" : skuItemGuids.get(0);
  }

  public static List<SkuRecord> filterOutdatedSkus(Iterable<SkuRecord> skuRecords)
  {
    final SQLiteDatabase db = YMKDatabase.getWritableDb();
    // Runs inside one write transaction, so the lookups and cache deletions are done as one unit.
    return DBUtility.callInTransaction(db, () ->
    {
      final List<SkuRecord> result = new ArrayList<>();
      for (SkuRecord skuRecord : skuRecords)
      {
        final Optional<Sku> skuOptional = SkuDao.findByGuid(db, skuRecord.skuGUID);
        if (skuOptional.isPresent())
        {
          final Sku sku = skuOptional.get();
          // A local copy at least as new as the server record is kept, and the record is dropped.
          // Local 100 against server 100 is skipped; local 90 against server 100 is deleted from
          // the cache and the record is returned for download.
          if (sku.getLastModified() >= skuRecord.lastModified)
          {
            continue;
          }
          cacheCleanerDeleteById(sku.getGuid(), true);
        }
        // GUIDs with no local SKU are returned as well, so the result lists everything that needs
        // downloading.
        result.add(skuRecord);
      }
      return result;
    });
  }

  private static String formatPaletteIndexes(
      String paletteGuid,
      String paletteId)
  {
    // Strips the palette prefix and rejoins the parts with a comma and a space: "P_1_3" with
    // palette "P" gives "1, 3", the same separator getPatternPaletteInfo joins with.
    final String[] parts = paletteId.replace(paletteGuid + "_", "").split("_");
    final StringBuilder prettyIndexesBuilder = new StringBuilder(parts.length * 3);
    for (final String part : parts)
    {
      prettyIndexesBuilder.append(part).append(", ");
    }
    // Cuts the final separator. String.split always yields at least one part, so there is always a
    // separator to cut.
    prettyIndexesBuilder.setLength(prettyIndexesBuilder.length() - 2);
    return prettyIndexesBuilder.toString();
  }

  static List<Integer> parsePaletteColorIndexes(
      final String paletteGuid,
      final String subPaletteGuid)
  {
    final String subIdKey = subPaletteGuid.replace(paletteGuid + "_", "");
    try
    {
      // Palette P and "P_2_5" give [2, 5]. Any part that is not a number, including an empty one,
      // makes the whole result an empty list.
      return FluentIterable.from(subIdKey.split("_")).transform(input -> Integer.parseInt(input.trim())).toList();
    }
    catch (Throwable t)
    {
      Log.w("ApplyEffectUtility", "[extractPaletteColorIndexes] failed", t);
      return Collections.emptyList();
    }
  }

  private static List<Integer> computeSubPaletteIntensities(
      final String patternGuid, String paletteGuid,
      final String subPaletteGuid, int colorSize,
      final List<Integer> intensities, int defaultIntensity)
  {
    final SQLiteDatabase db = YMKDatabase.getReadableDb();
    // With no matching pattern-palette record the result is an empty list.
    final PatternItem patternItem = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
    if (patternItem != null)
    {
      final List<Integer> subPaletteIntensities = new ArrayList<>(colorSize);
      Log.d("ApplyEffectUtility", "[getSubPaletteIntensities] colorIndex=[" + patternItem.getColorIndexString() + "] colorIntensities=[" + patternItem.getIntensityString() + "]");

      final List<Integer> colorIndexes = patternItem.getColorIndexes();
      final List<Integer> patternItemColorIntensities = patternItem.getIntensities();
      // Without colour indexes, intensities map by position: given values first, then the
      // record's, then the default. Size 3, given [50] and record [40, 60] give [50, 60, default].
      if (colorIndexes.isEmpty())
      {
        for (int i = 0; i < colorSize; i++)
        {
          subPaletteIntensities.add((i < intensities.size()) ?
              intensities.get(i) : (i < patternItemColorIntensities.size() ?
              patternItemColorIntensities.get(i) : defaultIntensity));
        }
      }
      else
      {
        // With colour indexes, each palette slot looks up its position in the index list and takes
        // that position's intensity; unlisted slots get the default. Indexes [2, 0], given [70,
        // 30] and size 3 give [30, default, 70].
        for (int i = 0; i < colorSize; i++)
        {
          int index = colorIndexes.indexOf(i);
          int intensity = index >= 0 ? (index < intensities.size() ?
              intensities.get(index) : (index < patternItemColorIntensities.size() ?
              patternItemColorIntensities.get(index) : defaultIntensity)) : defaultIntensity;

          subPaletteIntensities.add(intensity);
        }
      }
      return subPaletteIntensities;
    }
    else
    {
      return Collections.emptyList();
    }
  }

  static ProgressCallback wrapProgressCallback(ProgressCallback progressCallback)
  {
    // A null callback becomes the shared no-op callback. The no-op and already-wrapped callbacks
    // are returned as they are, so a callback is never wrapped twice.
    if (progressCallback == null)
      return ProgressCallbackMainThreadWrapper.NO_OP_CALLBACK;

    if (progressCallback == ProgressCallbackMainThreadWrapper.NO_OP_CALLBACK)
      return progressCallback;

    if (progressCallback instanceof ProgressCallbackMainThreadWrapper)
      return progressCallback;

    return new ProgressCallbackMainThreadWrapper(progressCallback);
  }

  static List<YMKPrimitiveData.MakeupColor> getSubPaletteColors(
      final String patternGuid, final String paletteGuid,
      final String subPaletteGuid, final List<Integer> intensities,
      int defaultIntensity)
  {
    final List<YMKPrimitiveData.MakeupColor> colors = TemplateConverter.getPaletteColors(TemplateUtils.getPalette(paletteGuid));
    // Intensities are laid out in palette colour order so that they line up with the colours list.
    final List<Integer> orderedByColorIndexes = computeSubPaletteIntensities(patternGuid, paletteGuid, subPaletteGuid, colors.size(), intensities, defaultIntensity);
    TemplateWorkarounds.applyValues(colors, orderedByColorIndexes, defaultIntensity);
    return colors;
  }

  @Keep
  public static void cacheCleanerDeleteById(final String id, final boolean isDownloadTask)
  {
    // Public forwarder to CacheCleaner.deleteById; filterOutdatedSkus uses it with true for
    // outdated cached SKUs.
    CacheCleaner.deleteById(id, isDownloadTask);
  }

  /**
   * Passes each progress value to the delegate through PfCommons.post instead of calling it on the
   * reporting thread.
   */
  static final class ProgressCallbackMainThreadWrapper implements ProgressCallback
  {
    /**
     * Shared callback that ignores progress; wrapProgressCallback returns it for null input and
     * never wraps it.
     */
    static final ProgressCallback NO_OP_CALLBACK = progress ->
    {
    };

    final ProgressCallback delegate;

    ProgressCallbackMainThreadWrapper(ProgressCallback delegate)
    {
      this.delegate = delegate;
    }

    @Override
    public final void onProgress(final double progress)
    {
      // The value is captured per call, so each posted runnable reports its own progress value.
      PfCommons.post(() -> delegate.onProgress(progress));
    }
  }

  /**
   * Serves a cached look at once and refreshes it in the background. Each refresh is tracked by a
   * CacheStrategyTable row, and a look that already has a row is not refreshed again.
   */
  static final class LookCacheFirstThenUpdateStrategy
  {
    static Single<YMKPrimitiveData.Look> downloadLookCacheFirstThenUpdate(
        final String guid,
        final Configuration.ImageSource imageSource,
        final ProgressCallback progressCallback,
        final DownloadTaskCancelable cancelable)
    {
      // Deferred so that the cache check and the table update run on each subscription.
      return Single.defer(() ->
      {
        final Optional<YMKPrimitiveData.Look> lookOptional = ApplyEffectUtility.findLookByGuid(guid);
        if (lookOptional.isPresent())
        {
          Log.d("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + guid);
          // The row check and the DOWNLOADING insert run in one transaction, so they are done as
          // one unit.
          if (DBUtility.callInTransaction(CacheStrategyTable.getDatabase(), () -> isUpdatingOrMarkDownloading(guid)))
          {
            return Single.just(lookOptional.get());
          }
          // The refresh task is registered on the LookHandler, and the cached look is returned
          // without waiting for it.
          ApplyEffectUtility.addCallableLookDisposable(() -> startLookUpdateTask(guid, imageSource, cancelable));
          return Single.just(lookOptional.get());
        }
        Log.d("LookCacheFirstThenUpdateStrategy", "[newSingle] Start downloading. lookGuid=" + guid);
        // No cached look, so the look is downloaded with this strategy and progress is reported.
        return ApplyEffectUtility.downloadLookByGuid(guid, progressCallback, DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE, imageSource, cancelable);
      });
    }

    private static Boolean isUpdatingOrMarkDownloading(final String guid)
    {
      // True when any row exists for the look, whatever its status. Otherwise a DOWNLOADING row
      // with empty content is inserted and false is returned.
      final Optional<CacheStrategyTable.CacheStrategyRow> rowOptional = CacheStrategyTable.query(guid);
      if (rowOptional.isPresent())
      {
        Log.d("LookCacheFirstThenUpdateStrategy", "Look is updating or updated. lookGuid=" + guid + ", state=" + rowOptional.get().status);
        return Boolean.TRUE;
      }
      markLookDownloading(guid, null);
      return Boolean.FALSE;
    }

    private static Disposable startLookUpdateTask(final String guid, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable)
    {
      // Takes the first item of the metadata response. An empty list fails in get(0) and reaches
      // the error handler, which deletes the row.
      return new LookRequests.MetadataRequest(Collections.singletonList(guid), true).request()
          .map(lookItems -> lookItems.get(0))
          .flatMap(lookItem ->
          {
            // Newer server data inserts a DOWNLOADING row holding the item's JSON. The look is
            // then downloaded at LOW priority with no progress report, status check or preload.
            if (lookItem.getLastModified() > LookHandler.getLastUpdateTime(lookItem))
            {
              markLookDownloading(guid, lookItem);
              Log.d("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Updating outdated look. lookGuid=" + guid);
              return LookDownloader.builder(lookItem).withProgressReport(false).withStatusCheck(false).withPreload(false)
                  .cacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE).imageSource(imageSource).cancelable(cancelable)
                  .priority(NetworkTaskManager.TaskPriority.LOW).build().download()
                  .onErrorResumeNext(Single::error);
            }
            Log.d("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + guid);
            // Up to date: the row is removed and the item is passed on unchanged.
            CacheStrategyTable.delete(guid);
            return Single.just(lookItem);
          })
          .subscribe(result ->
          {
            Log.d("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Look updated. lookGuid=" + guid);
            // After a successful download the look's row is set to DOWNLOADED.
            CacheStrategyTable.updateStatus(guid, CacheStrategyTable.Status.DOWNLOADED);
          }, e ->
          {
            Log.w("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + guid, e);
            // A failed refresh removes the row, so a later request can start a new one.
            CacheStrategyTable.delete(guid);
          });
    }

    static void updateDownloadedLook(final CacheStrategyTable.CacheStrategyRow row, Configuration.ImageSource imageSource)
    {
      final LookItem lookItem;
      try
      {
        // Rebuilds the look item from the JSON saved in the row. An unparsable row is deleted and
        // nothing else happens.
        lookItem = new LookItem(new JSONObject(row.content));
      }
      catch (JSONException | ParseException e)
      {
        Log.w("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + row, e);
        CacheStrategyTable.delete(row.guid);
        return;
      }
      Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata parsed.");

      try
      {
        //Delete old cache data and download new Look
        final String lookGuid = row.guid;
        // Order matters: the old cache goes first; then the forced download blocks until done;
        // only then are the saved metadata and the makeup row updated.
        CacheCleaner.deleteById(lookGuid, true);
        Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");

        // Blocks this thread, ignoring interrupts, until the submitted download finishes or fails.
        Uninterruptibles.getUninterruptibly(LookDownloader.builder(lookItem).forceDownload(true).imageSource(imageSource).build().submit(null));
        Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");

        //mark modified date
        LookHandler.saveMetadata(lookItem);
        Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");

        // Stores the new item under its type, so the makeup record matches the downloaded look.
        MakeupDao.update(YMKDatabase.getWritableDb(), lookItem.getType(), lookItem);
        Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata updated.");
      }
      catch (Throwable e)
      {
        Log.w("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.", e);
      }
      finally
      {
        // The row is removed whether or not the update worked, so the same row is never processed
        // twice.
        CacheStrategyTable.delete(row.guid);
        Log.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
      }
    }

    static void markLookDownloading(String guid, LookItem lookItem)
    {
      // The row content is the item's JSON, or an empty string when no item is known yet, as in
      // the first-use check.
      CacheStrategyTable.insert(new CacheStrategyTable.CacheStrategyRow(guid, CacheStrategyTable.Type.LOOK,
          lookItem != null ? lookItem.getJson().toString() : "",
          CacheStrategyTable.Status.DOWNLOADING));
    }

    /**
     * Private constructor: the nested class has only static members.
     */
    private LookCacheFirstThenUpdateStrategy()
    {
    }
  }

  /**
   * Resolved values for applying one SKU setting: beauty mode, product, palette, pattern and
   * sub-palette GUIDs, and colours with intensities. resolveApplySkuInfo builds it, and
   * generateApplySkuInfo then sets lookGuid and skuGuid on it.
   */
  public static class ApplySkuInfo
  {
    private final List<MakeupDataEditor.DataEditListener> dataEditListeners = Collections.synchronizedList(new ArrayList<>());

    private final Sku sku;
    private final BeautyMode beautyMode;
    private final String productGuid;
    private final String subSubSkuGuid;
    private final String paletteGuid;
    private final String patternGuid;
    private final String subPaletteGuid;
    private final String subItemGuid;
    private final String subSubItemGuid;
    private final List<YMKPrimitiveData.MakeupColor> colors;

    public final BeautyMode getBeautyMode()
    {
      return beautyMode;
    }

    public final String getProductGuid()
    {
      return productGuid;
    }

    public final String getPatternGuid()
    {
      return patternGuid;
    }

    public final String getSubPaletteGuid()
    {
      return subPaletteGuid;
    }

    public final String getSubItemGuid()
    {
      return subItemGuid;
    }

    public final String getSubSubItemGuid()
    {
      return subSubItemGuid;
    }

    public final List<YMKPrimitiveData.MakeupColor> getColors()
    {
      return colors;
    }

    public final String getPaletteGuid()
    {
      return paletteGuid;
    }
    /**
     * Radius taken from the pattern-palette data on the palette/pattern path; it is 0 for SKU set
     * and sub-palette results.
     */
    private final int radiusIntensity;
    public final int getRadiusIntensity()
    {
      return radiusIntensity;
    }

    /** The SKU set of the setting the info was made from ("" or "N/A" without one). */
    private String lookGuid = "";
    /** The SKU item (shade) of the setting the info was made from. */
    private String skuGuid = "";

    public final String getLookGuid()
    {
      return lookGuid;
    }

    public final String getSkuGuid()
    {
      return skuGuid;
    }

    /** The first colour's intensity, as the apply log reports it; the mode's default without colours. */
    public final int getIntensity()
    {
      return MoreCollections.isEmpty(colors) ? LiveSettingCtrl.defaultIntensity(beautyMode) : colors.get(0).getIntensity();
    }

    /**
     * Constructor for palette and pattern results; the product GUID is left as an empty string.
     */
    ApplySkuInfo(
        final Sku sku,
        final BeautyMode beautyMode,
        final String paletteGuid,
        final String patternGuid,
        final String subPaletteGuid,
        final String subItemGuid,
        final String subSubItemGuid,
        final String subSubSkuGUID,
        final List<YMKPrimitiveData.MakeupColor> colors,
        final int radiusIntensity)
    {
      this(sku, beautyMode, "", paletteGuid, patternGuid, subPaletteGuid, subItemGuid, subSubItemGuid, subSubSkuGUID, colors,radiusIntensity);
    }

    /**
     * Constructor for SKU set results: every GUID field is empty and the radius is 0.
     * resolveApplySkuInfo passes the SKU set GUID here as the product GUID.
     */
    ApplySkuInfo(
        final Sku sku,
        final BeautyMode beautyMode,
        final String productGuid,
        final List<YMKPrimitiveData.MakeupColor> colors)
    {
      this(sku, beautyMode, productGuid, "", "", "", "", "", "", colors, 0);
    }

    private ApplySkuInfo(
        final Sku sku,
        final BeautyMode beautyMode,
        final String productGuid,
        final String paletteGuid,
        final String patternGuid,
        final String subPaletteGuid,
        final String subItemGuid,
        final String subSubItemGuid,
        final String subSubSkuGUID,
        final List<YMKPrimitiveData.MakeupColor> colors,
        final int radiusIntensity)
    {
      this.sku = sku;
      this.beautyMode = beautyMode;
      this.productGuid = productGuid;
      this.paletteGuid = paletteGuid;
      this.patternGuid = patternGuid;
      this.subPaletteGuid = subPaletteGuid;
      this.subItemGuid = subItemGuid;
      this.subSubItemGuid = subSubItemGuid;
      this.subSubSkuGuid = subSubSkuGUID;
      this.colors = colors;
      this.radiusIntensity = radiusIntensity;
    }
  }

  static ApplySkuInfo generateApplySkuInfo(final VtoSetting setting, final Sku sku)
  {
    final ApplySkuInfo info = resolveApplySkuInfo(setting, sku);
    // Null GUIDs from the setting are stored as empty strings, so the getters never return null
    // for them.
    info.lookGuid = Strings.nullToEmpty(setting.skuSetGuid);
    info.skuGuid = Strings.nullToEmpty(setting.skuGuid);
    return info;
  }

  private static ApplySkuInfo resolveApplySkuInfo(final VtoSetting setting, final Sku sku)
  {
    final String skuSetGuid = setting.skuSetGuid;
    final String productGuid = setting.productGuid;
    final String skuGuid = setting.skuGuid;
    String subItemGuid;
    final BeautyMode featureBeautyMode = BeautyMode.valueOfSkuFeatureType(sku.getFeatureType());
    // Overlay and multi-part modes take the sub item from the setting's palette; other modes take
    // it from the setting's pattern.
    if (SkuTemplateUtils.isOverlayMode(featureBeautyMode) || SubItemInfo.isMultiPartMode(featureBeautyMode))
    {
      subItemGuid = setting.paletteGuid;
    }
    else
    {
      subItemGuid = setting.patternGuid;
    }

    final String subSubItemGuid;
    // Only multi-part modes that are not overlay modes carry the pattern as a sub-sub item; every
    // other mode gets an empty one.
    if (SkuTemplateUtils.isOverlayMode(BeautyMode.valueOfSkuFeatureType(sku.getFeatureType())) || !SubItemInfo.isMultiPartMode(BeautyMode.valueOfSkuFeatureType(sku.getFeatureType())))
    {
      subSubItemGuid = "";
    }
    else
    {
      subSubItemGuid = setting.patternGuid;
    }

    // Always an empty list, so the apply calls below receive no caller intensities.
    final List<Integer> intensities = Collections.emptyList();

    // The database lookups below are synchronous, so this asserts a worker thread first.
    Threads.assertWorkerThread();
    final BeautyMode beautyMode = SkuTemplateUtils.parseBeautyMode(sku.getFeatureType());
    final ItemSubType itemSubType = ItemSubType.findByKeyword(beautyMode, sku.getSubType());
    // A valid SKU set takes priority: the colours come from the set's colour references, and the
    // set GUID is stored as the product GUID.
    if (SkuIdValidator.isValid(skuSetGuid))
    {
      Log.d("ApplyEffectUtility", "[generateApplySkuInfoForSkuSetInternal] Use sku set. beautyMode=" + beautyMode + ", skuSetGuid=" + skuSetGuid);

      final List<YMKPrimitiveData.MakeupColor> colors = getSkuSetColors(beautyMode, skuSetGuid);
      TemplateWorkarounds.applyValues(colors, intensities, LiveSettingCtrl.defaultIntensity(beautyMode));
      return new ApplySkuInfo(sku, beautyMode, skuSetGuid, colors);
    }

    int defaultIntensity = LiveSettingCtrl.defaultIntensity(beautyMode);
    // Sub-palette modes pick one palette and a combination of its colours. All other modes go
    // through the palette/pattern path in the default branch.
    switch (beautyMode)
    {
      case FACE_CONTOUR:
      case EYE_SHADOW:
      case LIP_LINER:
      case BRONZER:
      case CONCEALER:
      {
        Log.d("ApplyEffectUtility", "[generateSubPaletteApplySkuInfo] Input sku parameters. Try to find first item. beautyMode=" +
            beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" + subItemGuid + ", subSubItemGuid=" +
            subSubItemGuid + ", patternGuid=" + subSubItemGuid + ", paletteGuid=" + skuGuid + ", intensities" + intensities);
        // The setting's SKU item GUID is used as the palette; without one, the SKU's first item is
        // used.
        final String paletteGuid = TextUtils.isEmpty(skuGuid) ? findFirstSkuItemGuid(sku) : skuGuid;
        final String patternGuid;
        if (!TextUtils.isEmpty(paletteGuid))
        {
          List<PatternItem> patternItems = null;
          // A missing sub-palette is derived from the first pattern-palette record of the palette,
          // or from the record of the given pattern. Palette P whose record lists "1,2" gives
          // "P_1_2".
          if (TextUtils.isEmpty(subItemGuid))
          {
            if (TextUtils.isEmpty(subSubItemGuid))
            {
              patternItems = PatternQuery.getPatternPalettes(YMKDatabase.getReadableDb(), paletteGuid, "1");
              if (!MoreCollections.isEmpty(patternItems))
              {
                subItemGuid = buildSubPaletteGuid(paletteGuid, patternItems.get(0).getColorIndexString());
              }
            }
            else
            {
              final PatternItem patternItem = PatternQuery.findPatternPalette(YMKDatabase.getReadableDb(), paletteGuid, subSubItemGuid).orNull();
              if (patternItem != null)
              {
                subItemGuid = buildSubPaletteGuid(paletteGuid, patternItem.getColorIndexString());
              }
            }
          }

          // With a sub-palette but no pattern, the pattern is looked up by the sub-palette's
          // colour indexes. The records from the first query are reused when that query ran.
          if (TextUtils.isEmpty(subSubItemGuid) && !TextUtils.isEmpty(subItemGuid))
          {
            String paletteId = subItemGuid;
            if (patternItems == null)
            {
              patternItems = PatternQuery.getPatternPalettesByIndexes(YMKDatabase.getReadableDb(), paletteGuid, formatPaletteIndexes(paletteGuid, paletteId), "1");
            }
            patternGuid = MoreCollections.isEmpty(patternItems) ? subSubItemGuid : patternItems.get(0).getPatternGuid();
          }
          else
          {
            patternGuid = subSubItemGuid;
          }
        }
        else
        {
          patternGuid = subSubItemGuid;
        }

        // All three GUIDs must be resolved; otherwise the setting cannot be applied and
        // IllegalArgumentException is thrown.
        if (TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(subItemGuid) || TextUtils.isEmpty(patternGuid))
        {
          throw new IllegalArgumentException("[generateSubPaletteApplySkuInfo] Fallback sku parameters. No item can be applied. beautyMode=" +
              beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" + subItemGuid + ", subSubItemGuid=" +
              subSubItemGuid + ", patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid);
        }

        final List<YMKPrimitiveData.MakeupColor> colors =
            getSubPaletteColors(patternGuid, paletteGuid, subItemGuid, intensities, defaultIntensity);

        // The sub-palette GUID fills both the sub-palette and sub item slots, and the pattern
        // fills the sub-sub item slot; the radius is 0.
        return new ApplySkuInfo(sku, beautyMode, productGuid,
            paletteGuid, patternGuid, subItemGuid, subItemGuid, patternGuid, "", colors, 0);
      }
      default:
      {
        String palette = SkuTemplateUtils.pickForNonOverlay(sku.getFeatureType(), skuGuid, subItemGuid);
        String pattern = SkuTemplateUtils.pickForOverlay(sku.getFeatureType(), skuGuid, subItemGuid);
        final boolean overlay = SkuTemplateUtils.isOverlayMode(beautyMode);
        String patternGuid2D = null;

        // 3D eyewear is checked against its item's 2D pattern GUID when it has one, and an empty
        // value counts as none. get() throws if the SKU item is not stored.
        if (itemSubType == ItemSubType.EYEWEAR_3D)
        {
          final SkuItem skuItem = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).get();
          patternGuid2D = skuItem.getPattern2dGuid();

          if (TextUtils.isEmpty(patternGuid2D))
            patternGuid2D = null;
        }

        // When the given GUIDs do not validate, the code falls back to the first usable ones from
        // the database and checks again.
        if (isInvalidSkuParameter(beautyMode, patternGuid2D != null ? patternGuid2D : pattern, palette))
        {
          Log.d("ApplyEffectUtility", "[generateApplySkuInfo] Invalid sku parameter. Try to find first item. beautyMode=" +
              beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" + subItemGuid +
              ", subSubItemGuid=" + subSubItemGuid + ", patternGuid=" + pattern + ", paletteGuid=" + palette);

          if (overlay)
          {
            // Overlay modes resolve a pattern first and then choose the palette: the setting's sub
            // item if given, otherwise the pattern's first palette. Accessories other than eye
            // contact keep the palette they already had.
            if (TextUtils.isEmpty(pattern))
            {
              pattern = findFirstSkuPatternGuid(beautyMode, sku);
            }
            if (beautyMode == BeautyMode.EYE_CONTACT)
            {
              if (TextUtils.isEmpty(subItemGuid))
              {
                List<String> guids = PatternQuery.getPaletteGuidsOfPatterns(YMKDatabase.getReadableDb(), Collections.singletonList(pattern), true);
                palette = guids.isEmpty() ? "" : guids.get(0);
              }
              else
              {
                palette = subItemGuid;
              }
            }
            else if (!beautyMode.isAccessory())
            {
              if (TextUtils.isEmpty(subItemGuid))
              {
                List<String> guids = PatternQuery.getPaletteGuidsOfPatterns(YMKDatabase.getReadableDb(), Collections.singletonList(pattern), true);
                palette = guids.isEmpty() ? "" : guids.get(0);
              }
              else
              {
                palette = subItemGuid;
              }
            }
          }
          else
          {
            // Non-overlay modes resolve the palette first, then take the sub item as the pattern,
            // or else the palette's first supported pattern.
            if (TextUtils.isEmpty(palette))
            {
              palette = findFirstSkuItemGuid(sku);
            }
            pattern = TextUtils.isEmpty(subItemGuid) ? findFirstPatternGuid(beautyMode, palette) : subItemGuid;
          }

          // If even the fallback GUIDs fail the check, nothing can be applied and
          // IllegalArgumentException is thrown.
          if (isInvalidSkuParameter(beautyMode, pattern, palette))
          {
            throw new IllegalArgumentException("[generateApplySkuInfo] Invalid sku parameter. No item can be applied. beautyMode=" +
                beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" + subItemGuid + ", subSubItemGuid=" +
                subSubItemGuid + ", patternGuid=" + pattern + ", paletteGuid=" + palette);
          }
        }

        // Overlay modes report the pattern as the item and the palette as the sub item;
        // non-overlay modes do the reverse.
        final String finalItemGuid = overlay ? pattern : palette;
        final String finalSubItemGuid = overlay ? palette : pattern;

        final String finalPattern;
        // The 2D pattern, when present, is the one used for colour indexes, intensity, radius and
        // the result.
        if (patternGuid2D != null)
        {
          finalPattern = patternGuid2D;
        }
        else
        {
          finalPattern = pattern;
        }

        Log.d("ApplyEffectUtility", "[generateApplySkuInfo] " +
            "Usable IDs : beautyMode=" + beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" +
            subItemGuid + ", subSubItemGuid=" + subSubItemGuid + ", finalSkuItemGuid=" + finalItemGuid + ", finalSubItemGuid=" + finalSubItemGuid);

        List<YMKPrimitiveData.MakeupColor> colors = TemplateConverter.getPaletteColors(TemplateUtils.getPalette(palette));
        final SkuColorUnit.ColorInfo defaultColorInfo = new SkuColorUnit.ColorInfo.Builder().colorIntensity(defaultIntensity).build();
        final List<Integer> indexList = TemplateUtils.getColorIndexes(finalPattern, palette);
        // First colour index of the pattern-palette pair, or -1 when there is none, in which case
        // palette colour 0 is read below.
        final int colorIndex = indexList.isEmpty() ? -1 : indexList.get(0);

        YMKPrimitiveData.Palette palette2 = TemplateUtils.getPalette(palette);
        int paletteDefaultIntensity = -1;
        final int paletteColorIndex = colorIndex == -1 ? 0 : colorIndex;
        final List<YMKPrimitiveData.MakeupColor> makeupColors = TemplateConverter.getPaletteColors(palette2);
        // The palette's own intensity for that colour, or -1 when the palette lacks the colour.
        if (!MoreCollections.isEmpty(makeupColors) && paletteColorIndex >= 0 && paletteColorIndex < makeupColors.size())
        {
          paletteDefaultIntensity = makeupColors.get(paletteColorIndex).getIntensity();
        }
        // A -1 from the template means unset, so the ColorInfo default is used; the radius below
        // follows the same rule.
        int _patternDefaultIntensity = TemplateUtils.getPatternIntensity(finalPattern, palette);
        final int patternDefaultIntensity = _patternDefaultIntensity == -1 ?
            defaultColorInfo.getPatternIntensity() : _patternDefaultIntensity;

        final int _radiusValue = TemplateUtils.getRadius(finalPattern, palette);
        final int radiusValue = _radiusValue == -1 ?
            defaultColorInfo.getRadius() : _radiusValue;

        final SkuColorUnit.ColorInfo currentColorInfo =
            new SkuColorUnit.ColorInfo.Builder().colorIntensity(paletteDefaultIntensity).patternIntensity(patternDefaultIntensity).radius(radiusValue).build();

        final int radiusIntensity = currentColorInfo.getRadius();
        // Eye contact with a palette that has no colours gets one placeholder colour built from 0,
        // so the intensities have a colour to go on.
        if (beautyMode == BeautyMode.EYE_CONTACT && colors.isEmpty())
        {
          colors = Collections.singletonList(new YMKPrimitiveData.MakeupColor(0));
          TemplateWorkarounds.applyValidValues(colors, currentColorInfo.getIntensities());
        }
        // Template intensities are applied with the mode's default as the fallback, then the
        // caller intensities, which are empty on this path.
        TemplateWorkarounds.applyValues(colors, currentColorInfo.getIntensities(), defaultIntensity);
        TemplateWorkarounds.applyValidValues(colors, intensities);

        Log.d("ApplyEffectUtility",
            "[generateApplySkuInfo] Start apply. beautyMode:" + beautyMode + ", skuSetGuid:" + skuSetGuid +
                ", skuGuid:" + productGuid + ", patternGuid:" + finalPattern + ", paletteGuid:" + palette +
                ", intensity:" + (MoreCollections.isEmpty(colors) ? "N/A" : (Object) colors.get(0).getIntensity()) +
                ",radiusIntensity:" + radiusIntensity);

        // Checks the setting's own SKU item GUID against the product's published mask GUIDs. A
        // GUID not in that list fails with IllegalArgumentException.
        if (!SkuHandler.getProductMaskGuids(productGuid).contains(skuGuid))
        {
          final String message = "The SKU isn't presented in publish list. productGuid=" + productGuid + ", skuGuid=" + skuGuid;
          Log.e("ApplyEffectUtility", "[generateApplySkuInfoInternal] " + message);
          throw new IllegalArgumentException(message);
        }
        return new ApplySkuInfo(sku, beautyMode, productGuid,
            palette,
            finalPattern,
            finalItemGuid,
            finalSubItemGuid,
            "",
            "",
            colors,
            radiusIntensity);
      }
    }
  }

  static Single<YMKPrimitiveData.Look> downloadLookByStrategy(
      LookItem lookItem,
      ProgressCallback progressCallback,
      DownloadCacheStrategy cacheStrategy,
      Configuration.ImageSource imageSource,
      DownloadTaskCancelable downloadTaskCancelable)
  {
    downloadTaskCancelable.checkNotCanceled();
    // Progress reports are posted to the caller's callback. Once the download succeeds the look's
    // metadata is saved, and the look is then read back from the template store by GUID.
    return LookDownloader.builder(lookItem).cacheStrategy(cacheStrategy).imageSource(imageSource).cancelable(downloadTaskCancelable).build()
        .downloadWithProgress(report -> PfCommons.post(() -> progressCallback.onProgress(report.getProgress())), null)
        .onErrorResumeNext(Single::error)
        .doOnSuccess(result -> LookHandler.saveMetadata(lookItem))
        .map(result -> TemplateUtils.getLook(lookItem.getGuid()));
  }

  static Single<SkuRecord> queryMetadataByGuid(final String skuGuid)
  {
    return queryMetadataMap(Collections.singleton(skuGuid), 0).map(skuRecordMap ->
    {
      // As in queryBackgroundMetadataByGuid, an empty map or a missing entry becomes a checked
      // Exception in the Single.
      if (skuRecordMap.isEmpty() || skuRecordMap.get(skuGuid) == null)
      {
        throw new Exception("get metadata from server failed, guid=" + skuGuid);
      }
      return skuRecordMap.get(skuGuid);
    });
  }

  static void fillBlushParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      String paletteGuid)
  {
    final List<PaletteEntry> blushItems = PaletteEntryDao.getEntries(YMKDatabase.getReadableDb(), paletteGuid);
    PaletteEntry.BlushInfo blushInfo;
    // Each palette entry overwrites the builder's blush values, so the last entry wins. No entries
    // leaves the builder unchanged.
    for (PaletteEntry item : blushItems)
    {
      blushInfo = item.getBlushInfo();
      parametersBuilder.blushType(BlushPayload.toBlushType(item.getType())).blushRange(blushInfo.getRange()).blushOffsetX(blushInfo.getOffsetX()).blushOffsetY(blushInfo.getOffsetY());
    }
  }

  private static SkuSet getHairDyeSkuSet(final String skuSetGuid)
  {
    final List<SkuSet> supportedPatterns = TemplateConverter.SkuSetDao.getSkuSets(skuSetGuid);
    if (MoreCollections.isEmpty(supportedPatterns))
      throw new IllegalArgumentException("[fillHairDyeParameters] supportedPatterns is empty!");

    // Only the first matching set is used; any further sets for the GUID are ignored.
    final SkuSet skuSet = supportedPatterns.get(0);
    final SkuSet.Metadata metadata = skuSet.getMetadata();
    if (metadata == null)
    {
      throw new IllegalArgumentException("[fillHairDyeParameters] metadata is null!");
    }

    if (MoreCollections.isEmpty(metadata.colorReferences))
    {
      throw new IllegalArgumentException("[fillHairDyeParameters] colorReferences is empty!");
    }
    return skuSet;
  }

  static void fillMaskParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final String patternGuid, final String paletteGuid)
  {
    PatternItem.Params patternInfo = PatternQuery.getPatternPaletteParams(YMKDatabase.getReadableDb(), patternGuid, paletteGuid);
    // Uses the pattern's first mask; a pattern without masks fails on get(0).
    YMKPrimitiveData.Mask mask = TemplateUtils.getMasks(patternGuid).get(0);

    // A value of -1000 in the pattern-palette record, or -1 for definition, means unset, so the
    // mask's own value is used instead. A stored brow thickness of -1000 takes the mask's
    // thickness.
    parametersBuilder.browPositionX(patternInfo.getBrowPositionX() != -1000 ? patternInfo.getBrowPositionX() :
        mask.getBrowPositionX()).browPositionY(patternInfo.getBrowPositionY() != -1000 ? patternInfo.getBrowPositionY() : mask.getBrowPositionY()).browThickness(
        patternInfo.getBrowThickness() != -1000 ? patternInfo.getBrowThickness() : mask.getBrowThickness()).browCurvature(patternInfo.getBrowCurvature() != -1000 ?
        patternInfo.getBrowCurvature() : mask.getBrowCurvature()).browDefinition(patternInfo.getBrowDefinition() != -1 ?
        patternInfo.getBrowDefinition() : mask.getBrowDefinition()).browHeadLocation(patternInfo.getBrowHeadLocation() != -1000 ?
        patternInfo.getBrowHeadLocation() : mask.getBrowHeadLocation()).browTailLocation(patternInfo.getBrowTailLocation() != -1000 ?
        patternInfo.getBrowTailLocation() : mask.getBrowTailLocation());
  }

  // Pairs the known sku set records with the requested ids that have no record.
  private static Single<Pair<Collection<SkuSet>, List<String>>> querySkuSets(final List<String> skuSetIds)
  {
    // The DAO query is deferred until subscription. Records are keyed by GUID, so a duplicate GUID
    // keeps only one record.
    return Single.defer(() -> TemplateConverter.SkuSetDao.getByGuids(skuSetIds)).flattenAsObservable(Functions.identity())
        .collect(ConcurrentHashMap<String, SkuSet>::new, (skuSetRecordMap, skuSetRecord) -> skuSetRecordMap.put(skuSetRecord.getGuid(), skuSetRecord))
        .map(records ->
        {
          // Requesting A, B and C with only B stored gives B's record and the list [A, C].
          final List<String> noRecordIds = FluentIterable.from(skuSetIds).filter(skuSetId -> !records.containsKey(skuSetId)).toList();
          return new Pair<Collection<SkuSet>, List<String>>(records.values(), noRecordIds);
        });
  }

  /**
   * The face contour's parameters of a look's or SKU's setting: the look it comes from, then its
   * highlight and contour as fillFaceContourParameters makes them; a face contour's palette is
   * its SKU item.
   */
  static void setupFaceContourParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final String lookGuid,
      final String productGuid,
      final String patternGuid,
      final String paletteGuid,
      final String subPaletteGuid,
      final List<YMKPrimitiveData.MakeupColor> colors,
      final ItemSubType itemSubType,
      final boolean tryUseLiveSetting,
      final List<Integer> intensities,
      final LiveSettingCtrl controller)
  {
    parametersBuilder.setLookGuid(lookGuid);
    fillFaceContourParameters(parametersBuilder, productGuid, paletteGuid, patternGuid, paletteGuid, subPaletteGuid, colors,
        itemSubType, tryUseLiveSetting, intensities, controller);
  }

  /**
   * @throws IllegalArgumentException When itemSubType is not supported in this method
   */
  static void fillFaceContourParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final String productGuid,
      final String skuGuid,
      final String patternGuid,
      final String paletteGuid,
      final String subPaletteGuid,
      final List<YMKPrimitiveData.MakeupColor> colors,
      final ItemSubType itemSubType,
      final boolean tryUseLiveSetting,
      final List<Integer> intensities,
      final LiveSettingCtrl controller)
  {
    Log.d("ApplyEffectUtility", "[fillFaceContourParameters] skuGuid=" + skuGuid + " patternGuid=" + patternGuid + " paletteGuid" + paletteGuid + " subPaletteGuid=" + subPaletteGuid + " itemSubType=" + itemSubType.getKeyword() + " colorSize=" + colors.size());

    if (MoreCollections.isEmpty(colors))
      throw new IllegalArgumentException("[fillFaceContourParameters] color is empty");

    final SQLiteDatabase db = YMKDatabase.getReadableDb();
    // The pattern must be stored, because its position flags decide whether it has a highlight, a
    // contour or both.
    final TemplateComponent patternItem = PatternDao.find(db, patternGuid);
    if (patternItem == null)
      throw new IllegalArgumentException("[fillFaceContourParameters] pattern is not in database, guid=" + patternGuid);

    final PatternItem patternPaletteInfo = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
    final List<Integer> colorIndexList = patternPaletteInfo == null ? Collections.<Integer>emptyList() : patternPaletteInfo.getColorIndexes();
    final boolean withHighlight = TemplateConsts.PatternPosition.HIGHLIGHT.hasFlag(patternItem.getPosition());
    final boolean withContour = TemplateConsts.PatternPosition.CONTOUR.hasFlag(patternItem.getPosition());

    final List<Integer> finalColorIndexList;
    // Without stored colour indexes, each present part takes the next index in turn: highlight and
    // contour together give [0, 1], and contour alone gives [0].
    if (colorIndexList.isEmpty())
    {
      Log.d("ApplyEffectUtility", "[fillFaceContourParameters] colorIndexList is empty");
      final List<Integer> defaultColorIndexList = new LinkedList<>();

      if (withHighlight)
        defaultColorIndexList.add(defaultColorIndexList.size());
      if (withContour)
        defaultColorIndexList.add(defaultColorIndexList.size());

      finalColorIndexList = defaultColorIndexList;
    }
    else
    {
      finalColorIndexList = colorIndexList;
    }

    Log.d("ApplyEffectUtility", "[fillFaceContourParameters] colors.size()=" + colors.size() + ", intensities.size()=" + intensities.size()  + ", colorIndexList=" + finalColorIndexList);

    // The i-th intensity goes to the colour at the i-th index; out-of-range pairs are logged and
    // that colour is left as it is. Indexes [0, 2], two colours and intensities [40, 60] set
    // colour 0 to 40 and log index 2.
    for (int i = 0; i < finalColorIndexList.size(); i++)
    {
      int colorIndex = finalColorIndexList.get(i);
      if (colorIndex >= 0 && colorIndex < colors.size() && i < intensities.size())
      {
        colors.get(colorIndex).setIntensity(intensities.get(i));
      }
      else
      {
        Log.e("ApplyEffectUtility", "[fillFaceContourParameters] colorIndex=" + colorIndex + ", colors.size()=" + colors.size() + ", intensityIndex=" + i + ", intensities.size()=" + intensities.size());
      }
    }

    Log.d("ApplyEffectUtility", "[fillFaceContourParameters] pattern withHighlight=" + withHighlight + " withContour=" + withContour);

    FaceContourPayload.Setting highlightSetting = null;
    FaceContourPayload.Setting contourSetting = null;

    // Live settings are read from the controller only when tryUseLiveSetting is false and face
    // contour is enabled there. The branches below overwrite the part or parts the pattern covers,
    // so a live value survives only for a part the pattern lacks.
    final boolean shouldUseLiveSetting = !tryUseLiveSetting && controller.isEnabled(BeautyMode.FACE_CONTOUR);

    if (shouldUseLiveSetting)
      highlightSetting = FaceContourSettingHelper.getHighlightSetting(controller);

    if (shouldUseLiveSetting)
      contourSetting = FaceContourSettingHelper.getContourSetting(controller);

    // Both parts need two indexes: the highlight gets the first index with 0, and the contour gets
    // the second with 1. With only one index the highlight branch runs and the contour keeps its
    // earlier value.
    if (finalColorIndexList.size() >= 2 && withHighlight && withContour)
    {
      highlightSetting = new FaceContourPayload.Setting(productGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, itemSubType, 0, finalColorIndexList.get(0));
      contourSetting = new FaceContourPayload.Setting(productGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, itemSubType, 1, finalColorIndexList.get(1));
    }
    else if (withHighlight)
    {
      highlightSetting = new FaceContourPayload.Setting(productGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, itemSubType, 0, finalColorIndexList.get(0));
    }
    else if (withContour)
    {
      contourSetting = new FaceContourPayload.Setting(productGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, itemSubType, 0, finalColorIndexList.get(0));
    }
    else
    {
      // A pattern with neither position flag cannot be shown as a face contour.
      throw new IllegalArgumentException("[fillFaceContourParameters] itemSubType=" + itemSubType.getKeyword() + " is not supported");
    }

    parametersBuilder.highlightSetting(highlightSetting).contourSetting(contourSetting);
  }

  static void fillHairDyeParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final String skuSetGuid, final String patternGuid,
      final String paletteGuid, final List<YMKPrimitiveData.MakeupColor> colors)
  {
    if (MoreCollections.isEmpty(colors))
    {
      throw new IllegalArgumentException("[fillHairDyeParameters] color is empty!");
    }

    // The literal "N/A" counts as no SKU set, just like an empty or null GUID.
    final boolean applyFromSkuSet = !TextUtils.isEmpty(skuSetGuid) && !"N/A".equals(skuSetGuid);

    if (applyFromSkuSet)
    {
      final SkuSet.Metadata metadata = getHairDyeSkuSet(skuSetGuid).getMetadata();

      // Missing or unparsable ombre values parse to -1000 before the ValueChecker range checks.
      final float ombreRange = ValueChecker.checkOmbreRange(TemplateConsts.parseFloatOrDefault(metadata.ombreRange, -1000.0F));
      final float ombreLineOffset = ValueChecker.checkOmbreLineOffset(TemplateConsts.parseFloatOrDefault(metadata.ombreLineOffset, -1000.0F));

      // Per-colour lists from the set: palette GUIDs and shimmer come from its colour references,
      // and intensities come from the given colours. getSkuSetColors builds those colours in the
      // same order as the references.
      parametersBuilder.hairDyePaletteGuids(Lists.transform(metadata.colorReferences, colorRef -> colorRef.paletteGuid))
          .hairDyeIntensities(Lists.transform(colors, color -> color.getIntensity()))
          .hairDyeShimmerIntensities(Lists.transform(metadata.colorReferences, colorRef -> colorRef.getShimmerIntensity()))
          .ombreRange(ombreRange).ombreLineOffset(ombreLineOffset);
    }
    else
    {
      // A single-palette dye uses only the first colour's intensity and shimmer.
      final int intensity = colors.get(0).getIntensity();
      final int shimmerIntensity = colors.get(0).getShimmerIntensity();
      final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
      YMKPrimitiveData.HairDyePatternType type = YMKPrimitiveData.HairDyePatternType.NONE;

      Optional<PatternItem> optional = Optional.absent();

      if (pattern != null)
      {
        type = pattern.getHairDyePatternType();
        parametersBuilder.hairDyePatternType(type);
        optional = PatternQuery.findPatternPalette(YMKDatabase.getReadableDb(), paletteGuid, patternGuid);
      }

      // Only one-colour ombre reads ombre values, taken from the pattern-palette record, or from
      // the defaults when the pair is not stored.
      if (type == YMKPrimitiveData.HairDyePatternType.ONE_COLOR_OMBRE)
      {
        final PatternItem.Params patternInfo = optional.isPresent() ? optional.get().getParams() : PatternItem.DEFAULT_PARAMS;

        parametersBuilder.ombreRange(patternInfo.getOmbreRange());
        parametersBuilder.ombreLineOffset(patternInfo.getOmbreLineOffset());
        parametersBuilder.ombreColoringSection(patternInfo.getOmbreColoringSection());
      }

      parametersBuilder.hairDyePaletteGuids(Collections.singletonList(paletteGuid)).hairDyeIntensities(Collections.singletonList(intensity)).hairDyeShimmerIntensities(Collections.singletonList(shimmerIntensity));
    }
  }

  static Optional<YMKPrimitiveData.Look> findLookByGuid(final String guid)
  {
    final YMKPrimitiveData.Look look = TextUtils.isEmpty(guid) ? null : TemplateUtils.getLook(guid);
    // Returns the look only when its ID equals the GUID exactly; empty GUIDs and mismatched IDs
    // give absent.
    return Optional.fromNullable((look != null && guid.equals(look.getId()) ? look : null));
  }

  private static Optional<String> findFirstSupportedGuid(final BeautyMode beautyMode, final List<String> guids)
  {
    for (final String guid : guids)
    {
      // Each GUID is looked up as a pattern. Unknown ones, and ones whose texture mode the beauty
      // mode skips, are passed over.
      final TemplateComponent patternItem = PatternDao.find(YMKDatabase.getReadableDb(), guid);
      if (patternItem != null && !SubItemInfo.shouldSkipTexture(beautyMode, YMKPrimitiveData.TextureSupportedMode.fromValue(patternItem.getTextureSupportedMode())))
      {
        return Optional.of(guid);
      }
    }
    return Optional.absent();
  }

  static void fillFoundationParameters(
      final ApplyEffectCtrl.PayloadCreatorParameters.Builder parametersBuilder,
      final List<YMKPrimitiveData.MakeupColor> colors)
  {
    if (MoreCollections.isEmpty(colors))
    {
      throw new IllegalArgumentException("[fillFoundationParameters] color is empty!");
    }

    // Glow and skin-smooth intensities come from the first colour only.
    parametersBuilder.glowIntensity(colors.get(0).getGlowIntensity()).skinSmoothIntensity(colors.get(0).getSkinSmoothIntensity());
  }

  static Observable<String> transformToRelatedSkuGuidObservable(Single<List<TaskResponse.SkuSet>> errorSingle)
  {
    Log.d("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] start");
    // Emits the SKU GUID of every item of every returned SKU set, in response order; duplicates
    // are not removed here.
    return errorSingle.flattenAsObservable(Functions.identity())
        .flatMap(responseError -> Observable.fromIterable(responseError.getItems()))
        .map(responseItem -> responseItem.skuGuid)
        .doFinally(() -> Log.d("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] end"));
  }

  static Single<YMKPrimitiveData.Look> downloadAndApplyLook(
      final String lookGuid,
      final DownloadCacheStrategy cacheStrategy,
      final Configuration.ImageSource imageSource,
      final ProgressCallback progressCallback,
      final DownloadTaskCancelable cancelable)
  {
    Log.d("ApplyEffectUtility", "[getDownloadAndApplyLookSingle] cacheStrategy=" + cacheStrategy);
    final Callable<SingleSource<YMKPrimitiveData.Look>> singleCallable;
    // CACHE_FIRST and UPDATE_FIRST are deferred until subscription; CACHE_FIRST_THEN_UPDATE defers
    // inside its own helper.
    switch (cacheStrategy)
    {
      case CACHE_FIRST:
        singleCallable = () ->
        {
          final Optional<YMKPrimitiveData.Look> lookOptional = findLookByGuid(lookGuid);
          if (lookOptional.isPresent())
          {
            Log.d("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookGuid);
            return Single.just(lookOptional.get());
          }
          Log.d("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
          return downloadLookByGuid(lookGuid, progressCallback, DownloadCacheStrategy.CACHE_FIRST, imageSource, cancelable);
        };
        break;
      case UPDATE_FIRST:
        singleCallable = () ->
        {
          final Optional<YMKPrimitiveData.Look> lookOptional = findLookByGuid(lookGuid);
          if (lookOptional.isPresent())
          {
            Log.d("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookGuid);
            // A cached look is kept if the metadata query fails. Only a server modification time
            // newer than the saved one clears the cache and downloads the look again.
            return LookHandler.queryLookMetadata(Collections.singletonList(lookGuid))
                .map(lookItems -> Optional.of(lookItems.get(0)))
                .onErrorReturn(e ->
                {
                  Log.w("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookGuid, e);
                  return Optional.absent();
                })
                .flatMap(lookItemOptional ->
                {
                  if (lookItemOptional.isPresent())
                  {
                    final LookItem lookItem = lookItemOptional.get();
                    if (lookItem.getLastModified() > LookHandler.getLastUpdateTime(lookItem))
                    {
                      Log.d("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookGuid);
                      CacheCleaner.deleteById(lookItem.getGuid(), true);
                      return downloadLookByStrategy(lookItem, progressCallback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
                    }
                  }
                  return Single.just(lookOptional.get());
                });
          }
          Log.d("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
          // Nothing cached, so the look is downloaded with progress under UPDATE_FIRST.
          return downloadLookByGuid(lookGuid, progressCallback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
        };
        break;
      case CACHE_FIRST_THEN_UPDATE:
        return LookCacheFirstThenUpdateStrategy.downloadLookCacheFirstThenUpdate(lookGuid, imageSource, progressCallback, cancelable);
      default:
        throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + cacheStrategy);
    }
    return Single.defer(singleCallable);
  }

  public static Single<Sku> useSkuByCacheStrategy(
      final String skuGuid,
      final DownloadCacheStrategy cacheStrategy,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable downloadTaskCancelable,
      final NetworkTaskManager.TaskPriority taskPriority,
      final ProgressCallback progressCallback)
  {
    // Must run off the main thread, because it reads the database before returning a Single.
    Threads.assertWorkerThread();

    final SQLiteDatabase mReadableDb = YMKDatabase.getReadableDb();

    final Optional<Sku> skuOptional = SkuDao.findByGuid(mReadableDb, skuGuid);
    if (skuOptional.isPresent())
    {
      Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] Check sku download state. skuGuid=" + skuGuid);
      final Sku sku = skuOptional.get();

      Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] Sku downloaded. skuGuid=" + skuGuid);
      Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] CacheStrategy is " + cacheStrategy);

      // For a cached SKU, CACHE_FIRST returns it as is. UPDATE_FIRST checks the server copy first.
      // CACHE_FIRST_THEN_UPDATE returns it and refreshes in the background.
      switch (cacheStrategy)
      {
        case CACHE_FIRST:
          return Single.just(sku);
        case UPDATE_FIRST:
          Log.d("ApplyEffectUtility", "downloadIfSkuUpdated start.");
          Single<SkuRecord> single;
          // Background SKUs have their own metadata service, chosen here by feature type.
          if (sku.getFeatureType().equals(SkuBeautyMode.FeatureType.BACKGROUND.toString()))
            single = queryBackgroundMetadataByGuid(sku.getGuid());
          else
            single = queryMetadataByGuid(sku.getGuid());
          return single.flatMap(skuRecord ->
          {
            // filterOutdatedSkus deletes the cached SKU when the server copy is newer. The
            // re-query then finds nothing, and the SKU is downloaded afresh at NORMAL priority.
            filterOutdatedSkus(Collections.singleton(skuRecord));
            final Optional<Sku> updatedSkuOptional = SkuDao.findByGuid(YMKDatabase.getReadableDb(), skuRecord.skuGUID);
            if (!updatedSkuOptional.isPresent())
            {
              return downloadSkuSingle(skuRecord.skuGUID, downloadTaskCancelable, NetworkTaskManager.TaskPriority.NORMAL, imageSource, progressCallback);
            }
            return Single.just(updatedSkuOptional.get());
          });
        case CACHE_FIRST_THEN_UPDATE:
          addCallableSkuDisposable(() -> SkuCacheStrategyHelper.downloadThenUpdateOnNextSdkInit(sku, imageSource, downloadTaskCancelable)
              .subscribe(result -> Log.d("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit task done, guid=" + sku.getGuid()),
                  e -> Log.e("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit failed, guid=" + sku.getGuid())));

          return Single.just(sku);
      }
    }
    else
    {
      Log.d("ApplyEffectUtility", "[useSkuByCacheStrategy] Start download. skuGuid=" + skuGuid);
      // Not cached: every strategy downloads it at the caller's priority.
      return downloadSkuSingle(skuGuid, downloadTaskCancelable, taskPriority, imageSource, progressCallback);
    }
    // Reached only for a cached SKU whose strategy the switch above does not handle.
    throw new IllegalArgumentException("Unknown strategy=" + cacheStrategy);
  }

  static Sku findSku(final VtoSetting setting)
  {
    Threads.assertWorkerThread();
    final String skuSetGuid = setting.skuSetGuid;
    // A valid SKU set GUID wins over the product GUID.
    if (SkuIdValidator.isValid(skuSetGuid))
      return SkuIdValidator.getSkuSetSku(skuSetGuid);

    final String productGuid = setting.productGuid;
    // An empty product GUID, or "N/A" in any letter case, counts as missing.
    if (TextUtils.isEmpty(productGuid) || "N/A".equalsIgnoreCase(productGuid))
    {
      throw new SkuNotFoundException("Can't find sku=" + productGuid);
    }

    final Optional<Sku> skuOptional = SkuDao.findByGuid(YMKDatabase.getReadableDb(), productGuid);
    if (!skuOptional.isPresent())
    {
      throw new SkuNotFoundException("Can't find sku=" + productGuid);
    }
    else
    {
      return skuOptional.get();
    }
  }

  public static LookItem validateLookItem(LookItem lookItem)
  {
    // Status code 1 raises not-found and code 2 raises not-supported. After those, an empty
    // download URL also counts as not found.
    if (lookItem.getStatusCode() == 1)
    {
      throw new LookNotFoundException("lookGuid=" + lookItem.getGuid());
    }
    if (lookItem.getStatusCode() == 2)
    {
      throw new LookNotSupportedException("lookGuid=" + lookItem.getGuid());
    }
    if (TextUtils.isEmpty(lookItem.getDownloadUrl()))
    {
      throw new LookNotFoundException("Empty URI. lookGuid=" + lookItem.getGuid() + ", statusCode=" + lookItem.getStatusCode());
    }
    return lookItem;
  }

  private static PatternItem getPatternPaletteInfo(SQLiteDatabase database, String patternGuid, String paletteGuid, String subPaletteGuid)
  {
    final String subIdKey = subPaletteGuid.replace(paletteGuid + "_", "");
    // A sub-palette key of "-1" stands for no colour indexes.
    final String validSubIdKey = !"-1".equals(subIdKey.trim()) ? subIdKey : "";
    final String colorIndexes;
    try
    {
      // Palette P and sub-palette "P_1_3" query indexes "1, 3". Empty parts are dropped, and a
      // part that is not a number makes the method return null.
      colorIndexes = FluentIterable.from(validSubIdKey.split("_")).filter(StringPredicates.notEmpty())
          .transform(input -> Integer.parseInt(input.trim())).join(Joiner.on(", "));
    }
    catch (Throwable t)
    {
      Log.w("ApplyEffectUtility", "[getPatternPaletteInfo] failed.", t);
      return null;
    }
    return PatternQuery.getPatternPaletteByIndexes(database, paletteGuid, patternGuid, colorIndexes);
  }

  private static void checkSkuValid(Sku sku)
  {
    // Rejects null and the shared EMPTY SKU, which has no items to look up.
    if (sku == null || sku == Sku.EMPTY)
    {
      throw new IllegalArgumentException("Invalid product");
    }
  }

  public static void addSkuDisposable(final Disposable disposable)
  {
    // SKU counterpart of addLookDisposable; it registers on the SkuHandler instead.
    addCallableSkuDisposable(() -> disposable);
  }

  static Observable<SkuRecord> queryBackgroundMetadataObservable(Collection<String> skuGuids)
  {
    // An empty collection returns an empty stream without any network call.
    if (MoreCollections.isEmpty(skuGuids))
    {
      Log.d("ApplyEffectUtility", "queryBackgroundMetadataObservable guids is empty");
      return Observable.empty();
    }
    return new NetworkCache.BackgroundMetadataTask(skuGuids).query()
        .map(response -> Collections2.transform(response.getResult().getBackgrounds(), background ->
        {
          Objects.requireNonNull(background, "The background data should not be null");
          final SkuRecord.Builder builder = new SkuRecord.Builder(background.guid);
          builder.featureType = SkuBeautyMode.FeatureType.BACKGROUND.toString();
          builder.lastModified = background.lastModified;
          return builder.background(new BackgroundInfo.Builder().guid(background.guid)
              .payload(GsonHelper.GSON.toJson(background.payload)).build()).build();
        }))
        .flattenAsObservable(records -> records);
  }

  private static Observable<String> handleSkuSetCacheFirst(List<String> skuSetIds, boolean refresh, boolean thenUpdate)
  {
    Log.d("ApplyEffectUtility", "[handleSkuSetCacheFirst] start, skuSetIds=" + skuSetIds + " thenUpdate=" + thenUpdate);
    return querySkuSets(skuSetIds).flatMapObservable(pair ->
    {
      final List<String> noRecordIds = pair.second;
      final Collection<SkuSet> records = pair.first;
      // Only SKU set IDs with no local record are asked from the server.
      final Single<List<TaskResponse.SkuSet>> querySingle = SkuIdValidator.querySkuSets(noRecordIds);
      final Observable<String> cachedSkuGuids = Observable.fromIterable(records).flatMap(record ->
      {
        final String skuSetGuid = record.getGuid();
        Threads.assertWorkerThread();
        // Cached sets give their product GUIDs from the stored entries.
        return Observable.fromIterable(SkuSetEntryDao.getEntries(YMKDatabase.getReadableDb(), skuSetGuid));
      }).map(SkuSetEntry::getProductGuid);
      // The background refresh is registered on the SkuHandler and runs on the io scheduler; its
      // outcome is only logged.
      if (thenUpdate)
      {
        addCallableSkuDisposable(() -> SkuCacheStrategyHelper.queryForCacheFirstThenUpdate(new ArrayList<>(records)).subscribeOn(Schedulers.io())
            .doOnDispose(() -> Log.d("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate disposed"))
            .subscribe(() -> Log.d("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate done"),
                e -> Log.w("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate failed", e)));
      }
      // Server and cached GUIDs are merged and deduplicated in a LinkedHashSet, which keeps
      // first-seen order.
      return transformToRelatedSkuGuidObservable(querySingle).mergeWith(cachedSkuGuids).toList(LinkedHashSet::new).flattenAsObservable(Functions.identity())
          .doFinally(() -> Log.d("ApplyEffectUtility", "[handleSkuSetCacheFirst] end"));
    });
  }

  // Effects that share one pattern and palette are all mapped to a single key built from their sorted color indexes.
  public static void putSubPaletteGuids(Map<String, String> subPaletteGuids, List<YMKPrimitiveData.Effect> effects)
  {
    // A single effect maps its item GUID to its palette with its own colour index: palette P with
    // index 2 gives "P_2".
    if (effects.size() == 1)
    {
      final YMKPrimitiveData.Effect effect = effects.get(0);
      subPaletteGuids.put(effect.getExtras().getItemGuid(), buildPaletteKey(effect.getPaletteGuid(), Collections.singletonList(effect.getExtras().getPaletteColorIndex())));
      return;
    }
    if (effects.size() >= 2)
    {
      final Iterator<YMKPrimitiveData.Effect> iterator = effects.iterator();
      final YMKPrimitiveData.Effect first = iterator.next();
      // Effects count as one item only if all of them share the first effect's pattern and
      // palette; otherwise nothing is added. An empty list also adds nothing.
      boolean sameItem = true;
      while (iterator.hasNext())
      {
        final YMKPrimitiveData.Effect next = iterator.next();
        if (!(first.getPatternGuid().equals(next.getPatternGuid()) && first.getPaletteGuid().equals(next.getPaletteGuid())))
        {
          sameItem = false;
          break;
        }
      }
      if (sameItem)
      {
        // Sorting with EffectComparator changes the caller's list in place and fixes the order of
        // the indexes in the key: indexes 3 and 1 in that sorted order give "P_3_1".
        Collections.sort(effects, EffectComparator.get());
        final StringBuilder builder = new StringBuilder();
        for (YMKPrimitiveData.Effect effect : effects)
        {
          builder.append(effect.getExtras().getPaletteColorIndex());
          builder.append(",");
        }
        builder.setLength(builder.length() - 1);
        final String subPaletteGuid = buildSubPaletteGuid(first.getPaletteGuid(), builder.toString());
        for (YMKPrimitiveData.Effect effect : effects)
        {
          subPaletteGuids.put(effect.getExtras().getItemGuid(), subPaletteGuid);
        }
      }
    }
  }

  public static void addCallableLookDisposable(Callable<Disposable> callable)
  {
    final LookHandler instance = LookHandler.getInstance();
    // Fails fast when no LookHandler exists, before the callable runs, so no task is started
    // without a place to register it.
    if (instance == null)
    {
      throw new IllegalStateException("LookHandler is null. SDK might be released.");
    }
    final Disposable disposable;
    try
    {
      disposable = callable.call();
    }
    catch (Throwable e)
    {
      // Any exception from the callable is rethrown through Unchecked.propagate, and nothing is
      // registered.
      throw Unchecked.propagate(e);
    }
    // The handler keeps the disposable in its shared disposables collection.
    instance.disposables.add(disposable);
  }

  public static void addCallableSkuDisposable(Callable<Disposable> callable)
  {
    final SkuHandler instance = SkuHandler.getInstance();
    if (instance == null)
    {
      // Checked before the callable runs, as in addCallableLookDisposable.
      throw new IllegalStateException("SkuHandler is null. SDK might be released.");
    }
    final Disposable disposable;
    try
    {
      disposable = callable.call();
    }
    catch (Throwable e)
    {
      throw Unchecked.propagate(e);
    }
    instance.disposables.add(disposable);
  }

  /**
   * Orders effects by their order value.
   */
  static int compareEffects(YMKPrimitiveData.Effect effect, YMKPrimitiveData.Effect other)
  {
    return effect.getOrder() - other.getOrder();
  }

  /**
   * Keys the record by its SKU GUID.
   */
  /**
   * The SKUs with a content ZIP first (they install the components other SKUs check for), each
   * group in the given order.
   */
  static List<SkuRecord> sortSkus(List<SkuRecord> skus)
  {
    final List<SkuRecord> sorted = new ArrayList<>(skus);
    // Sorts a copy, so the caller's list is untouched. false sorts before true, so records with a
    // non-empty content_zip come first.
    Collections.sort(sorted, (a, b) -> Boolean.compare(TextUtils.isEmpty(a.content_zip), TextUtils.isEmpty(b.content_zip)));
    return sorted;
  }

  /**
   * The metadata of SKUs of feature types supporting the template version; records of other
   * types are dropped.
   */
  static Observable<SkuRecord> queryMakeupMetadata(Collection<String> skuGuids, int version)
  {
    // Compares for equality, so a record whose type supports any other version, higher or lower,
    // is dropped.
    return queryMetadataObservable(skuGuids, 0).filter(record -> SkuBeautyMode.FeatureType.getSupportedVersion(record.type) == version);
  }

  static void putSkuRecord(Map<String, SkuRecord> map, SkuRecord skuRecord)
  {
    // A later record with the same GUID replaces the earlier one.
    map.put(skuRecord.skuGUID, skuRecord);
  }

  /**
   * Private constructor: the class has only static members.
   */
  private ApplyEffectUtility()
  {
  }
}
