/*
 * Reactivex Consumer that receives android.util.Pair items and hands each one, with the stored
 * Multimap, to SkuHandler.lambda$null$77. The Multimap is shared by reference, so any change the
 * target makes to it persists across items.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkuHandler$$Lambda$197 implements Consumer {
    private final Multimap arg$1;

    private SkuHandler$$Lambda$197(Multimap multimap) {
        this.arg$1 = multimap;
    }

    public static Consumer lambdaFactory$(Multimap multimap) {
        return new SkuHandler$$Lambda$197(multimap);
    }

    @Override
    public final void accept(Object x$0) {
        SkuHandler.lambda$null$77(this.arg$1, (Pair) x$0);
    }
}
