/*
 * Action that calls SkuHandler.lambda$null$51 with a DownloadSkuSetsCallback and two Maps, all
 * captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$97 implements Action {
    private final SkuHandler.DownloadSkuSetsCallback arg$1;
    private final Map arg$2;
    private final Map arg$3;

    private SkuHandler$$Lambda$97(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, Map map, Map map2) {
        this.arg$1 = downloadSkuSetsCallback;
        this.arg$2 = map;
        this.arg$3 = map2;
    }

    public static Action lambdaFactory$(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, Map map, Map map2) {
        return new SkuHandler$$Lambda$97(downloadSkuSetsCallback, map, map2);
    }

    @Override
    public void run() {
        // Only references to the maps were captured, so the handler sees their contents as they
        // stand when run() fires, including entries added after creation.
        SkuHandler.lambda$null$51(this.arg$1, this.arg$2, this.arg$3);
    }
}
