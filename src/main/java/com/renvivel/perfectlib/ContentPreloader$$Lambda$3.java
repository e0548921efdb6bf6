/*
 * Passes each Long to the static ContentPreloader.lambda$cleanCacheIfOverSize$1$ContentPreloader
 * as a ReactiveX Consumer, through one shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ContentPreloader$$Lambda$3 implements Consumer {
    private static final ContentPreloader$$Lambda$3 instance = new ContentPreloader$$Lambda$3();

    private ContentPreloader$$Lambda$3() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * A value that is not a Long throws ClassCastException at the cast.
     */
    public void accept(Object obj) {
        ContentPreloader.lambda$cleanCacheIfOverSize$1$ContentPreloader((Long) obj);
    }
}
