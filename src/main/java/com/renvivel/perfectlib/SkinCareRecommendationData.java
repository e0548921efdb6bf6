package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class SkinCareRecommendationData implements RecommendationData {
    final List<SkinAnalysisData> skinAnalysisData;
    final int category;
    final SurveyAnswer surveyAnswer;

    private int level;

    /**
     * Create the skincare recommendation data.
     *
     * @param skinAnalysisData skin analysis data
     * @param category         The category of recommendation.
     * @param level            The level of recommendation.
     * @param surveyAnswer     The survey answer of a user.
     */
    public SkinCareRecommendationData(List<SkinAnalysisData> skinAnalysisData,
                                      int category,
                                      int level,
                                      SurveyAnswer surveyAnswer) {
        // A null list throws NullPointerException. The list is copied so it cannot be changed
        // later. surveyAnswer may be null.
        this.skinAnalysisData = ImmutableList.copyOf((Iterable<SkinAnalysisData>) Objects.requireNonNull(skinAnalysisData, "skinAnalysisData can't be null"));
        this.surveyAnswer = surveyAnswer;
        this.category = category;
        this.level = level;
    }
}
