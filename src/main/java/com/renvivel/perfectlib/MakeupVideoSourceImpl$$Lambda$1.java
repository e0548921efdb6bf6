/*
 * Callable that resolves a palette GUID by forwarding the SKU, palette and pattern GUIDs, in that
 * order, to MakeupVideoSourceImpl.lambda$null$2.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$1 implements Callable {
    private String arg$1;
    private String arg$2;
    private String arg$3;

    @Override
    public final Object call() {
        return MakeupVideoSourceImpl.lambda$null$2(this.arg$1, this.arg$2, this.arg$3);
    }
}
