/*
 * Stateless Action whose run() calls SkuHandler.access$55300 with no arguments. get$Lambda()
 * returns one instance shared by every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Action;

final class SkuHandler$$Lambda$167 implements Action {
    private static final SkuHandler$$Lambda$167 instance = new SkuHandler$$Lambda$167();

    private SkuHandler$$Lambda$167() {
    }

    public static Action get$Lambda() {
        return instance;
    }

    @Override
    public final void run() {
        SkuHandler.access$55300();
    }
}
