/*
 * Immutable value type for a Sku row. SkuDao.read builds instances from cursor columns, and
 * SkuDao.insert writes each getter back to its column.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

/**
 * One row of the Sku table: a product as it is stored once downloaded. EMPTY stands for no SKU.
 */
public final class Sku {
    /**
     * Every text field is an empty string rather than null and the time is 0, so its fields can be
     * read without null checks.
     */
    public static final Sku EMPTY = new Sku("", "", "", "", "", "", "", 0, "", "");

    private final String skuId;
    private final String guid;
    private final String name;
    private final String longName;
    private final String vendor;
    private final String featureType;
    private final String subType;
    private final long lastModified;
    private final String info;
    private final String extraInfo;

    /**
     * Package-private. The argument order follows SkuDao's COLUMNS, with the featureSubtype column
     * arriving as subType.
     */
    Sku(String skuId, String guid, String name, String longName, String vendor, String featureType, String subType,
            long lastModified, String info, String extraInfo) {
        this.skuId = skuId;
        this.guid = guid;
        this.name = name;
        this.longName = longName;
        this.vendor = vendor;
        this.featureType = featureType;
        this.subType = subType;
        this.lastModified = lastModified;
        this.info = info;
        this.extraInfo = extraInfo;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public String getVendor() {
        return vendor;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getSubType() {
        return subType;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * The SKU's info JSON, which holds its room data.
     */
    public String getRoomInfo() {
        // Returns the info column, which SkuDao.insert stores back under "info".
        return info;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
