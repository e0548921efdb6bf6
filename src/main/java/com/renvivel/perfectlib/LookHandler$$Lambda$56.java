/*
 * Packages a List and an SQLiteDatabase into a Runnable that, when run, passes both to
 * LookHandler.access$32400.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$56 implements Runnable {
    private final List arg$1;
    /**
     * Captured at creation and handed over unchanged at run time, however much later that happens.
     */
    private final SQLiteDatabase arg$2;

    private LookHandler$$Lambda$56(List list, SQLiteDatabase sQLiteDatabase) {
        this.arg$1 = list;
        this.arg$2 = sQLiteDatabase;
    }

    public static Runnable lambdaFactory$(List list, SQLiteDatabase sQLiteDatabase) {
        return new LookHandler$$Lambda$56(list, sQLiteDatabase);
    }

    @Override
    public void run() {
        LookHandler.access$32400(this.arg$1, this.arg$2);
    }
}
