/*
 * Carries shade-finder product sets to callers through one getter; only code in this package can
 * construct it.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;

@Keep
@KeepPublicClassMembers
public final class ShadeFinderRecommendationResult implements RecommendationResult {

    private final List<ShadeFinderProductSet> productSets;

    /**
     * The list is stored by reference without a null check, so the getter returns that same list.
     */
    ShadeFinderRecommendationResult(List<ShadeFinderProductSet> productSets) {
        this.productSets = productSets;
    }

    public final List<ShadeFinderProductSet> getProductSets() {
        return this.productSets;
    }
}
