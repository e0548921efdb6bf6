/*
 * Passes a HashMap and a LookVersions.LookVersion to the static
 * ContentPreloader.lambda$downloadLook$26$ContentPreloader as a ReactiveX BiConsumer, through one
 * shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.HashMap;

final class ContentPreloader$$Lambda$43 implements BiConsumer {
    private static final ContentPreloader$$Lambda$43 instance = new ContentPreloader$$Lambda$43();

    private ContentPreloader$$Lambda$43() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    /**
     * The first argument must be a HashMap and the second a LookVersion; either wrong type throws
     * ClassCastException.
     */
    public void accept(Object obj, Object obj2) {
        ContentPreloader.lambda$downloadLook$26$ContentPreloader((HashMap) obj, (ContentPreloader.LookVersions.LookVersion) obj2);
    }
}
