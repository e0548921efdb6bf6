/*
 * Maintains a local table linking SKU GUIDs and SKU item GUIDs to product ids and shade ids, and
 * translates between them. syncProductMapping fetches one response per requested type from the
 * network and passes the combined list to updateConsumer, which replaces the table contents.
 * SkuToProductMapper copies the rows of one feature type into memory and answers lookups with the
 * sentinel "N/A", which isNotApplicable detects. queryIdRow, createIdRowCallable, mapEffectIds and
 * getProductIdMap read the table directly. Every one of these readers asserts it runs on a worker
 * thread, so callers must schedule them off the main thread.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SkuQueryResponse;
import com.renvivel.perfectlib.ph.unit.sku.SkuIdValidator;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class ProductMappingUtility
{
    private static final String TAG = "ProductMappingUtility";

    /**
     * Only static members are used, so no instance is ever created.
     */
    private ProductMappingUtility()
    {
    }

    /**
     * Must be called on a worker thread, because the constructor asserts this and reads the
     * database synchronously.
     */
    static SkuToProductMapper createSkuToProductMapper(SkuBeautyMode.FeatureType featureType)
    {
        return new SkuToProductMapper(featureType);
    }

    /**
     * Holds a snapshot taken at construction, so table changes made by a later sync are not seen
     * until a new mapper is created.
     */
    static class SkuToProductMapper implements SkuToProductMapperInterface
    {
        /**
         * Keyed by SKU GUID; each value pairs the product id with a map from SKU item GUID to
         * shade id.
         */
        private final Map<String, Pair<String, Map<String, String>>> productMap;

        SkuToProductMapper(SkuBeautyMode.FeatureType featureType)
        {
            Threads.assertWorkerThread();
            List<ProductMappingDatabase.IdRow> idRows = ProductMappingDatabase.getInstance().findByType(featureType.toString());

            Map<String, Pair<String, Map<String, String>>> productMap = new HashMap<>();
            // Rows sharing a SKU GUID are merged, and the product id comes from the first such
            // row. For example, rows (A, P1, i1, s1) and (A, P2, i2, s2) give A -> (P1, {i1: s1,
            // i2: s2}), and P2 is dropped. A repeated item GUID overwrites the earlier shade id.
            for (ProductMappingDatabase.IdRow idRow : idRows) {
                Pair<String, Map<String, String>> productPair = productMap.get(idRow.getSkuGuid());
                if (productPair != null) {
                    productPair.second.put(idRow.getSkuItemGuid(), idRow.getShadetId());
                } else {
                    Map<String, String> shadeMap = new HashMap<>();
                    shadeMap.put(idRow.getSkuItemGuid(), idRow.getShadetId());
                    productMap.put(idRow.getSkuGuid(), new Pair<>(idRow.getProductId(), shadeMap));
                }
            }
            this.productMap = productMap;
        }

        /**
         * Returns "N/A" rather than null for an unknown SKU or an empty product id, so callers
         * test the result with isNotApplicable.
         */
        @Override
        public final String getProductId(String skuGuid)
        {
            Pair<String, Map<String, String>> productPair = productMap.get(skuGuid);
            if (productPair == null || TextUtils.isEmpty(productPair.first)) {
                Log.e(TAG, "can not get productId by skuGuid=" + skuGuid);
                return "N/A";
            }
            return productPair.first;
        }

        /**
         * Two-level lookup: it yields "N/A" if the SKU is unknown or has an empty product id or no
         * shades, and also if the item GUID is missing or maps to an empty shade id.
         */
        @Override
        public final String getShadeId(String skuGuid, String skuItemGuid)
        {
            Pair<String, Map<String, String>> productPair = productMap.get(skuGuid);
            if (productPair == null || TextUtils.isEmpty(productPair.first) || productPair.second == null || productPair.second.isEmpty()) {
                Log.e(TAG, "can not get shadetId by skuGuid=" + skuGuid);
                return "N/A";
            }
            String shadetId = productPair.second.get(skuItemGuid);
            if (TextUtils.isEmpty(shadetId)) {
                Log.e(TAG, "can not get productId by skuGuid=" + skuGuid + " and skuItemGuid=" + skuItemGuid);
                return "N/A";
            }
            return shadetId;
        }
    }

    interface SkuToProductMapperInterface
    {
        String getProductId(String skuGuid);

        String getShadeId(String skuGuid, String skuItemGuid);

        /**
         * Passes ids through unchanged and never yields "N/A", for callers that need the interface
         * without a table lookup.
         */
        SkuToProductMapperInterface IDENTITY = new SkuToProductMapperInterface()
        {
            @Override
            public String getProductId(String skuGuid)
            {
                return skuGuid;
            }

            @Override
            public String getShadeId(String skuGuid, String skuItemGuid)
            {
                return skuItemGuid;
            }
        };
    }

    /**
     * Flattens each (type, groups) pair into rows tagged with that type. A group with an empty SKU
     * GUID or product id is skipped together with all its items, and an item with an empty item
     * GUID or shade id is skipped alone.
     */
    static final Consumer<List<Pair<String, List<SkuQueryResponse.SkuGroup>>>> updateConsumer = pairs -> {
        List<ProductMappingDatabase.IdRow> idRows = new LinkedList<>();
        Log.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] start");
        for (Pair<String, List<SkuQueryResponse.SkuGroup>> pair : pairs) {
            List<SkuQueryResponse.SkuGroup> skuGroups = pair.second;
            for (SkuQueryResponse.SkuGroup skuGroup : skuGroups) {
                if (TextUtils.isEmpty(skuGroup.skuGUID) || TextUtils.isEmpty(skuGroup.productId)) {
                    Log.warn(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, " +
                            "skuGUID=" + skuGroup.skuGUID +
                            ", productId=" + skuGroup.productId);
                    continue;
                }
                for (SkuQueryResponse.SkuItem skuItem : skuGroup.items) {
                    if (TextUtils.isEmpty(skuItem.skuItemGUID) || TextUtils.isEmpty(skuItem.shadetId)) {
                        Log.warn(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, " +
                                "skuItemGUID=" + skuItem.skuItemGUID +
                                ", shadetId=" + skuItem.shadetId);
                        continue;
                    }
                    idRows.add(new ProductMappingDatabase.IdRow(
                            pair.first,
                            skuGroup.skuGUID,
                            skuGroup.productId,
                            skuItem.skuItemGUID,
                            skuItem.shadetId));
                }
            }
        }

        // When no valid row survives, for example after a sync with an empty type list, the table
        // is simply cleared, so earlier mappings are not kept.
        if (idRows.isEmpty()) {
            Log.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] product mapping table is empty");
            ProductMappingDatabase.getInstance().clearAll();
            return;
        }

        Log.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] update DB");
        // The clear and the insert run inside a single runInTransaction call on the writable
        // database, so the table is replaced rather than merged with old rows.
        DBUtility.runInTransaction(ProductMappingDatabase.getInstance().getWritableDatabase(), () -> {
            ProductMappingDatabase.getInstance().clearAll();
            ProductMappingDatabase.getInstance().insert(idRows);
        });
        Log.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] end");
    };

    /**
     * flatMapSingle issues every type's request without waiting for the previous one, so list
     * order may differ from the order of types. toList emits only after all requests succeed; if
     * any request fails, the Completable errors, updateConsumer never runs and the table stays
     * unchanged.
     */
    static Completable syncProductMapping(Iterable<String> types)
    {
        return Observable.fromIterable(types)
                .flatMapSingle(type -> new NetworkCache.ProductMappingRequest(type)
                        .toSingle()
                        .map(networkResponse -> {
                            Log.info(TAG, "type: " + type + ", query from network succeed");
                            return new Pair<>(type, networkResponse.getSkuGroups());
                        }))
                .toList()
                .doOnSuccess(updateConsumer)
                .ignoreElement();
    }

    /**
     * The lookup depends on which id is empty: an empty productId searches by shade, an empty
     * shadeId searches by product, and otherwise both are used. If both are empty, the first
     * branch is taken and fails with "shadeId is empty". Work runs only when the Single is
     * subscribed, so the worker-thread assertion applies to the subscribing scheduler.
     */
    static Single<ProductMappingDatabase.IdRow> queryIdRow(final String productId,
                                                           final String shadeId)
    {
        final Callable<ProductMappingDatabase.IdRow> callable;

        if (TextUtils.isEmpty(productId)) {
            callable = () -> {
                Threads.assertWorkerThread();
                if (TextUtils.isEmpty(shadeId)) {
                    throw new ProductMappingFailedException("shadeId is empty");
                }
                Optional<ProductMappingDatabase.IdRow> optional = ProductMappingDatabase.getInstance().findByShadetId(shadeId);
                if (!optional.isPresent()) {
                    throw new ProductMappingFailedException("can not get mapped id for shadeId=" + shadeId);
                }
                return optional.get();
            };
        } else if (TextUtils.isEmpty(shadeId)) {
            callable = () -> {
                Threads.assertWorkerThread();
                if (TextUtils.isEmpty(productId)) {
                    throw new ProductMappingFailedException("productId is empty");
                }
                Optional<ProductMappingDatabase.IdRow> optional = ProductMappingDatabase.getInstance().findByProductId(productId);
                if (!optional.isPresent()) {
                    throw new ProductMappingFailedException("Can not get mapped id for productId=" + productId);
                }
                return optional.get();
            };
        } else {
            callable = () -> {
                Threads.assertWorkerThread();
                if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(shadeId)) {
                    throw new ProductMappingFailedException("productId and shadeId can not be empty");
                }
                Optional<ProductMappingDatabase.IdRow> optional = ProductMappingDatabase.getInstance().findByProductAndShadet(productId, shadeId);
                if (!optional.isPresent()) {
                    throw new ProductMappingFailedException("can not get mapped id for productId=" + productId + ", shadeId=" + shadeId);
                }
                return optional.get();
            };
        }

        return Single.fromCallable(callable);
    }

    /**
     * Skin smoother effects and effects whose skuSetGuid passes SkuIdValidator are kept as they
     * are. For each other effect, the row is looked up synchronously by its productGuid and
     * skuGuid, and the effect is rebuilt with that row's product id and shade id. A failed lookup
     * is logged and the effect is dropped. The returned list is immutable and keeps input order.
     */
    static List<EffectId> mapEffectIds(List<EffectId> effectIds)
    {
        Threads.assertWorkerThread();

        ImmutableList.Builder<EffectId> result = ImmutableList.builder();
        for (EffectId perfectEffectWithGuid : effectIds) {
            PerfectEffect type = perfectEffectWithGuid.type;
            if (type.beautyMode == BeautyMode.SKIN_SMOOTHER || SkuIdValidator.isValid(perfectEffectWithGuid.skuSetGuid)) {
                result.add(perfectEffectWithGuid);
                continue;
            }
            String productGuid = perfectEffectWithGuid.productGuid;
            String subItemGuid = perfectEffectWithGuid.skuGuid;
            try {
                ProductMappingDatabase.IdRow idRow = ProductMappingUtility.createIdRowCallable(productGuid, subItemGuid).call();
                EffectId newEffect = EffectId.toBuilder(perfectEffectWithGuid)
                        .setProductGuid(idRow.getProductId())
                        .setSubItemGuid(idRow.getShadetId())
                        .build();
                result.add(newEffect);
            }
            catch (Throwable e) {
                Log.error(TAG, "perfectEffect=" + type, e);
            }
        }
        return result.build();
    }

    /**
     * Matches the sentinel that SkuToProductMapper returns for failed lookups.
     */
    static boolean isNotApplicable(String id) {
        return id.equals("N/A");
    }

    static Map<String, String> getProductIdMap(List<String> skuGuidList)
    {
        Threads.assertWorkerThread();

        // A product usually has one row per shade; these collapse into one map entry, and the last
        // row read wins.
        List<ProductMappingDatabase.IdRow> idRows = ProductMappingDatabase.getInstance().findByProductIds(skuGuidList);
        Map<String, String> productIdMap = new HashMap<>(idRows.size());
        for (ProductMappingDatabase.IdRow idRow : idRows) {
            // productId -> skuGuid
            productIdMap.put(idRow.getProductId(), idRow.getSkuGuid());
        }
        return productIdMap;
    }

    /**
     * Work is deferred until call(). Empty input or a missing row throws
     * ProductMappingFailedException, which mapEffectIds catches to drop the effect.
     */
    static Callable<ProductMappingDatabase.IdRow> createIdRowCallable(final String productGuid, final String subItemGuid)
    {
        return (() -> {
            Threads.assertWorkerThread();
            if (TextUtils.isEmpty(productGuid) || TextUtils.isEmpty(subItemGuid)) {
                throw new ProductMappingFailedException("Product GUID and SKU GUID can not be empty");
            }
            Optional<ProductMappingDatabase.IdRow> optional = ProductMappingDatabase.getInstance().findBySkuAndItem(productGuid, subItemGuid);
            if (!optional.isPresent()) {
                throw new ProductMappingFailedException("can not get mapped id");
            }
            return optional.get();
        });
    }
}
