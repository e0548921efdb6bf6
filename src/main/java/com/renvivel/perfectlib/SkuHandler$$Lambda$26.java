/*
 * RxJava Action whose run passes a progress callback and a map, both fixed at creation, to
 * SkuHandler.access$61900.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressCallback;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$26 implements Action {
    private final ProgressCallback arg$1;
    private final Map arg$2;

    private SkuHandler$$Lambda$26(ProgressCallback progressCallback, Map map) {
        this.arg$1 = progressCallback;
        this.arg$2 = map;
    }

    public static Action create(ProgressCallback progressCallback, Map map) {
        return new SkuHandler$$Lambda$26(progressCallback, map);
    }

    /**
     * Run takes no input, and because the map is held by reference, each run sees the map's
     * contents at that moment rather than at creation.
     */
    public final void run() {
        SkuHandler.access$61900(this.arg$1, this.arg$2);
    }
}
