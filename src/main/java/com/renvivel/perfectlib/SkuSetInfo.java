/*
 * Holds a SKU set's effect, guid, name and resolved item list. loadItems runs on a worker thread:
 * it reads the set's entries from the local database, fetches all referenced products in one
 * SkuHandler query, and matches each entry to the SKU in its product whose skuGuid equals the
 * entry's SKU item guid. Each match is wrapped in a SkuSetItemInfo along with that entry's own
 * settings. The constructor takes items that are already loaded, so callers run loadItems first
 * and pass its result in.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 'SkuSet' is a SKU collection.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetInfo {

    private final PerfectEffect effect;
    private final String guid;
    private final String name;
    private final List<SkuSetItemInfo> items;

    SkuSetInfo(SkuSet record, List<SkuSetItemInfo> items) {
        // The effect comes from the template name stored as the record type, always with subtype
        // NONE.
        effect = PerfectEffect.of(TemplateConsts.fromTemplateName(record.getType()), ItemSubType.NONE);
        guid = Nulls.nullToEmpty(record.getGuid());
        name = Nulls.nullToEmpty(record.getMetadata().name);
        this.items = items;
    }

    /**
     * consultServerIfNecessary is passed straight to the product query.
     */
    static List<SkuSetItemInfo> loadItems(String guid, boolean consultServerIfNecessary) {
        // Checks that the caller is on a worker thread, because the database and product queries
        // below run synchronously.
        Threads.assertWorkerThread();
        List<Pair<SkuSetEntry, SkuSet.SkuSetEntry>> pairs = TemplateConverter.SkuSetDao.queryItems(guid);
        final SkuHandler skuHandler = SkuHandler.getInstance();
        // Makes one batch query, keyed by product guid, for every entry. A product referenced by
        // several entries appears once in the map.
        final Map<String, ProductInfo> skuInfoMap = skuHandler.queryProductInfos(
                Lists.transform(pairs, new Function<Pair<SkuSetEntry, SkuSet.SkuSetEntry>, String>() {
                    @Override
                    public String apply(Pair<SkuSetEntry, SkuSet.SkuSetEntry> input) {
                        return input.first.getProductGuid();
                    }
                }), consultServerIfNecessary
        );
        ImmutableList.Builder<SkuSetItemInfo> builder = ImmutableList.builder();
        // All or nothing: if any entry's product or SKU cannot be found, the whole call returns an
        // empty list and drops the items built so far. For example, with three entries and the
        // second product missing, the result is empty.
        for (Pair<SkuSetEntry, SkuSet.SkuSetEntry> pair : pairs) {
            final SkuSetEntry skuSetEntry = pair.first;
            final String skuItemGuid = skuSetEntry.getSkuItemGuid();
            final ProductInfo productInfo = skuInfoMap.get(skuSetEntry.getProductGuid());
            if (productInfo != null) {
                SkuInfo skuInfo = null;
                // A linear search of the product's SKUs; the first SKU whose skuGuid matches is
                // used.
                for (SkuInfo sku : productInfo.getSkus()) {
                    if (skuItemGuid.equals(sku.skuGuid)) {
                        skuInfo = sku;
                        break;
                    }
                }
                if (skuInfo != null) {
                    builder.add(new SkuSetItemInfo(productInfo, skuInfo, pair.second));
                } else {
                    Log.w("SkuSetInfo", "sku guid=" + productInfo.skuId + " without skuItem guid=" + skuItemGuid);
                    return Collections.emptyList();
                }
            } else {
                Log.w("SkuSetInfo", "sku guid=" + skuSetEntry.getProductGuid() + " doesn't exist in DB or masked.");
                return Collections.emptyList();
            }
        }
        // Items keep the order in which queryItems returned the entries.
        return builder.build();
    }

    /**
     * Returns the globally unique ID (GUID) of this SKU set.
     */
    public final String getGuid() {
        return guid;
    }

    /**
     * Returns the list of items which belong to this SKU set.
     */
    public final List<SkuSetItemInfo> getItems() {
        return items;
    }

    /**
     * Returns the name of this Sku set.
     */
    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return MoreObjects.toStringHelper(SkuSetInfo.class.getSimpleName())
                .add("guid", guid)
                .add("name", name).toString();
    }
}
