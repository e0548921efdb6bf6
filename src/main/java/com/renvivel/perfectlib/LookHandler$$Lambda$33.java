/*
 * Consumer that ignores its input and calls LookHandler.access$35200 with two captured maps and a
 * DownloadLooksCallback.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final class LookHandler$$Lambda$33 implements Consumer {
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final Map map2;

    private LookHandler$$Lambda$33(Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, Map map2) {
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.map2 = map2;
    }

    public static Consumer create(Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, Map map2) {
        return new LookHandler$$Lambda$33(map, downloadLooksCallback, map2);
    }

    /**
     * The maps are held by reference, so access$35200 sees whatever has been written to them up to
     * the moment this runs, not their state when the Consumer was made.
     */
    public final void accept(Object obj) {
        LookHandler.access$35200(this.map, this.downloadLooksCallback, this.map2);
    }
}
