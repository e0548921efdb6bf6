/*
 * Runnable that defers writing sku mappings: when run, it passes the captured mapping list and
 * SQLiteDatabase to SkuHandler.insertSkuMappings on whatever thread executes it.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$115 implements Runnable {
    private final List responseSkuMapping;
    private final SQLiteDatabase writableDatabase;

    /**
     * Parameters arrive as (list, database) and are forwarded to insertSkuMappings in that same
     * order.
     */
    private SkuHandler$$Lambda$115(List list, SQLiteDatabase database) {
        this.responseSkuMapping = list;
        this.writableDatabase = database;
    }

    public static Runnable of(List list, SQLiteDatabase database) {
        return new SkuHandler$$Lambda$115(list, database);
    }

    @Override
    public final void run() {
        SkuHandler.insertSkuMappings(this.responseSkuMapping, this.writableDatabase);
    }
}
