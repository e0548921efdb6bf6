/*
 * Function that maps each LookItem through LookHandler.access$47700 together with one captured
 * map.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class LookHandler$$Lambda$40 implements Function {
    private final Map map;

    private LookHandler$$Lambda$40(Map map) {
        // Held by reference, so every application of this Function works with the same map
        // instance.
        this.map = map;
    }

    public static Function create(Map map) {
        return new LookHandler$$Lambda$40(map);
    }

    public final Object apply(Object obj) {
        return LookHandler.access$47700(this.map, (LookItem) obj);
    }
}
