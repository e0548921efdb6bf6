package com.renvivel.videoconsultsdk.api;

/**
 * One applied make-up as a video consultation reports it: its feature type, product, SKU,
 * palette, pattern and sub type.
 */
public final class Makeup {
    public final String featureType;
    public final String productGuid;
    public final String skuGuid;
    public final String paletteGuid;
    public final String patternGuid;
    public final String subType;

    public Makeup(String featureType, String productGuid, String skuGuid, String paletteGuid, String patternGuid, String subType) {
        this.featureType = featureType;
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.paletteGuid = paletteGuid;
        this.patternGuid = patternGuid;
        this.subType = subType;
    }
}
