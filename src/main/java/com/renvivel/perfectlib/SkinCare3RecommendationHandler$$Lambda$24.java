/*
 * Finishes the product download without applying its result at once. It wraps the incoming Map
 * with the captured map, list and Multimap in a SkinCare3RecommendationHandler$$Lambda$64 step,
 * stores that step in the shared AtomicReference, and logs the end.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$24 implements Consumer {
    /**
     * Shared with the completing step; set replaces any step stored earlier, so only the last one
     * stored remains to be run.
     */
    private final AtomicReference reference;
    private final Map map;
    private final List list;
    private final Multimap multimap;

    private SkinCare3RecommendationHandler$$Lambda$24(AtomicReference reference, Map map, List list,
                                                      Multimap multimap) {
        this.reference = reference;
        this.map = map;
        this.list = list;
        this.multimap = multimap;
    }

    public static Consumer create(AtomicReference reference, Map map, List list, Multimap multimap) {
        return new SkinCare3RecommendationHandler$$Lambda$24(reference, map, list, multimap);
    }

    @Override
    public void accept(Object obj) {
        // Stores the step that runs later, when the sync is completed
        this.reference.set(SkinCare3RecommendationHandler$$Lambda$64.create((Map) obj, this.map, this.list, this.multimap));
        Log.debug("SkinCare3RecommendationHandler", "[downloadProducts] end");
    }
}
