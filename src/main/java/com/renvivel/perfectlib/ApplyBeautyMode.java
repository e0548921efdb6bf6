/*
 * Defers a call to SkuHandler.applyBeautyMode behind a Runnable: create captures the handler, a
 * record map, a sku string, a BeautyMode, a SkuRecord and a flag, and run forwards them in that
 * order.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Map;

final class ApplyBeautyMode
implements Runnable {
    private final SkuHandler handler;
    private final Map skuRecords;
    private final String sku;
    private final BeautyMode mode;
    private final SkuRecord record;
    private final boolean flag;

    private ApplyBeautyMode(SkuHandler skuHandler, Map map, String string, BeautyMode beautyMode, SkuRecord skuRecord, boolean bl) {
        this.handler = skuHandler;
        this.skuRecords = map;
        this.sku = string;
        this.mode = beautyMode;
        this.record = skuRecord;
        this.flag = bl;
    }

    public static Runnable create(SkuHandler skuHandler, Map map, String string, BeautyMode beautyMode, SkuRecord skuRecord, boolean bl) {
        return new ApplyBeautyMode(skuHandler, map, string, beautyMode, skuRecord, bl);
    }

    @Override
    public final void run() {
        // The map is held by reference, not copied, so this call sees its contents as they are
        // when run executes, not as they were when create was called.
        SkuHandler.applyBeautyMode(this.handler, this.skuRecords, this.sku, this.mode, this.record, this.flag);
    }
}
