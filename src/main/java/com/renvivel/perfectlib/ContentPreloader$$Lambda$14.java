/*
 * Tests a fun-sticker Template as a ReactiveX Predicate by handing the captured preloader and the
 * Template to the static ContentPreloader.lambda$downloadFunSticker$12$ContentPreloader.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

final class ContentPreloader$$Lambda$14 implements Predicate {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$14(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    /**
     * Each call builds a new predicate, so separate preloaders never share one.
     */
    public static Predicate create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$14(contentPreloader);
    }

    public boolean test(Object obj) {
        return ContentPreloader.lambda$downloadFunSticker$12$ContentPreloader(this.arg$1, (ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
