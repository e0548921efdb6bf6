package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

/**
 * {@link ShadeFinderRecommendationData} provides all of the data that can be recommended for products. It implements
 * {@link RecommendationData}
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderRecommendationData implements RecommendationData {
    /**
     * Package-private so code in this package reads the data directly; the constructor guarantees
     * neither field is null.
     */
    final ShadeFinderData shadeFinderData;
    final ShadeFinderDeltaE shadeFinderDeltaE;

    /**
     * @param shadeFinderData   The required {@link ShadeFinderData} object that represents the ShadeFinder data to be
     *                          used for the recommendation
     * @param shadeFinderDeltaE The required {@link ShadeFinderDeltaE} object that represents the Delta E data to be
     *                          used for the recommendation
     */
    public ShadeFinderRecommendationData(final ShadeFinderData shadeFinderData,
                                         final ShadeFinderDeltaE shadeFinderDeltaE)
    {
        // Each argument is checked before it is stored, so a null fails here with a
        // NullPointerException and its message rather than later during recommendation.
        Objects.requireNonNull(shadeFinderData, "shadeFinderData can't be null");
        this.shadeFinderData = shadeFinderData;
        Objects.requireNonNull(shadeFinderDeltaE, "shadeFinderDeltaE can't be null");
        this.shadeFinderDeltaE = shadeFinderDeltaE;
    }
}
