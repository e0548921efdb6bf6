/*
 * Keeps one row per skin care product: its id as text, the server payload as Gson JSON, and its
 * last-modified time. Writes turn a SkinCareProductsResponse.Product into a row. Reads go through
 * one private query method that turns each row back into a SkinCareProductInfo, whose payload is
 * parsed only when getInfo is called.
 */
package com.renvivel.perfectlib.rh.database.ymk.skincare;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.SkinCareProductsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the SkinCare3Product table, one row per product id.
 */
public final class SkinCareProductDao {

    public static final SkinCareProductDao INSTANCE = new SkinCareProductDao();

    private static final String TABLE = "SkinCare3Product";

    private SkinCareProductDao() {
    }

    /**
     * A row already held for the product is replaced.
     */
    public void insertOrReplace(SQLiteDatabase db, SkinCareProductsResponse.Product product) {
        final ContentValues values = new ContentValues();
        // The numeric id is stored as its decimal text, so 1024 becomes "1024", and delete and
        // queryByIds must be given ids in that form.
        values.put("ProductId", String.valueOf(product.productId));
        // The payload is written with the same Gson instance that SkinCareProductInfo.getInfo
        // reads it back with.
        values.put("Payload", GsonHelper.GSON.toJson(product.payload));
        values.put("LastModified", product.lastModified);
        db.insertWithOnConflict(DatabaseOpenHelper.liveTableName(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(SQLiteDatabase db, String productId) {
        db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "ProductId=?", new String[]{productId});
    }

    public void deleteAll(SQLiteDatabase db) {
        // A null where clause removes every row.
        db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), null, null);
    }

    public List<String> queryAllIds(SQLiteDatabase db) {
        final List<String> ids = new ArrayList<>();
        // Built on queryAll, so each row's payload is read too, even though only the ids are kept.
        for (SkinCareProductInfo info : queryAll(db)) {
            ids.add(info.productId);
        }
        return ids;
    }

    public List<SkinCareProductInfo> queryAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    public List<SkinCareProductInfo> queryByIds(SQLiteDatabase db, List<String> productIds) {
        // No ids returns a fresh empty list with no query run.
        if (productIds.isEmpty()) {
            return new ArrayList<>();
        }
        final StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < productIds.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // Two ids give "ProductId IN (?,?)", with the ids bound in list order.
        return query(db, "ProductId IN (" + placeholders + ")", productIds.toArray(new String[0]));
    }

    private List<SkinCareProductInfo> query(SQLiteDatabase db, String selection, String[] selectionArgs) {
        final List<SkinCareProductInfo> infos = new ArrayList<>();
        // A null selection and null args read every row, which is how queryAll works.
        final Cursor cursor = db.query(TABLE, new String[]{"ProductId", "LastModified", "Payload"}, selection, selectionArgs,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the id, 1 the last-modified
                // time, 2 the payload.
                infos.add(new SkinCareProductInfo(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
            }
            return infos;
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
