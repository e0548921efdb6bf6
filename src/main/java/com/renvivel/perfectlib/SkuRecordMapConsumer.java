/*
 * Shared stateless RxJava BiConsumer that behaves like SkuRecordMapBiConsumer: it casts the first
 * argument to Map and the second to SkuRecord, then hands both to ApplyEffectUtility.putSkuRecord.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuRecordMapConsumer implements BiConsumer {
    private static final SkuRecordMapConsumer INSTANCE = new SkuRecordMapConsumer();

    private SkuRecordMapConsumer() {
    }

    public static BiConsumer get() {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object map, final Object skuRecord) {
        ApplyEffectUtility.putSkuRecord((Map) map, (SkuRecord) skuRecord);
    }
}
