/*
 * RxJava Consumer that, for every value it receives, calls ApplyEffectUtility.handleLookItem on
 * the LookItem captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class LookItemConsumer implements Consumer {
    private final LookItem lookItem;

    private LookItemConsumer(final LookItem lookItem) {
        this.lookItem = lookItem;
    }

    public static Consumer create(LookItem lookItem) {
        return new LookItemConsumer(lookItem);
    }

    @Override
    public final void accept(final Object o) {
        // The received value is ignored, so the same look item is handled once for each emission.
        ApplyEffectUtility.handleLookItem(lookItem);
    }
}
