/*
 * Consumer that forwards each emitted List, together with the captured GetListCallback, to
 * LookHandler.access$13900.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.util.List;

final class LookHandler$$Lambda$21 implements Consumer {
    private final LookHandler.GetListCallback getListCallback;

    private LookHandler$$Lambda$21(LookHandler.GetListCallback getListCallback) {
        this.getListCallback = getListCallback;
    }

    public static Consumer create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$21(getListCallback);
    }

    /**
     * The cast is to the raw List type, so the types of the elements are not checked at this
     * point.
     */
    public final void accept(Object obj) {
        LookHandler.access$13900(this.getListCallback, (List) obj);
    }
}
