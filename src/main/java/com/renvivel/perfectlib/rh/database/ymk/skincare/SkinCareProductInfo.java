package com.renvivel.perfectlib.rh.database.ymk.skincare;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.thirdparty.com.google.gson.JsonElement;

/**
 * A skin care product row of the SDK's database: the product as the server described it (its
 * payload) and when the server last changed it.
 */
public final class SkinCareProductInfo {

    public final String productId;
    public final long lastModified;
    private final String payload;

    SkinCareProductInfo(String productId, long lastModified, String payload) {
        this.productId = productId;
        this.lastModified = lastModified;
        this.payload = payload;
    }

    public Info getInfo() {
        return GsonHelper.GSON.fromJson(payload, Info.class);
    }

    @Gsonlizable
    public static final class Info {
        public String productId;
        public String productName;
        public String imageUrl;
        public String upc;
        public String detailUrl;
        public String productType;
        public String brandName;
        public JsonElement customInfo;
    }
}
