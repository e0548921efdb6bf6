/*
 * Reads a pattern's tattoo masks in TattooMaskOrder, inserts them one at a time and deletes them
 * by pattern. Each row read keeps every column except _id in a ContentValues. A mask read here can
 * therefore be changed through TattooMaskInfo.Builder and written back with insert. Writes target
 * the table name that DatabaseOpenHelper.liveTableName gives.
 */
package com.renvivel.perfectlib.ph.database.ymk.tattooMask;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The patterns' tattoo masks, rows of TattooMaskInfo.
 */
public final class TattooMaskDao {

    private static final String TABLE = "TattooMaskInfo";

    private TattooMaskDao() {
    }

    public static List<TattooMaskInfo> getByPatternId(SQLiteDatabase db, String patternId) {
        // A null column list reads every column, sorted ascending by TattooMaskOrder.
        final Cursor cursor = db.query(TABLE, null, "PatternId = ?", new String[]{patternId}, null, null, "TattooMaskOrder");
        try {
            final List<TattooMaskInfo> masks = new ArrayList<>();
            while (cursor.moveToNext()) {
                final ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Dropping _id lets a later insert of this mask get a new row id instead of
                // carrying the old one.
                values.remove("_id");
                masks.add(new TattooMaskInfo(values));
            }
            return masks;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    public static void insert(SQLiteDatabase db, TattooMaskInfo mask) {
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, mask.toContentValues());
    }

    public static void deleteByPatternIds(SQLiteDatabase db, Collection<String> patternIds) {
        // Runs one delete per pattern ID. An empty collection deletes nothing, and an ID with no
        // rows is a no-op.
        for (final String patternId : patternIds) {
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "PatternId = ?", new String[]{patternId});
        }
    }
}
