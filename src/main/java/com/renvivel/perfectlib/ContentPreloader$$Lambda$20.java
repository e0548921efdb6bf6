/*
 * Passes each List to the static ContentPreloader.lambda$downloadEyelashLook$20$ContentPreloader
 * as a ReactiveX Consumer, through one shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class ContentPreloader$$Lambda$20 implements Consumer {
    private static final ContentPreloader$$Lambda$20 instance = new ContentPreloader$$Lambda$20();

    private ContentPreloader$$Lambda$20() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * The value is cast to a raw List, so its element types are not checked here.
     */
    public void accept(Object obj) {
        ContentPreloader.lambda$downloadEyelashLook$20$ContentPreloader((List) obj);
    }
}
