/*
 * Stateless BiConsumer that passes its first argument as a Map and its second as a SkuRecord to
 * ApplyEffectUtility.putSkuRecord, through one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final class PutSkuRecord
implements BiConsumer {
    private static final PutSkuRecord INSTANCE = new PutSkuRecord();

    public static BiConsumer create() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object object, Object object2) {
        // Argument order matters: swapped arguments fail the casts.
        ApplyEffectUtility.putSkuRecord((Map)object, (SkuRecord)object2);
    }

    private PutSkuRecord() {}
}
