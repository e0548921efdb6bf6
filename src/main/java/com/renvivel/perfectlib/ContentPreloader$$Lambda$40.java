/*
 * Binds a LookItem and a File. Whatever the input, it returns the result of the static
 * ContentPreloader.lambda$checkMemory$40$ContentPreloader called with those two values.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.io.File;

final class ContentPreloader$$Lambda$40 implements Function {
    private final LookItem arg$1;
    private final File arg$2;

    private ContentPreloader$$Lambda$40(LookItem lookItem, File file) {
        this.arg$1 = lookItem;
        this.arg$2 = file;
    }

    public static Function create(LookItem lookItem, File file) {
        return new ContentPreloader$$Lambda$40(lookItem, file);
    }

    /**
     * The incoming value is ignored, so the result depends only on the captured LookItem and File.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$checkMemory$40$ContentPreloader(this.arg$1, this.arg$2);
    }
}
