package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Represents the skin type analysis result.
 */
@Keep
@KeepPublicClassMembers
public final class SkinTypeAnalysisData
{
    private final String feature;
    private final SkinType skinType;

    /**
     * Both values are stored as given, with no null check, so the getters may return null.
     */
    SkinTypeAnalysisData(String feature, SkinType skinType)
    {
        this.feature = feature;
        this.skinType = skinType;
    }

    /**
     * Gets the feature category.
     *
     * @return The feature category.
     */
    public String getFeature()
    {
        return feature;
    }

    /**
     * Gets the skin type.
     *
     * @return the skin type.
     */
    public SkinType getSkinType()
    {
        return skinType;
    }
}
