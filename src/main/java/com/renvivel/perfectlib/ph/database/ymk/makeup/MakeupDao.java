/*
 * Round-trips LookItem objects through their JSON text. insert and update serialise getJson, and
 * getMetadata parses the text back through the LookItem constructor. Writes and deletes target
 * DatabaseOpenHelper.liveTableName(db, TABLE), while getMetadata queries the table name as given.
 */
package com.renvivel.perfectlib.ph.database.ymk.makeup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import org.json.JSONObject;

/**
 * The metadata of downloaded looks, kept in MakeupItemCache: the look's JSON, stored under its
 * database key (Ext_1) and its GUID (Ext_2).
 */
public final class MakeupDao {

    private static final String TAG = "MakeupDao";
    private static final String TABLE = "MakeupItemCache";

    private MakeupDao() {
    }

    /**
     * The stored look, null when there is none or its JSON no longer reads.
     */
    public static LookItem getMetadata(SQLiteDatabase db, String guid) {
        // The limit of 1 means only one row is read per GUID, even if several match.
        final Cursor cursor = db.query(TABLE, new String[]{"JsonString"}, "Ext_2 = ?", new String[]{guid}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new LookItem(new JSONObject(cursor.getString(0)));
        } catch (Exception e) {
            Log.w(TAG, "[getMetadata] stored look can't be read, guid=" + guid, e);
            return null;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    public static void insert(SQLiteDatabase db, String databaseKey, LookItem look) {
        final ContentValues values = toValues(databaseKey, look);
        // toValues leaves Ext_2 out so update, which selects on Ext_2, does not rewrite the key;
        // insert adds it here.
        values.put("Ext_2", look.getGuid());
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, values);
    }

    public static void update(SQLiteDatabase db, String databaseKey, LookItem look) {
        db.update(DatabaseOpenHelper.liveTableName(db, TABLE), toValues(databaseKey, look), "Ext_2 = ?", new String[]{look.getGuid()});
    }

    public static void delete(SQLiteDatabase db, String guid) {
        // Logs how many rows were deleted; 0 means no row had that GUID.
        Log.info(TAG, "[delete] guid=" + guid + ", rowsAffected: "
                + db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "Ext_2 = ?", new String[]{guid}));
    }

    private static ContentValues toValues(String databaseKey, LookItem look) {
        final ContentValues values = new ContentValues();
        values.put("JsonString", look.getJson().toString());
        values.put("Ext_1", databaseKey);
        return values;
    }
}
