/*
 * Stores and reads the SKU items of each set, keyed by the set GUID in SkuSetId. Each entry's
 * colour index, intensity and order are held as JSON in Metadata. insert writes "" for missing
 * metadata, and getEntries turns an empty value back into a default entry whose numbers are all 0,
 * so the two stay in step.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The SkuSetItem table: the SKU items of each set.
 */
public final class SkuSetEntryDao {

    private static final String TABLE = "SkuSetItem";

    private SkuSetEntryDao() {
    }

    /**
     * Rows come in table order, not by the order value in their metadata. A set GUID with no rows
     * gives an empty list.
     */
    public static List<SkuSetEntry> getEntries(SQLiteDatabase db, String skuSetGuid) {
        final Cursor cursor = db.query(TABLE, new String[]{"SkuGuid", "ItemGuid", "Metadata"}, "SkuSetId = ?",
                new String[]{skuSetGuid}, null, null, null);
        try {
            final List<SkuSetEntry> entries = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String metadata = cursor.getString(2);
                // Malformed Metadata JSON makes Gson throw, which ends the whole read; the finally
                // block still closes the cursor.
                entries.add(new SkuSetEntry(cursor.getString(0), cursor.getString(1),
                        TextUtils.isEmpty(metadata) ? new SkuSet.SkuSetEntry() : GsonHelper.GSON.fromJson(metadata, SkuSet.SkuSetEntry.class)));
            }
            return entries;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    public static void insert(SQLiteDatabase db, String skuSetGuid, TaskResponse.SkuSetItem item) {
        final ContentValues values = new ContentValues();
        values.put("SkuSetId", skuSetGuid);
        values.put("SkuGuid", item.skuGuid);
        values.put("ItemGuid", item.itemGuid);
        // Null metadata is stored as "" rather than SQL NULL, and getEntries treats both alike.
        values.put("Metadata", item.metadata == null ? "" : GsonHelper.GSON.toJson(item.metadata));
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, values);
    }
}
