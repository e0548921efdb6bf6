/*
 * Keeps, per product, the ids of the products it offers as options, one row per pair;
 * replaceOptions swaps a product's whole option list at once and queryOptionIds reads it back.
 */
package com.renvivel.perfectlib.rh.database.ymk.skincare;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the SkinCare3ProductRelation table: the products a product offers as its
 * options.
 */
public final class SkinCareProductOptionDao {

    public static final SkinCareProductOptionDao INSTANCE = new SkinCareProductOptionDao();

    private static final String TABLE = "SkinCare3ProductRelation";

    private SkinCareProductOptionDao() {
    }

    /**
     * The product's earlier options are dropped first.
     */
    public void replaceOptions(SQLiteDatabase db, String productId, List<String> optionIds) {
        final String table = DatabaseOpenHelper.liveTableName(db, TABLE);
        // Deleting first means the new list replaces the old one instead of adding to it; an empty
        // optionIds leaves the product with no options.
        db.delete(table, "ProductId=?", new String[]{productId});
        for (String optionId : optionIds) {
            final ContentValues values = new ContentValues();
            values.put("ProductId", productId);
            values.put("ReferencedId", optionId);
            // Plain insert, one row per option id, in list order.
            db.insert(table, null, values);
        }
    }

    public void deleteAll(SQLiteDatabase db) {
        // Drops the options of every product.
        db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), null, null);
    }

    public List<String> queryOptionIds(SQLiteDatabase db, String productId) {
        final List<String> ids = new ArrayList<>();
        // Reads only the ReferencedId column; a product with no rows gives an empty list.
        final Cursor cursor = db.query(TABLE, new String[]{"ReferencedId"}, "ProductId=?", new String[]{productId},
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
