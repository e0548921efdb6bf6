/*
 * Base for DAOs whose rows carry a feature type in the Type column. Subclasses supply the row
 * mapping through toValues and fromCursor, and this class runs the SQL. Deletes and inserts target
 * DatabaseOpenHelper.liveTableName(db, table), while query reads the table name as given.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What the three tag tables share: rows keyed by feature type (the Type column), written to the
 * live table, read through the union view.
 */
abstract class TagTable<T> {

    private final String table;

    TagTable(String table) {
        this.table = table;
    }

    abstract ContentValues toValues(T row);

    abstract T fromCursor(Cursor cursor);

    public final void deleteByFeatureTypes(SQLiteDatabase db, Collection<String> featureTypes) {
        if (!featureTypes.isEmpty()) {
            // Builds one placeholder per type, so three types give "Type IN (?,?,?)". The isEmpty
            // check above stops the clause from becoming "IN ()".
            db.delete(DatabaseOpenHelper.liveTableName(db, table), "Type IN (" + TextUtils.join(",", Collections.nCopies(featureTypes.size(), "?")) + ")",
                    featureTypes.toArray(new String[0]));
        }
    }

    public final void deleteAll(SQLiteDatabase db) {
        db.delete(DatabaseOpenHelper.liveTableName(db, table), null, null);
    }

    public final void insertOrReplaceAll(SQLiteDatabase db, Collection<T> rows) {
        final String liveTable = DatabaseOpenHelper.liveTableName(db, table);
        for (T row : rows) {
            // A row that clashes with a stored one on a unique constraint replaces it instead of
            // failing. Each row is its own insert call, in the collection's order.
            db.insertWithOnConflict(liveTable, null, toValues(row), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    final List<T> query(SQLiteDatabase db, String selection, String... args) {
        // Rows come back ordered by _id. The cursor is closed in finally even if fromCursor
        // throws.
        final Cursor cursor = db.query(table, null, selection, args, null, null, "_id");
        try {
            final List<T> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                rows.add(fromCursor(cursor));
            }
            return rows;
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
