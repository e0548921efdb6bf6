/*
 * Error Consumer that passes a DownloadLooksCallback, two captured maps and the received Throwable
 * to LookHandler.access$7000.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.Map;

final class LookHandler$$Lambda$34 implements Consumer {
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final Map map;
    private final Map map2;

    /**
     * The parameter order here is callback, map, map2, whereas LookHandler$$Lambda$33 takes map,
     * callback, map2; both raw maps are stored by reference.
     */
    private LookHandler$$Lambda$34(LookHandler.DownloadLooksCallback downloadLooksCallback, Map map, Map map2) {
        this.downloadLooksCallback = downloadLooksCallback;
        this.map = map;
        this.map2 = map2;
    }

    public static Consumer create(LookHandler.DownloadLooksCallback downloadLooksCallback, Map map, Map map2) {
        return new LookHandler$$Lambda$34(downloadLooksCallback, map, map2);
    }

    public final void accept(Object obj) {
        // The Throwable cast makes any input that is not a Throwable fail with ClassCastException.
        LookHandler.access$7000(this.downloadLooksCallback, this.map, this.map2, (Throwable) obj);
    }
}
