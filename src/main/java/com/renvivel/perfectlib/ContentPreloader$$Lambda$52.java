/*
 * Runnable that keeps an SQLiteDatabase and a String from the factory and, when run, passes both
 * to ContentPreloader.access$49800; run returns nothing, and exceptions propagate to its caller.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final /* synthetic */ class ContentPreloader$$Lambda$52 implements Runnable {
    private final SQLiteDatabase arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$52(SQLiteDatabase sQLiteDatabase, String str) {
        this.arg$1 = sQLiteDatabase;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(SQLiteDatabase sQLiteDatabase, String str) {
        return new ContentPreloader$$Lambda$52(sQLiteDatabase, str);
    }

    public final void run() {
        ContentPreloader.access$49800(this.arg$1, this.arg$2);
    }
}
