/*
 * Merges each incoming Map into one captured Map and returns that same instance, so repeated
 * applications accumulate entries.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$63 implements Function {
    private final Map arg$1;

    private SkinCare3RecommendationHandler$$Lambda$63(Map map) {
        this.arg$1 = map;
    }

    public static Function lambdaFactory$(Map map) {
        return new SkinCare3RecommendationHandler$$Lambda$63(map);
    }

    @Override
    public Object apply(Object obj) {
        Map map = this.arg$1;
        // For a key already present, the newer value replaces the older one.
        map.putAll((Map) obj);
        return map;
    }
}
