/*
 * Stores conditional info rows keyed by GUID and reads them back as ConditionalInfo objects built
 * from the raw GUID and Info columns; the JSON stays unparsed until ConditionalInfo.getInfo is
 * called.
 */
package com.renvivel.perfectlib.rh.database.ymk.conditionalinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads and writes the ConditionalInfo table, one row per product GUID.
 */
public final class ConditionalInfoDao {

    /**
     * Single shared instance that holds no state; every call takes the database to use.
     */
    public static final ConditionalInfoDao INSTANCE = new ConditionalInfoDao();

    private static final String TABLE = "ConditionalInfo";

    private ConditionalInfoDao() {
    }

    /**
     * A row already held for a GUID is replaced.
     */
    public void insertOrReplace(SQLiteDatabase db, Collection<ConditionalInfo> infos) {
        // The table name is resolved through DatabaseOpenHelper.liveTableName once and used for
        // every row of the batch.
        final String table = DatabaseOpenHelper.liveTableName(db, TABLE);
        for (ConditionalInfo info : infos) {
            final ContentValues values = new ContentValues();
            values.put("GUID", info.guid);
            // The raw JSON string is stored, not the parsed Info.
            values.put("Info", info.getInfoJson());
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public List<ConditionalInfo> queryByGuids(SQLiteDatabase db, Collection<String> guids) {
        final List<ConditionalInfo> infos = new ArrayList<>();
        // An empty set of GUIDs returns an empty list without touching the database.
        if (guids.isEmpty()) {
            return infos;
        }
        // One placeholder per GUID: three GUIDs give "?,?,?", bound in the order toArray returns
        // them.
        final StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < guids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        final Cursor cursor = db.query(TABLE, new String[]{"GUID", "Info"}, "GUID IN (" + placeholders + ")",
                guids.toArray(new String[0]), null, null, null);
        try {
            // A GUID with no row gives nothing, so the list can be shorter than guids, and its
            // order is whatever the cursor returns.
            while (cursor.moveToNext()) {
                infos.add(ConditionalInfo.builder().setGuid(cursor.getString(0)).setInfo(cursor.getString(1)).build());
            }
            return infos;
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            IO.closeQuietly(cursor);
        }
    }
}
