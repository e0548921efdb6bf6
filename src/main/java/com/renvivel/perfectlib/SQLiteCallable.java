/*
 * Defers a database write: it captures an Iterable of effects and an SQLiteDatabase, and passes
 * both to ApplyEffectUtility.writeToDatabase only when call() runs, returning its result.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

final class SQLiteCallable implements Callable {
    private final Iterable effects;
    private final SQLiteDatabase database;

    private SQLiteCallable(final Iterable effects, final SQLiteDatabase database) {
        this.effects = effects;
        this.database = database;
    }

    public static Callable create(final Iterable effects, final SQLiteDatabase database) {
        return new SQLiteCallable(effects, database);
    }

    @Override
    public final Object call() {
        // Each call repeats the write with the same captured iterable and database.
        return ApplyEffectUtility.writeToDatabase(effects, database);
    }
}
