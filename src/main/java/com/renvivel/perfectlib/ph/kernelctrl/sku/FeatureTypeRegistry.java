package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feature types whose SKUs the SDK syncs with its server.
 */
public final class FeatureTypeRegistry {

    private static final List<String> SKU_FEATURE_TYPES;
    private static final List<String> FEATURE_TYPES;

    static {
        final List<String> skuTypes = new ArrayList<>();
        for (SkuBeautyMode.FeatureType type : SkuBeautyMode.FeatureType.values()) {
            if (type != SkuBeautyMode.FeatureType.UNDEFINED && type != SkuBeautyMode.FeatureType.BACKGROUND) {
                skuTypes.add(type.toString());
            }
        }
        SKU_FEATURE_TYPES = Collections.unmodifiableList(skuTypes);
        final List<String> types = new ArrayList<>(skuTypes);
        types.add(SkuBeautyMode.FeatureType.BACKGROUND.toString());
        FEATURE_TYPES = Collections.unmodifiableList(types);
    }

    private FeatureTypeRegistry() {
    }

    /**
     * Every synced feature type: the SKU ones and the background.
     */
    public static List<String> getFeatureTypes() {
        return FEATURE_TYPES;
    }

    /**
     * The make-up and accessory feature types, which have SKU trees and SKU tags.
     */
    public static List<String> getSkuFeatureTypes() {
        return SKU_FEATURE_TYPES;
    }
}
