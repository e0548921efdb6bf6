/*
 * Stores backgrounds in the BackgruondInfo table through one shared instance and a database the
 * caller passes in. Writes go to the table name returned by DatabaseOpenHelper.liveTableName,
 * while reads query TABLE directly and map each row in query(). Each row carries an isDeleted
 * flag. insertOrReplace sets it to 0 and delete can set it to 1 instead of removing the row.
 * queryByGuids always skips flagged rows, while getAll and contains skip them only on request.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the background table (named BackgruondInfo). Reads go through the table (or
 * the union view), writes to the live table. Rows marked deleted are skipped when asked.
 */
public final class BackgroundDao {

    public static final BackgroundDao INSTANCE = new BackgroundDao();

    private static final String TABLE = "BackgruondInfo";
    /**
     * This order fixes the cursor indexes 0 to 4 used in query(), so a change here must change
     * those getters too.
     */
    private static final String[] COLUMNS = {"guid", "payload", "rootFolder", "data", "version"};

    private BackgroundDao() {
    }

    /** Writes the background; a row of the same GUID is replaced. */
    public void insertOrReplace(SQLiteDatabase db, BackgroundInfo info) {
        final ContentValues values = new ContentValues();
        values.put("guid", info.guid);
        values.put("payload", info.payload);
        values.put("rootFolder", info.rootFolder);
        values.put("data", info.data);
        values.put("version", info.version);
        // Every written row starts as not deleted; insertOrThrow raises an SQLException when the
        // insert fails.
        values.put("isDeleted", 0);
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, values);
    }

    public List<BackgroundInfo> queryByGuids(SQLiteDatabase db, List<String> guids) {
        // An empty list returns an empty result without running a query.
        if (guids.isEmpty()) {
            return Collections.emptyList();
        }
        // Three GUIDs give "guid IN (?,?,?) AND isDeleted = 0", with the GUIDs bound in list
        // order.
        return query(db, "guid IN (" + placeholders(guids.size()) + ") AND isDeleted = 0", guids.toArray(new String[0]));
    }

    public List<BackgroundInfo> getAll(SQLiteDatabase db, boolean excludeDeleted) {
        // A null selection reads every row, flagged ones included.
        return query(db, excludeDeleted ? "isDeleted = 0" : null, null);
    }

    public boolean contains(SQLiteDatabase db, String guid, boolean excludeDeleted) {
        // True when at least one row matches; full rows are read, not a count.
        return !query(db, "guid = ?" + (excludeDeleted ? " AND isDeleted = 0" : ""), new String[]{guid}).isEmpty();
    }

    /** Deletes the backgrounds of the given GUIDs, or only marks them deleted. */
    public void delete(SQLiteDatabase db, List<String> guids, boolean markAsDeleted) {
        if (guids.isEmpty()) {
            return;
        }
        final String table = DatabaseOpenHelper.liveTableName(db, TABLE);
        final String where = "guid IN (" + placeholders(guids.size()) + ")";
        final String[] args = guids.toArray(new String[0]);
        // Marking keeps the rows, so getAll(db, false) and contains(db, guid, false) still see
        // them; otherwise they are removed.
        if (markAsDeleted) {
            final ContentValues values = new ContentValues();
            values.put("isDeleted", 1);
            db.update(table, values, where, args);
        } else {
            db.delete(table, where, args);
        }
    }

    public void clear(SQLiteDatabase db) {
        // Removes every row, including rows only marked deleted.
        db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), null, null);
    }

    private static List<BackgroundInfo> query(SQLiteDatabase db, String selection, String[] args) {
        final List<BackgroundInfo> infos = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                infos.add(new BackgroundInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            }
        }
        return infos;
    }

    private static String placeholders(int count) {
        // A count of 3 gives "?,?,?".
        return String.join(",", Collections.nCopies(count, "?"));
    }
}
