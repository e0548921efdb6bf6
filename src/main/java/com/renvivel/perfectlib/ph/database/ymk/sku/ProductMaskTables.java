/*
 * Static helpers for the ProductMaskDetail table, held in the nested ProductMaskDao. The read uses
 * the plain table name, while inserts and deletes use the name from
 * DatabaseOpenHelper.liveTableName. Inserted rows come from ProductMaskRecord.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ProductMaskDetail table: per product, the SKU items the product mask lets through.
 */
public final class ProductMaskTables {

    private static final String TABLE = "ProductMaskDetail";

    private ProductMaskTables() {
    }

    public static final class ProductMaskDao {

        private ProductMaskDao() {
        }

        public static List<String> querySkuGuids(SQLiteDatabase db, String productGuid) {
            // Rows come back in SQLite's order with no ORDER BY, and duplicates are kept.
            final Cursor cursor = db.query(TABLE, new String[]{"skuGuid"}, "productGuid = ?", new String[]{productGuid}, null, null, null);
            try {
                final List<String> skuGuids = new ArrayList<>();
                while (cursor.moveToNext()) {
                    skuGuids.add(cursor.getString(0));
                }
                return skuGuids;
            } finally {
                IO.closeQuietly(cursor);
            }
        }

        /**
         * Whether the mask lets any item of the product (a SKU of the database) through.
         */
        public static boolean isSkuInProductMask(SQLiteDatabase db, String productGuid) {
            // Fetches every SKU GUID only to test for emptiness, so the result is true when at
            // least one row exists for the product.
            return !querySkuGuids(db, productGuid).isEmpty();
        }

        public static void deleteByGuid(SQLiteDatabase db, String productGuid) {
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "productGuid = ?", new String[]{productGuid});
        }

        public static void insert(SQLiteDatabase db, Collection<ProductMaskRecord> records) {
            // The table name is resolved once before the loop and reused for each row.
            final String table = DatabaseOpenHelper.liveTableName(db, TABLE);
            for (ProductMaskRecord record : records) {
                final ContentValues values = new ContentValues();
                values.put("productGuid", record.productGuid);
                values.put("skuGuid", record.skuGuid);
                values.put("lastModified", record.lastModified);
                values.put("featureType", record.featureType);
                // CONFLICT_REPLACE deletes any existing row that clashes on a unique constraint
                // before inserting, so sending the same record again overwrites it instead of
                // failing. Which columns are unique depends on the table definition.
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }
}
