/*
 * Reads and writes the masks stored per pattern in MaskInfo. getByPatternId copies each row into
 * ContentValues and builds a MaskInfo from it. insert writes MaskInfo.toContentValues back, and
 * deleteByPatternIds clears every mask of the given patterns. Writes target
 * DatabaseOpenHelper.liveTableName(db, TABLE), while the read queries the table name directly.
 */
package com.renvivel.perfectlib.ph.database.ymk.mask;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.template.MaskInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The patterns' masks, rows of MaskInfo.
 */
public final class MaskDao {

    private static final String TABLE = "MaskInfo";

    private MaskDao() {
    }

    public static List<MaskInfo> getByPatternId(SQLiteDatabase db, String patternId) {
        // Masks come back sorted by MaskOrder.
        final Cursor cursor = db.query(TABLE, null, "PatternId = ?", new String[]{patternId}, null, null, "MaskOrder");
        try {
            final List<MaskInfo> masks = new ArrayList<>();
            while (cursor.moveToNext()) {
                final ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // The row id is dropped, so MaskInfo receives only the row's data columns.
                values.remove("_id");
                masks.add(new MaskInfo(values));
            }
            return masks;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    public static void insert(SQLiteDatabase db, MaskInfo mask) {
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, mask.toContentValues());
    }

    public static void deleteByPatternIds(SQLiteDatabase db, Collection<String> patternIds) {
        for (final String patternId : patternIds) {
            // One delete per pattern id; an empty collection deletes nothing.
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "PatternId = ?", new String[]{patternId});
        }
    }
}
