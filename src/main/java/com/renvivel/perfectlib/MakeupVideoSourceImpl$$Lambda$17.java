/*
 * Callable that resolves the held feature-type string and ItemSubType to a PerfectEffect name
 * through lambda$null$13.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$17 implements Callable {
    private final String arg$1;
    private final ItemSubType arg$2;

    private MakeupVideoSourceImpl$$Lambda$17(String str, ItemSubType itemSubType) {
        this.arg$1 = str;
        this.arg$2 = itemSubType;
    }

    public static Callable lambdaFactory$(String str, ItemSubType itemSubType) {
        return new MakeupVideoSourceImpl$$Lambda$17(str, itemSubType);
    }

    @Override
    public final Object call() {
        // This runs inside Observable.fromCallable, so an exception thrown during conversion
        // becomes an error signal that the MakeupVideoSourceImpl$$Lambda$18 fallback can catch.
        return MakeupVideoSourceImpl.lambda$null$13(this.arg$1, this.arg$2);
    }
}
