/*
 * Passes each List to the static ContentPreloader.lambda$downloadLook$27$ContentPreloader as a
 * ReactiveX Consumer, through one shared instance that holds no state.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class ContentPreloader$$Lambda$27 implements Consumer {
    private static final ContentPreloader$$Lambda$27 instance = new ContentPreloader$$Lambda$27();

    private ContentPreloader$$Lambda$27() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    /**
     * The raw List cast leaves element types unchecked.
     */
    public void accept(Object obj) {
        ContentPreloader.lambda$downloadLook$27$ContentPreloader((List) obj);
    }
}
