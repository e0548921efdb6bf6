/*
 * Holds an immutable copy of a survey's chosen answers and serializes them as a JSON string array
 * through the shared Gson instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Represents an answer for a survey question.
 */
@Keep
@KeepPublicClassMembers
public final class SurveyAnswer {
    /**
     * Answer choices.
     */
    private final List<String> answers;

    public SurveyAnswer(List<String> answers) {
        // ImmutableList.copyOf throws NullPointerException for a null list or any null element.
        this.answers = ImmutableList.copyOf(answers);
    }

    final String toJson() {
        // The TypeToken carries the List<String> element type to Gson, e.g. ["A","B"].
        return GsonHelper.GSON.toJson(answers, new TypeToken<List<String>>() {}.getType());
    }
}
