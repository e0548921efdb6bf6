/*
 * Maps SkuItem rows to SkuItem objects and back with static SQLite calls. Every object read goes
 * through the private query helper. That helper selects COLUMNS in a fixed order and builds each
 * SkuItem from the cursor by position, so COLUMNS and the constructor call there must change
 * together. The IN lookups build their "?" lists with placeholders and return early on an empty
 * collection, so no query with an empty IN list is ever run. insert is the only write, and it
 * targets the table name that DatabaseOpenHelper.liveTableName gives for the database.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the SkuItem table: the items (shades) of each SKU, keyed by item GUID. Reads
 * go through the table (or the union view), writes go to the live table; rows marked deleted are
 * skipped.
 */
public final class SkuItemDao {

    private static final String TABLE = "SkuItem";
    /**
     * Order matters: query reads index 2 as an int for isHot and every other index as a string, by
     * position.
     */
    private static final String[] COLUMNS = {
            "itemGuid", "skuGuid", "isHot", "shoppingUrl", "moreInfoUrl", "customerInfo", "itemThumbnailPath",
            "itemName", "itemLongName", "extraData"};

    private SkuItemDao() {
    }

    public static Optional<SkuItem> findByGuid(SQLiteDatabase db, String itemGuid) {
        // The limit "1" stops after one row. With no ORDER BY, if several undeleted rows share the
        // GUID, which one comes back is left to SQLite.
        final List<SkuItem> items = query(db, "itemGuid = ? AND isDeleted = 0", new String[]{itemGuid}, "1");
        return items.isEmpty() ? Optional.<SkuItem>absent() : Optional.of(items.get(0));
    }

    public static List<SkuItem> getByGuids(SQLiteDatabase db, Collection<String> itemGuids) {
        // Returning early keeps an empty "IN ()" clause from reaching SQLite.
        if (itemGuids.isEmpty()) {
            return Collections.emptyList();
        }
        // One placeholder per GUID, bound in the collection's iteration order. A GUID given twice
        // still matches its row once, and results come in table order, not input order.
        return query(db, "itemGuid IN (" + placeholders(itemGuids.size()) + ") AND isDeleted = 0",
                itemGuids.toArray(new String[0]), null);
    }

    /**
     * The items of one SKU.
     */
    public static List<SkuItem> getItemsBySkuGuid(SQLiteDatabase db, String skuGuid) {
        return query(db, "skuGuid = ? AND isDeleted = 0", new String[]{skuGuid}, null);
    }

    /**
     * The GUIDs of the items of the given SKUs, deleted or not.
     */
    public static List<String> getItemGuids(SQLiteDatabase db, Collection<String> skuGuids) {
        final List<String> guids = new ArrayList<>();
        if (skuGuids.isEmpty()) {
            return guids;
        }
        // Reads only the itemGuid column through the raw cursor rather than query, since no
        // SkuItem is built here, and adds no isDeleted filter.
        final Cursor cursor = db.query(TABLE, new String[]{"itemGuid"},
                "skuGuid IN (" + placeholders(skuGuids.size()) + ")", skuGuids.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                guids.add(cursor.getString(0));
            }
            return guids;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * Writes the item to the live table. The thumbnail and name columns may not be null; the
     * indexed thumbnail, palette thumbnail, display colours and colour number are not held by the
     * item and are stored empty.
     */
    public static void insert(SQLiteDatabase db, SkuItem item) {
        // Checks the calling thread before any value is built or written.
        Threads.assertWorkerThread();
        final ContentValues values = new ContentValues();
        values.put("itemGuid", item.getGuid());
        values.put("skuGuid", item.getSkuGuid());
        // isHot is stored as 1 or 0; query maps any nonzero value back to true.
        values.put("isHot", item.isHot() ? 1 : 0);
        values.put("shoppingUrl", item.getShoppingUrl());
        values.put("moreInfoUrl", item.getMoreInfoUrl());
        values.put("customerInfo", item.getCustomerInfo());
        values.put("itemThumbnailPath", Strings.nullToEmpty(item.getThumbnail()));
        values.put("itemThumbnailIndexedPath", "");
        values.put("itemPaletteThumbnail", "");
        values.put("displayColorList", "");
        values.put("colorNumber", "");
        values.put("itemName", Strings.nullToEmpty(item.getName()));
        values.put("itemLongName", Strings.nullToEmpty(item.getLongName()));
        values.put("extraData", item.getExtraInfo());
        // insertOrThrow throws SQLException on failure, for example a constraint violation,
        // instead of returning -1 as insert would.
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, values);
    }

    private static List<SkuItem> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        final Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, null, limit);
        try {
            final List<SkuItem> items = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Arguments follow COLUMNS by index: 0 item GUID, 1 SKU GUID, 2 isHot, then the
                // two URLs, customer info, thumbnail, the two names and extra data.
                items.add(new SkuItem(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9)));
            }
            return items;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * Builds the comma-separated "?" list for an IN clause: 3 gives "?,?,?", 1 gives "?", and 0
     * gives "".
     */
    private static String placeholders(int count) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
