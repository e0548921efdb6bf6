/*
 * Static helpers for the ProductMaskList table, held in the nested ProductDao. Both lookups share
 * one private query that maps three columns by position into ProductRecord. Reads use the plain
 * table name, while deletes and inserts use the name from DatabaseOpenHelper.liveTableName. An
 * inserted row replaces one that clashes on a unique constraint instead of failing.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The ProductMaskList table: the products the product mask lets through, per feature type.
 */
public final class ProductTables {

    private static final String TABLE = "ProductMaskList";

    private ProductTables() {
    }

    public static final class ProductDao {

        private ProductDao() {
        }

        /**
         * Only the first row is kept when several share the GUID. With no ORDER BY, which row is
         * first is up to SQLite.
         */
        public static Optional<ProductRecord> query(SQLiteDatabase db, String productGuid) {
            final List<ProductRecord> records = query(db, "productGuid = ?", productGuid);
            return records.isEmpty() ? Optional.<ProductRecord>absent() : Optional.of(records.get(0));
        }

        public static List<ProductRecord> queryByFeatureType(SQLiteDatabase db, String featureType) {
            return query(db, "featureType = ?", featureType);
        }

        public static void deleteByGuid(SQLiteDatabase db, String productGuid) {
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "productGuid = ?", new String[]{productGuid});
        }

        public static void insert(SQLiteDatabase db, Collection<ProductRecord> records) {
            // Resolved once and reused for every row of the batch.
            final String table = DatabaseOpenHelper.liveTableName(db, TABLE);
            for (ProductRecord record : records) {
                final ContentValues values = new ContentValues();
                values.put("productGuid", record.getGuid());
                values.put("lastModified", record.getLastModified());
                values.put("featureType", record.featureType);
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        private static List<ProductRecord> query(SQLiteDatabase db, String selection, String arg) {
            // Column order matters: positions 0 to 2 feed the ProductRecord constructor as GUID,
            // last modified time and feature type.
            final Cursor cursor = db.query(TABLE, new String[]{"productGuid", "lastModified", "featureType"}, selection,
                    new String[]{arg}, null, null, null);
            try {
                final List<ProductRecord> records = new ArrayList<>();
                while (cursor.moveToNext()) {
                    records.add(new ProductRecord(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
                }
                return records;
            } finally {
                IO.closeQuietly(cursor);
            }
        }
    }
}
