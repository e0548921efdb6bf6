/*
 * Function bound to one LookHandler that maps each LookItem through LookHandler.access$45400.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final class LookHandler$$Lambda$20 implements Function {
    private final LookHandler lookHandler;

    private LookHandler$$Lambda$20(LookHandler lookHandler) {
        this.lookHandler = lookHandler;
    }

    public static Function create(LookHandler lookHandler) {
        return new LookHandler$$Lambda$20(lookHandler);
    }

    /**
     * The handler is passed explicitly, so each created Function stays tied to the handler given
     * to create, even when several handlers exist.
     */
    public final Object apply(Object obj) {
        return LookHandler.access$45400(this.lookHandler, (LookItem) obj);
    }
}
