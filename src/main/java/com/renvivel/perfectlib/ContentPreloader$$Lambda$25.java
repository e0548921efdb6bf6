/*
 * Maps each Map, as a ReactiveX Function, to the result of the static
 * ContentPreloader.parseFromJSON, passing along the preloader captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.util.Map;

final class ContentPreloader$$Lambda$25 implements Function {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$25(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$25(contentPreloader);
    }

    /**
     * The raw Map cast does not check key or value types; parseFromJSON receives the map as given.
     */
    public Object apply(Object obj) {
        return ContentPreloader.parseFromJSON(this.arg$1, (Map) obj);
    }
}
