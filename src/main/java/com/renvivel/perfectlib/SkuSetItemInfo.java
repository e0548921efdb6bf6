/*
 * Pairs one SKU-set entry with its product and SKU and fixes that entry's color, intensity and
 * order at construction. The color is taken by index from the SKU's color list, as provided by
 * SkuInfo.getColorIds.
 */
package com.renvivel.perfectlib;

import static com.renvivel.thirdparty.com.google.common.base.Preconditions.checkNotNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;

import java.util.List;

/**
 * SKU set item
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetItemInfo {
    private final ProductInfo productInfo;
    private final SkuInfo skuInfo;
    private final int colorId;
    private final int intensity;
    private final int order;

    /**
     * checkNotNull throws NullPointerException if the product or SKU is null.
     */
    SkuSetItemInfo(ProductInfo productInfo, SkuInfo skuInfo, SkuSet.SkuSetEntry entry) {
        this.productInfo = checkNotNull(productInfo);
        this.skuInfo = checkNotNull(skuInfo);
        final List<Integer> colorIds = SkuInfo.getColorIds(skuInfo);
        final int colorIdx = entry.getColorIndex();
        // An index outside the list gives 0. With colors [a, b], index 1 gives b, while index 2 or
        // -1 gives 0; a Pattern SKU's list is empty, so it always gives 0.
        this.colorId = colorIdx >= 0 && colorIdx < colorIds.size() ? colorIds.get(colorIdx) : 0;
        this.intensity = entry.getIntensity();
        this.order = entry.getOrder();
    }

    /**
     * Returns a {@link ProductInfo} to provide product-level info.
     */
    public final ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Returns a {@link SkuInfo} to provide SKU-level info.
     */
    public final SkuInfo getSkuInfo() {
        return skuInfo;
    }
}
