/*
 * Keeps one row per GUID in the CacheStrategyForCacheFirstThenUpdate table through static methods
 * on the writable union database. Each row holds a Type, its content as JSON and a Status. query
 * and queryAll read rows back into CacheStrategyRow values. insert, updateStatus, delete and clear
 * write to the table name given by liveTableName. Type is stored by its enum name and Status by
 * its numeric code, and read() maps them back, so renaming a Type constant or changing a code
 * makes rows already stored fail to read.
 */
package com.renvivel.perfectlib.ph.database.ymk.cachestrategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * The CacheStrategyForCacheFirstThenUpdate table: content served from the cache while a newer
 * copy downloads. A row marks a look, SKU or SKU set as downloading, and once downloaded holds the
 * new content, applied on the next SDK init.
 */
public final class CacheStrategyTable {

    private static final String TAG = "CacheStrategyTable";
    private static final String TABLE = "CacheStrategyForCacheFirstThenUpdate";
    /**
     * This order fixes the cursor indexes 0 to 3 used in read().
     */
    private static final String[] COLUMNS = {"Guid", "Type", "JsonString", "State"};

    public enum Type {
        LOOK,
        SKU,
        SKU_SET
    }

    public enum Status {
        /**
         * These codes are what the State column holds: DOWNLOADING is 0 and DOWNLOADED is 1.
         */
        DOWNLOADING(0),
        DOWNLOADED(1);

        final int code;

        Status(int code) {
            this.code = code;
        }

        /**
         * An unknown code throws, which fails the whole read() that met it.
         */
        static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            throw new IllegalArgumentException("unknown state " + code);
        }
    }

    public static final class CacheStrategyRow {
        public final String guid;
        public final Type type;
        /**
         * The new content as JSON; empty while only marked downloading.
         */
        public final String content;
        public final Status status;

        public CacheStrategyRow(String guid, Type type, String content, Status status) {
            this.guid = guid;
            this.type = type;
            this.content = content;
            this.status = status;
        }

        @Override
        public String toString() {
            // The content is left out of the text.
            return "CacheStrategyRow{guid=" + guid + ", type=" + type + ", status=" + status + "}";
        }
    }

    private CacheStrategyTable() {
    }

    /**
     * Each method fetches the database on every call; none is held in a field.
     */
    public static SQLiteDatabase getDatabase() {
        return DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
    }

    public static Optional<CacheStrategyRow> query(String guid) {
        // Should several rows match, only the first one read is returned.
        final List<CacheStrategyRow> rows = read(getDatabase().query(TABLE, COLUMNS, "Guid = ?", new String[]{guid}, null, null, null));
        return rows.isEmpty() ? Optional.<CacheStrategyRow>absent() : Optional.of(rows.get(0));
    }

    public static List<CacheStrategyRow> queryAll() {
        return read(getDatabase().query(TABLE, COLUMNS, null, null, null, null, null));
    }

    /**
     * A row already held for the GUID is replaced.
     */
    public static void insert(CacheStrategyRow row) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues values = new ContentValues();
        values.put("Guid", row.guid);
        values.put("Type", row.type.name());
        values.put("JsonString", row.content);
        values.put("State", row.status.code);
        // CONFLICT_REPLACE deletes any row that clashes with the new one on a unique constraint
        // before inserting it.
        db.insertWithOnConflict(DatabaseOpenHelper.liveTableName(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateStatus(String guid, Status status) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues values = new ContentValues();
        values.put("State", status.code);
        // Only State changes and the content stays as it was; a GUID with no row changes nothing.
        db.update(DatabaseOpenHelper.liveTableName(db, TABLE), values, "Guid = ?", new String[]{guid});
    }

    public static void delete(String guid) {
        final SQLiteDatabase db = getDatabase();
        // Logs how many rows were removed, 0 when the GUID had none.
        Log.info(TAG, "[delete] guid=" + guid + ", rowsAffected: "
                + db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "Guid = ?", new String[]{guid}));
    }

    public static void clear() {
        final SQLiteDatabase db = getDatabase();
        db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), null, null);
    }

    private static List<CacheStrategyRow> read(Cursor cursor) {
        try {
            final List<CacheStrategyRow> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Type.valueOf throws for a stored name that matches no constant.
                rows.add(new CacheStrategyRow(cursor.getString(0), Type.valueOf(cursor.getString(1)), cursor.getString(2),
                        Status.fromCode(cursor.getInt(3))));
            }
            return rows;
        } finally {
            // The cursor is closed in finally, even when a row fails to parse.
            IO.closeQuietly(cursor);
        }
    }
}
