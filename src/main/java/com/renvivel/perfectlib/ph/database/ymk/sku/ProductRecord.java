/*
 * Value type for ProductMaskList rows. It is built either by fromEntries from a product list
 * response or by ProductTables from a cursor, and ProductTables.insert writes it back.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.ProductListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the ProductMaskList table: a product the mask lets through.
 */
public final class ProductRecord {

    private final String guid;
    private final long lastModified;
    /**
     * Package-private with no getter; ProductTables.insert reads it directly.
     */
    final String featureType;

    ProductRecord(String guid, long lastModified, String featureType) {
        this.guid = guid;
        this.lastModified = lastModified;
        this.featureType = featureType;
    }

    /**
     * Gives one record per entry, in list order, each tagged with the same feature type.
     */
    public static List<ProductRecord> fromEntries(List<ProductListResponse.ProductListEntry> entries, String featureType) {
        final List<ProductRecord> records = new ArrayList<>();
        for (ProductListResponse.ProductListEntry entry : entries) {
            records.add(new ProductRecord(entry.getGuid(), entry.getLastModified(), featureType));
        }
        return records;
    }

    public String getGuid() {
        return guid;
    }

    public long getLastModified() {
        return lastModified;
    }
}
