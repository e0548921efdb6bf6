/*
 * Tests a fun-sticker Template with the static
 * ContentPreloader.lambda$downloadFunSticker$11$ContentPreloader as a ReactiveX Predicate, using
 * one shared instance because no value is captured.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class ContentPreloader$$Lambda$13 implements Predicate {
    private static final ContentPreloader$$Lambda$13 instance = new ContentPreloader$$Lambda$13();

    private ContentPreloader$$Lambda$13() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    /**
     * Any input that is not a Template fails the cast with ClassCastException.
     */
    public boolean test(Object obj) {
        return ContentPreloader.lambda$downloadFunSticker$11$ContentPreloader((ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
