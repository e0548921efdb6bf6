package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.text.TextUtils;

import com.renvivel.common.gson.GsonHelper;

/**
 * One row of the SkuItem table: an item (a shade, a style) of a SKU. The patterns an item shows
 * and its earrings or nail data are kept in its extra JSON.
 */
public final class SkuItem {
    private final String guid;
    private final String skuGuid;
    private final boolean hot;
    private final String shoppingUrl;
    private final String moreInfoUrl;
    private final String customerInfo;
    private final String thumbnail;
    private final String name;
    private final String longName;
    private final String extraInfo;
    private volatile Extra extra;

    public SkuItem(String skuGuid, SkuRecord.SkuItemInfo item) {
        this.skuGuid = skuGuid;
        guid = item.itemGUID;
        hot = item.isHot;
        shoppingUrl = item.shoppingUrl;
        moreInfoUrl = item.moreInfoUrl;
        customerInfo = item.customerInfo;
        thumbnail = item.itemThumbnailPath;
        name = item.itemName;
        longName = item.itemLongName;
        extraInfo = item.extraData != null ? GsonHelper.GSON.toJson(item.extraData) : "";
    }

    /**
     * An item as read back from its row.
     */
    SkuItem(String guid, String skuGuid, boolean hot, String shoppingUrl, String moreInfoUrl, String customerInfo,
            String thumbnail, String name, String longName, String extraInfo) {
        this.guid = guid;
        this.skuGuid = skuGuid;
        this.hot = hot;
        this.shoppingUrl = shoppingUrl;
        this.moreInfoUrl = moreInfoUrl;
        this.customerInfo = customerInfo;
        this.thumbnail = thumbnail;
        this.name = name;
        this.longName = longName;
        this.extraInfo = extraInfo != null ? extraInfo : "";
    }

    public String getGuid() {
        return guid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public boolean isHot() {
        return hot;
    }

    public String getShoppingUrl() {
        return shoppingUrl;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    /**
     * The name shown when the item has none of its own.
     */
    public String getFallbackName() {
        return longName;
    }

    /**
     * The extra JSON as stored; empty when the item has none.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * The extra JSON read once; null when the item has none.
     */
    public Extra getExtra() {
        if (extra == null && !TextUtils.isEmpty(extraInfo)) {
            extra = GsonHelper.GSON.fromJson(extraInfo, Extra.class);
        }
        return extra;
    }

    public String getPatternGuid() {
        final Extra extra = getExtra();
        return extra != null && extra.pattern != null ? extra.pattern.guid : null;
    }

    /**
     * The pattern of an accessory (ring, bracelet, watch).
     */
    public String getAccessoryPatternGuid() {
        final Extra extra = getExtra();
        return extra != null && extra.patternGeneral != null ? extra.patternGeneral.guid : null;
    }

    /**
     * The flat pattern of a 3D eyewear.
     */
    public String getPattern2dGuid() {
        final Extra extra = getExtra();
        return extra != null && extra.pattern2D != null ? extra.pattern2D.guid : null;
    }

    public static final class Extra {
        public PatternRef pattern;
        public PatternRef patternGeneral;
        public PatternRef pattern2D;
        public SkuRecord.SkuItemInfo.EarringsOrNail earringsOrNail;

        public static final class PatternRef {
            public String guid;
        }
    }
}
