/*
 * Keeps the local product and product-mask tables in step with the server, and filters SKU sets
 * against the stored mask. For each feature type, a product list is fetched through NetworkCache
 * and compared with that type's DB rows by GUID and last-modified time. checkNeedToUpdateForTypes
 * only reports whether any type differs. syncServerForTypes also fetches masks for new or outdated
 * products and builds one DB-writing consumer per type. No consumer runs until every type's
 * requests have succeeded, and all of them are then applied in a single transaction on the
 * writable DB. filterSkuSets only reads the mask table that the sync writes.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskRecord;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskTables;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductRecord;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductTables;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntryDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.com.google.common.collect.Maps;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Static-only entry points. The network methods read the feature types at call time, but no
 * product list is requested until the returned Rx type is subscribed, because each request is
 * built inside a flatMapSingle callback.
 */
final class ProductMaskHelper {
  private static final String TAG = "ProductMaskHelper";

  /**
   * Private, so the static-only class is never instantiated.
   */
  private ProductMaskHelper() {}

  /**
   * The SKU sets whose every item's product the product mask lets through.
   */
  static List<SkuSet> filterSkuSets(List<SkuSet> skuSets) {
    // One readable handle serves every entry lookup in both loops.
    final SQLiteDatabase db = YMKDatabase.getReadableDb();
    final List<SkuSet> kept = new ArrayList<>();
    for (SkuSet skuSet : skuSets) {
      // Starts true, so a SKU set with no entries is kept. The &= does not stop early, so each
      // remaining entry is still looked up after one fails. Example: entry A in the mask and entry
      // B not gives true, then false, and the set is dropped.
      boolean inMask = true;
      for (SkuSetEntry entry : SkuSetEntryDao.getEntries(db, skuSet.getGuid())) {
        inMask &= ProductMaskTables.ProductMaskDao.isSkuInProductMask(db, entry.getProductGuid());
      }
      if (inMask) {
        // Kept sets stay in their input order.
        kept.add(skuSet);
      }
    }
    return kept;
  }

  /**
   * Checks every feature type the registry lists at the moment of the call.
   */
  static Single<Boolean> checkNeedToUpdate() {
    Log.debug(TAG, "[checkNeedToUpdate] start");
    List<String> featureTypes = FeatureTypeRegistry.getFeatureTypes();
    return checkNeedToUpdateForTypes(featureTypes);
  }

  /**
   * Emits true when at least one feature type's server product list differs from the DB rows of
   * that type. It emits false when all match or the type list is empty. A failed request for any
   * type fails the whole Single; it does not count as a change.
   */
  static Single<Boolean> checkNeedToUpdateForTypes(final List<String> featureTypes) {
    Log.debug(TAG, "[checkNeedToUpdate] start. featureTypes=" + featureTypes);
    // flatMapSingle subscribes to every per-type check at once, so they may overlap and finish in
    // any order. The results are merged into a set, so order does not matter.
    return Observable.fromIterable(featureTypes)
        .flatMapSingle(
            new Function<String, SingleSource<? extends Boolean>>() {

              @Override
              public SingleSource<? extends Boolean> apply(final String featureType) {
                Log.debug(TAG, "[checkNeedToUpdate] query product list for featureType=" + featureType);
                NetworkCache.ProductListRequest request = new NetworkCache.ProductListRequest(featureType);
                return request
                    .request()
                    .map(
                        new Function<ProductListResponse, Boolean>() {

                          @Override
                          public Boolean apply(ProductListResponse response) {
                            Log.debug(
                                TAG,
                                "[checkNeedToUpdate] query product list from DB for featureType="
                                    + featureType);
                            // The cached rows are read only after the server answer arrives, so
                            // the comparison sees the DB as it is at that point.
                            List<ProductRecord> cachedProducts =
                                ProductTables.ProductDao.queryByFeatureType(
                                    YMKDatabase.getReadableDb(), featureType);

                            final List<ProductListResponse.ProductListEntry> entries = response.getEntries();
                            // Example: 12 rows in the DB against 13 server entries returns true
                            // without comparing any GUIDs or timestamps.
                            if (cachedProducts.size()
                                != entries.size()) { // check if product amount is the same
                              // product amount is different, imply that some products are deleted
                              // or there are some new products added
                              Log.debug(
                                  TAG,
                                  "[checkNeedToUpdate] product count is different between server and DB. featureType="
                                      + featureType);
                              return true;
                            }

                            Log.debug(
                                TAG,
                                "[checkNeedToUpdate] compare modified date for featureType="
                                    + featureType);
                            // Indexes the cached rows by GUID; with duplicate GUIDs the last row
                            // put wins. blockingGet returns at once because the source is an
                            // in-memory list.
                            Map<String, ProductRecord> cachedProductsByGuid =
                                Observable.fromIterable(cachedProducts)
                                    .collectInto(
                                        new HashMap<String, ProductRecord>(),
                                        new BiConsumer<HashMap<String, ProductRecord>, ProductRecord>() {

                                          @Override
                                          public void accept(
                                              HashMap<String, ProductRecord> map,
                                              ProductRecord productRecord) {
                                            map.put(productRecord.getGuid(), productRecord);
                                          }
                                        })
                                    .blockingGet();
                            // check if there is any updated product applied on server by comparing
                            // server product list and DB records with modified date and GUID
                            for (ProductListResponse.ProductListEntry entry : entries) {
                              // Only server entries are walked. With equal counts, a server GUID
                              // absent from the map means the two GUID sets differ.
                              ProductRecord cachedProduct = cachedProductsByGuid.get(entry.getGuid());
                              if (cachedProduct == null) {
                                // find any product GUID is different between server and client side
                                Log.debug(
                                    TAG,
                                    "[checkNeedToUpdate] have the same product count but contains different GUID for featureType="
                                        + featureType);
                                return true;
                              } else {
                                // Only a newer server timestamp counts. Cached 100 against server
                                // 200 returns true, while cached 200 against server 100 is treated
                                // as current.
                                if (cachedProduct.getLastModified() < entry.getLastModified()) {
                                  Log.debug(
                                      TAG,
                                      "[checkNeedToUpdate] have outdated product for featureType="
                                          + featureType);
                                  return true;
                                }
                              }
                            }

                            Log.debug(
                                TAG,
                                "[checkNeedToUpdate] products are up-to-date for featureType="
                                    + featureType);
                            // Reached only when the counts match and every server entry has a
                            // cached row at least as new as itself.
                            return false;
                          }
                        });
              }
            })
        .collectInto(
            Sets.newHashSet(),
            new BiConsumer<Set<Boolean>, Boolean>() {
              @Override
              public void accept(Set<Boolean> booleans, Boolean needToUpdateByFeatureType) {
                // The set holds at most two values, true and false, however many feature types
                // there are.
                booleans.add(needToUpdateByFeatureType);
              }
            })
        // collect all the result by using || logic gate.
        // combination of different feature results
        .map(
            new Function<Set<Boolean>, Boolean>() {

              @Override
              public Boolean apply(Set<Boolean> booleans) {
                // An empty set, which comes from an empty type list, yields false.
                return booleans.contains(true);
              }
            })
        .doOnSuccess(
            new Consumer<Boolean>() {

              @Override
              public void accept(Boolean needToUpdate) {
                Log.debug(TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate);
              }
            })
        .doOnError(
            new Consumer<Throwable>() {

              @Override
              public void accept(Throwable e) {
                // Logs only; the error still reaches the subscriber.
                Log.error(TAG, "[checkNeedToUpdate] failed", e);
              }
            });
  }

  /**
   * Syncs every feature type the registry lists at the moment of the call.
   */
  static Completable syncServer() {
    Log.debug(TAG, "[syncServer] start");
    List<String> featureTypes = FeatureTypeRegistry.getFeatureTypes();
    return syncServerForTypes(featureTypes);
  }

  /**
   * The unchecked warning is suppressed for the raw List types carried through the mask-entry part
   * of the chain.
   */
  @SuppressWarnings("unchecked")
  static Completable syncServerForTypes(final List<String> featureTypes) {
    Log.debug(TAG, "[syncServer] start. featureTypes=" + featureTypes);
    // retrieve latest product masks for each feature type
    return Observable.fromIterable(featureTypes)
        .flatMapSingle(
            new Function<String, SingleSource<? extends Consumer<SQLiteDatabase>>>() {

              @Override
              public SingleSource<? extends Consumer<SQLiteDatabase>> apply(
                  final String featureType) {
                Log.debug(TAG, "[syncServer] query product list for featureType=" + featureType);
                // Each feature type resolves to a Consumer that writes its changes later, so
                // nothing is written while any request is still in flight.
                return new NetworkCache.ProductListRequest(featureType)
                    .request()
                    .flatMap(
                        new Function<ProductListResponse, SingleSource<? extends Consumer<SQLiteDatabase>>>() {

                          @Override
                          public SingleSource<? extends Consumer<SQLiteDatabase>> apply(
                              final ProductListResponse response) {
                            // gather GUIDs from DB
                            Log.debug(
                                TAG,
                                "[syncServer] collect all product GUIDs for featureType="
                                    + featureType);
                            // Read through the readable handle; the matching writes happen later
                            // on the writable one inside the shared transaction.
                            List<ProductRecord> cachedProducts =
                                ProductTables.ProductDao.queryByFeatureType(
                                    YMKDatabase.getReadableDb(), featureType);
                            // Starts as every cached GUID of this type, and the filter below trims
                            // it to GUIDs that are gone from the server or outdated. Example:
                            // cached A, B, C against server A unchanged, B newer and D new leaves
                            // B and C to delete, while B and D are fetched. A thread-safe queue,
                            // since it is filled, trimmed and later read in separate callbacks.
                            final Queue<String> needToDeleteGuids = new ConcurrentLinkedQueue<>();
                            // Guava's uniqueIndex rejects duplicate keys, so two cached rows
                            // sharing one GUID make this throw. The key function also fills the
                            // delete queue, once per cached row.
                            final ImmutableMap<String, ProductRecord> cachedProductsByGuid =
                                Maps.uniqueIndex(
                                    cachedProducts,
                                    new com.renvivel.thirdparty.com.google.common.base.Function<ProductRecord, String>() {
                                      @Override
                                      public String apply(ProductRecord productRecord) {
                                        String guid = productRecord.getGuid();
                                        needToDeleteGuids.add(guid);
                                        return guid;
                                      }
                                    });

                            // query product masks if there is any product needs to be updated
                            Log.debug(
                                TAG,
                                "[syncServer] has "
                                    + response.getEntries().size()
                                    + " products in featureType="
                                    + featureType);
                            // toList below drains this whole filter before its flatMap runs, so
                            // the delete queue is final before any consumer is built.
                            return Observable.fromIterable(response.getEntries())
                                .filter(
                                    new Predicate<ProductListResponse.ProductListEntry>() {

                                      @Override
                                      public boolean test(
                                          ProductListResponse.ProductListEntry entry) {
                                        ProductRecord productRecord =
                                            cachedProductsByGuid.get(entry.getGuid());
                                        // A server entry is fetched again when it has no cached
                                        // row or a newer timestamp; its old row, if any, stays in
                                        // the delete queue.
                                        if (productRecord == null
                                            || productRecord.getLastModified() < entry.getLastModified()) {
                                          // need to update
                                          return true;
                                        }
                                        // no need to update, keep the existing
                                        needToDeleteGuids.remove(entry.getGuid());
                                        // This removal is the only way a cached GUID leaves the
                                        // delete queue.
                                        return false;
                                      }
                                    })
                                .map(
                                    new Function<ProductListResponse.ProductListEntry, String>() {

                                      @Override
                                      public String apply(
                                          ProductListResponse.ProductListEntry entry) {
                                        return entry.getGuid();
                                      }
                                    })
                                .toList()
                                .flatMap(
                                    new Function<List<String>, SingleSource<? extends Consumer<SQLiteDatabase>>>() {
                                      @Override
                                      public SingleSource<? extends Consumer<SQLiteDatabase>> apply(
                                          final List<String> updatedProductGuids) {
                                        // use GUIDs which are changed comparing with local DB
                                        // product records
                                        if (updatedProductGuids.isEmpty()) {
                                          Log.debug(
                                              TAG,
                                              "[syncServer] has no product need to be queried in featureType="
                                                  + featureType);
                                          // With nothing new or outdated, the queue holds only
                                          // GUIDs missing from the server. This consumer therefore
                                          // only deletes products and masks, and inserts nothing.
                                          return Single.just(
                                              new Consumer<SQLiteDatabase>() {
                                                @Override
                                                public void accept(SQLiteDatabase database) {
                                                  for (String guid : needToDeleteGuids) {
                                                    ProductTables.ProductDao.deleteByGuid(database, guid);
                                                  }
                                                  for (String guid : needToDeleteGuids) {
                                                    ProductMaskTables.ProductMaskDao.deleteByGuid(
                                                        database, guid);
                                                  }
                                                }
                                              });
                                        }
                                        // Example: 65 changed GUIDs are split into chunks of 30,
                                        // 30 and 5. concatMapSingle sends the three mask requests
                                        // one after another, and any failure fails this feature
                                        // type and with it the whole sync.
                                        Log.debug(
                                            TAG,
                                            "[syncServer] query product mask by GUIDs for featureType="
                                                + featureType);
                                        // query at most 30 GUIDs per request
                                        return Observable.fromIterable(
                                                Lists.partition(updatedProductGuids, 30))
                                            .concatMapSingle(
                                                new Function<List<String>, SingleSource<ProductMaskResponse>>() {

                                                  @Override
                                                  public SingleSource<ProductMaskResponse> apply(
                                                      List<String> guidChunk) {
                                                    return new NetworkCache.ProductMaskRequest(guidChunk).request();
                                                  }
                                                })
                                            .map(
                                                new Function<ProductMaskResponse, List>() {

                                                  @Override
                                                  public List apply(
                                                      ProductMaskResponse response) {
                                                    // return feature data entries only
                                                    return response.getMaskEntries();
                                                  }
                                                })
                                            // flatten the mask lists
                                            .flatMapIterable(entries -> entries)
                                            .toList()
                                            .map(
                                                new Function<List, Consumer<SQLiteDatabase>>() {

                                                  // The mask entries of all chunks arrive here as one
                                                  // list, so one consumer writes the whole feature
                                                  // type.
                                                  @Override
                                                  public Consumer<SQLiteDatabase> apply(
                                                      final List productMaskEntries) {
                                                    Log.debug(
                                                        TAG,
                                                        "[syncServer] create DB consumer for featureType="
                                                            + featureType);
                                                    // Captures the delete queue, the full server list
                                                    // and the fetched masks; it runs only later, inside
                                                    // the shared transaction.
                                                    return new Consumer<SQLiteDatabase>() {

                                                      @Override
                                                      public void accept(SQLiteDatabase database) {
                                                        Log.debug(
                                                            TAG,
                                                            "[syncServer] update product list for featureType="
                                                                + featureType);
                                                        // update product list
                                                        for (String guid : needToDeleteGuids) {
                                                          // Deleting removed and outdated products before the
                                                          // insert lets outdated rows be replaced by their
                                                          // server version.
                                                          ProductTables.ProductDao.deleteByGuid(
                                                              database, guid);
                                                        }
                                                        // Passes every entry of the server list for this
                                                        // type, changed or not, to the record builder.
                                                        ProductTables.ProductDao.insert(
                                                            database,
                                                            ProductRecord.fromEntries(
                                                                response.getEntries(), featureType));
                                                        Log.debug(
                                                            TAG,
                                                            "[syncServer] update product mask for featureType="
                                                                + featureType);
                                                        // Masks are cleared for the same GUIDs, so a deleted
                                                        // product loses its mask rows as well.
                                                        for (String guid : needToDeleteGuids) {
                                                          ProductMaskTables.ProductMaskDao.deleteByGuid(
                                                              database, guid);
                                                        }
                                                        // Only masks fetched for new or outdated products
                                                        // are inserted; masks of unchanged products stay as
                                                        // they were.
                                                        ProductMaskTables.ProductMaskDao.insert(
                                                            database,
                                                            ProductMaskRecord.fromEntries(
                                                                productMaskEntries, featureType));
                                                        Log.debug(
                                                            TAG,
                                                            "[syncServer] DB updated for featureType="
                                                                + featureType);
                                                      }
                                                    };
                                                  }
                                                });
                                      }
                                    });
                          }
                        });
              }
            })
        .toList() // wait all observables complete
        .doOnSuccess(
            new Consumer<List<Consumer<SQLiteDatabase>>>() {

              // Runs only after every feature type has produced its consumer, so a failed request
              // anywhere means no consumer runs and nothing is written.
              @Override
              public void accept(final List<Consumer<SQLiteDatabase>> consumers) {
                Log.debug(TAG, "[syncServer] ready to update DB");
                // update all product lists and masks for feature types
                Log.debug(TAG, "[runInTransaction] start");
                final SQLiteDatabase database = YMKDatabase.getWritableDb();
                // All feature types are written through DBUtility in one transaction, in the order
                // their consumers were collected, which is the order the per-type chains finished.
                DBUtility.runInTransaction(
                    database,
                    new Runnable() {
                      @Override
                      public void run() {
                        Log.debug(TAG, "[runInTransaction] enter transaction");
                        for (Consumer<SQLiteDatabase> consumer : consumers) {
                          try {
                            consumer.accept(database);
                          } catch (Exception e) {
                            // Consumer.accept declares Exception while Runnable.run cannot throw
                            // checked ones, so failures are rethrown unchecked and leave the
                            // runnable.
                            throw Unchecked.propagate(e);
                          }
                        }
                        Log.debug(TAG, "[runInTransaction] exit transaction");
                      }
                    });
                Log.debug(TAG, "[runInTransaction] end");
                Log.debug(TAG, "[syncServer] DB updated for feature types");
              }
            })
        .doOnError(
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable e) {
                // Logs only; the error still reaches the subscriber of the Completable that
                // ignoreElement returns.
                Log.error(TAG, "[syncServer] failed", e);
              }
            })
        .ignoreElement();
  }
}
