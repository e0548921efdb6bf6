/*
 * Holds one link between a SKU and a tag (feature type, mapped id, tag id, raw-SKU flag and SKU
 * GUID) as an unchanging value made through builder(). Only the SKU GUID has a getter; the other
 * fields are package-private.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

/**
 * A row of the GenericTagGuid table: a SKU carrying a tag. The mapped id is the SKU's sub type
 * keyword; a raw SKU is stored with the Is3d flag.
 */
public final class GenericTagSku {

    final String featureType;
    final String mappedId;
    final long tagId;
    final boolean rawSku;
    private final String skuGuid;

    /**
     * Values are copied at construction, so later Builder changes leave a built value as it is.
     */
    private GenericTagSku(Builder builder) {
        featureType = builder.featureType;
        mappedId = builder.mappedId;
        tagId = builder.tagId;
        rawSku = builder.rawSku;
        skuGuid = builder.skuGuid;
    }

    /**
     * Returns a fresh Builder on each call.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public static final class Builder {
        /**
         * Unset strings default to empty, the tag id to 0 and rawSku to false.
         */
        private String featureType = "";
        private String mappedId = "";
        private long tagId;
        private boolean rawSku;
        private String skuGuid = "";

        public Builder setFeatureType(String featureType) {
            this.featureType = featureType;
            return this;
        }

        public Builder setMappedId(String mappedId) {
            this.mappedId = mappedId;
            return this;
        }

        public Builder setTagId(long tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder setRawSku(boolean rawSku) {
            this.rawSku = rawSku;
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        /**
         * Each call makes a new value, so one Builder can produce several.
         */
        public GenericTagSku build() {
            return new GenericTagSku(this);
        }
    }
}
