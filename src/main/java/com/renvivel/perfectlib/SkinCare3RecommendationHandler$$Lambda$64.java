/*
 * Defers a call to SkinCare3RecommendationHandler.access$25000 until RxJava runs this Action,
 * passing the two captured maps, the list and the Multimap in their captured order.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.util.List;
import java.util.Map;

final /* synthetic */ class SkinCare3RecommendationHandler$$Lambda$64 implements Action {
    private final Map arg$1;
    private final Map arg$2;
    private final List arg$3;
    private final Multimap arg$4;

    private SkinCare3RecommendationHandler$$Lambda$64(Map map, Map map2, List list, Multimap multimap) {
        this.arg$1 = map;
        this.arg$2 = map2;
        this.arg$3 = list;
        this.arg$4 = multimap;
    }

    public static Action lambdaFactory$(Map map, Map map2, List list, Multimap multimap) {
        return new SkinCare3RecommendationHandler$$Lambda$64(map, map2, list, multimap);
    }

    @Override
    public void run() {
        // Both Map arguments share a type, so swapping them at the factory call would still
        // compile; their order must match access$25000.
        SkinCare3RecommendationHandler.access$25000(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
