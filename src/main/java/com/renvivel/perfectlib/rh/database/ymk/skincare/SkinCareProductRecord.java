package com.renvivel.perfectlib.rh.database.ymk.skincare;

/**
 * A skin care product row of the SDK's database.
 */
public final class SkinCareProductRecord {

    public final String productId;

    public SkinCareProductRecord(String productId) {
        this.productId = productId;
    }
}
