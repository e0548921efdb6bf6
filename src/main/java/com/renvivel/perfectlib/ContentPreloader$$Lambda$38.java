/*
 * Maps each incoming File to the result of the static
 * ContentPreloader.lambda$checkMemory$39$ContentPreloader, called with the LookItem captured at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

import java.io.File;

final class ContentPreloader$$Lambda$38 implements Function {
    private final LookItem arg$1;

    private ContentPreloader$$Lambda$38(LookItem lookItem) {
        this.arg$1 = lookItem;
    }

    public static Function create(LookItem lookItem) {
        return new ContentPreloader$$Lambda$38(lookItem);
    }

    /**
     * The captured LookItem comes first and the File cast from the input comes second. Input that
     * is not a File throws ClassCastException.
     */
    public Object apply(Object obj) {
        return ContentPreloader.lambda$checkMemory$39$ContentPreloader(this.arg$1, (File) obj);
    }
}
