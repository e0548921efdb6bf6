/*
 * TypeToken subclass that fixes the generic type List<Long>, so Gson can recover it at runtime,
 * for example to read the JSON array [1,2] as a list of Long.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.gson.reflect.TypeToken;

import java.util.List;

class SkinCare3RecommendationHandler$RecommendationSetting$1 extends TypeToken<List<Long>> {
    private SkinCare3RecommendationHandler.RecommendationSetting setting;

    SkinCare3RecommendationHandler$RecommendationSetting$1(SkinCare3RecommendationHandler.RecommendationSetting setting) {
        this.setting = setting;
    }
}
