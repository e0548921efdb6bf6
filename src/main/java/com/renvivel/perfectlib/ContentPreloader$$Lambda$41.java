/*
 * Binds a ContentPreloader and a LookItem. Each time it accepts a value, it calls the static
 * ContentPreloader.lambda$downloadMakeUpItem$6$ContentPreloader with those two.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class ContentPreloader$$Lambda$41 implements Consumer {
    private final ContentPreloader arg$1;
    private final LookItem arg$2;

    private ContentPreloader$$Lambda$41(ContentPreloader contentPreloader, LookItem lookItem) {
        this.arg$1 = contentPreloader;
        this.arg$2 = lookItem;
    }

    public static Consumer create(ContentPreloader contentPreloader, LookItem lookItem) {
        return new ContentPreloader$$Lambda$41(contentPreloader, lookItem);
    }

    /**
     * The accepted value is ignored, so each element only triggers the call with the same captured
     * pair.
     */
    public void accept(Object obj) {
        ContentPreloader.lambda$downloadMakeUpItem$6$ContentPreloader(this.arg$1, this.arg$2);
    }
}
