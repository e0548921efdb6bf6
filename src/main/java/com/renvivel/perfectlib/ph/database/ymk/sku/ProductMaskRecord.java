/*
 * Value type for ProductMaskDetail rows. fromEntries builds them from a mask response, and
 * ProductMaskTables.insert writes them, reading the package-private fields directly.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductMaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the ProductMaskDetail table: one SKU item of a product that the mask lets through.
 */
public final class ProductMaskRecord {

    final String productGuid;
    final String skuGuid;
    final long lastModified;
    final String featureType;

    private ProductMaskRecord(String productGuid, String skuGuid, long lastModified, String featureType) {
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.lastModified = lastModified;
        this.featureType = featureType;
    }

    /**
     * Flattens the response into one record per SKU GUID of each entry, each carrying that entry's
     * product GUID and time. Entries with two and three GUIDs give five records, and an entry with
     * no GUIDs gives none.
     */
    public static List<ProductMaskRecord> fromEntries(List<ProductMaskResponse.MaskEntry> entries, String featureType) {
        final List<ProductMaskRecord> records = new ArrayList<>();
        for (ProductMaskResponse.MaskEntry entry : entries) {
            for (String skuGuid : entry.skuGuids) {
                records.add(new ProductMaskRecord(entry.productGuid, skuGuid, entry.lastModified, featureType));
            }
        }
        return records;
    }
}
