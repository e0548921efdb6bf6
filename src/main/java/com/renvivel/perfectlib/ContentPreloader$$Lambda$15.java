/*
 * Maps each fun-sticker Template to the result of downloadSingleTemplate on the ContentPreloader
 * captured at creation, as a ReactiveX Function.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$15 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$15(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$15(contentPreloader);
    }

    /**
     * Whatever downloadSingleTemplate returns is passed on unchanged as the mapped value.
     */
    public Object apply(Object obj) {
        return this.arg$1.downloadSingleTemplate((ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
