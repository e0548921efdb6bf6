package com.renvivel.perfectlib.ph.database.ymk.skuset;

/**
 * A row of the SkuSetItem table: one SKU item of a set. The product is the SKU GUID, the SKU item
 * the item GUID.
 */
public final class SkuSetEntry {

    private final String productGuid;
    private final String skuItemGuid;
    private final SkuSet.SkuSetEntry metadata;

    SkuSetEntry(String productGuid, String skuItemGuid, SkuSet.SkuSetEntry metadata) {
        this.productGuid = productGuid;
        this.skuItemGuid = skuItemGuid;
        this.metadata = metadata;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public String getSkuItemGuid() {
        return skuItemGuid;
    }

    public SkuSet.SkuSetEntry getMetadata() {
        return metadata;
    }
}
