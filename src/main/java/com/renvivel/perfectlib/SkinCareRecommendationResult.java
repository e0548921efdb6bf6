/*
 * Read-only result that pairs recommended products with an extra-info string. Both are stored
 * exactly as they are passed to the package-private constructor, so getProducts returns the same
 * list object, nulls included.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;

@Keep
@KeepPublicClassMembers
public final class SkinCareRecommendationResult implements RecommendationResult {
    private final List<SkinCareProduct> products;
    private final String extraInfo;

    SkinCareRecommendationResult(List<SkinCareProduct> products, String extraInfo) {
        this.products = products;
        this.extraInfo = extraInfo;
    }

    /**
     * Get the extra information of the recommendation.
     *
     * @return the extra information.
     */
    public final String getExtraInfo() {
        return extraInfo;
    }

    public final List<SkinCareProduct> getProducts() {
        return products;
    }
}
