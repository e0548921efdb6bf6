/*
 * Runnable holding a SQLiteDatabase handle and passing it to SkuHandler.clearMappingDatabase when
 * run; the handle is captured at creation, and the work happens on whichever thread calls run.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final /* synthetic */ class SkuHandler$$Lambda$114 implements Runnable {
    private final SQLiteDatabase database;

    private SkuHandler$$Lambda$114(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable of(SQLiteDatabase database) {
        return new SkuHandler$$Lambda$114(database);
    }

    @Override
    public final void run() {
        SkuHandler.clearMappingDatabase(this.database);
    }
}
