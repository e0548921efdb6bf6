/*
 * Shared stateless RxJava BiConsumer that adds a SkuRecord to a Map through
 * ApplyEffectUtility.putSkuRecord. Its shape fits a collect step, where the map is the accumulator
 * and the record is the next item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.thirdparty.io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuRecordMapBiConsumer implements BiConsumer {
    private static final SkuRecordMapBiConsumer INSTANCE = new SkuRecordMapBiConsumer();

    private SkuRecordMapBiConsumer() {
    }

    public static BiConsumer get() {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object map, final Object skuRecord) {
        ApplyEffectUtility.putSkuRecord((Map) map, (SkuRecord) skuRecord);
    }
}
