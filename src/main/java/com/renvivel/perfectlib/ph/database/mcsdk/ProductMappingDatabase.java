/*
 * Keeps a local SQLite table whose rows link a type, skuGuid, productId, skuItemGuid and shadetId,
 * all stored as text. One lazily created helper opens the database. Lookups go through queryFirst
 * for a single match or through cursor loops for lists, and readIdRow rebuilds each row. Inserts
 * run as multi-row INSERT statements inside one transaction and are retried with smaller chunks
 * when a statement fails. Read errors are logged and turned into empty results instead of being
 * thrown.
 */
package com.renvivel.perfectlib.ph.database.mcsdk;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivel.common.PfCommons;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProductMappingDatabase extends SQLiteOpenHelper {
    /**
     * Holds one table row in five fields set only by the constructor; each must be non-null, and
     * the first null one throws NullPointerException naming that field.
     */
    public static final class IdRow {
        private String type;
        private String skuGuid;
        private String productId;
        private String skuItemGuid;
        private String shadetId;

        public IdRow(String type, String skuGuid, String productId, String skuItemGuid, String shadetId) {
            this.type = Objects.requireNonNull(type, "type can't be null");
            this.skuGuid = Objects.requireNonNull(skuGuid, "skuGuid can't be null");
            this.productId = Objects.requireNonNull(productId, "productId can't be null");
            this.skuItemGuid = Objects.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
            this.shadetId = Objects.requireNonNull(shadetId, "shadetId can't be null");
        }

        /**
         * Appends one SQL tuple with every value quoted and escaped by DatabaseUtils, e.g. a value
         * O'x becomes 'O''x'. The order must match the table's column order, because the INSERT
         * built in insertInChunks lists no columns.
         */
        final void appendValues(StringBuilder b) {
            b.append('(');
            DatabaseUtils.appendEscapedSQLString(b, type);
            b.append(',');
            DatabaseUtils.appendEscapedSQLString(b, skuGuid);
            b.append(',');
            DatabaseUtils.appendEscapedSQLString(b, productId);
            b.append(',');
            DatabaseUtils.appendEscapedSQLString(b, skuItemGuid);
            b.append(',');
            DatabaseUtils.appendEscapedSQLString(b, shadetId);
            b.append(')');
        }

        @Override
        public final String toString() {
            return MoreObjects.toStringHelper(IdRow.class)
                    .add("type", type)
                    .add("skuGuid", skuGuid)
                    .add("productId", productId)
                    .add("skuItemGuid", skuItemGuid)
                    .add("shadetId", shadetId)
                    .toString();
        }

        public final String getProductId() {
            return productId;
        }

        public final String getSkuItemGuid() {
            return skuItemGuid;
        }

        public final String getShadetId() {
            return shadetId;
        }

        public final String getSkuGuid() {
            return skuGuid;
        }
    }

    private static final String TAG = "ProductMappingDatabase";

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization does that exactly once.
     */
    private static final class InstanceHolder {
        static final ProductMappingDatabase instance = new ProductMappingDatabase();
    }

    /**
     * Fetches at most one matching row through LIMIT 1; no match and any error both give absent,
     * and an error is logged with the selection and its arguments.
     */
    private Optional<IdRow> queryFirst(String selection, String[] selectionArgs) {
        final SQLiteDatabase database = getReadableDatabase();

        try (final Cursor cursor = database.query(TABLE_NAME, null, selection, selectionArgs, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return Optional.absent();
            }

            return Optional.of(readIdRow(cursor));
        } catch (Throwable t) {
            Log.error(TAG, "get selection=" + selection + " selectionArgs=" + Arrays.asList(selectionArgs), t);
        }
        return Optional.absent();
    }

    /**
     * Reads the current row by column name, so column order in the query doesn't matter; a missing
     * column throws IllegalArgumentException and a null value fails the IdRow checks, and the
     * callers' Throwable handlers catch both.
     */
    private static IdRow readIdRow(Cursor cursor) {
        final String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        final String skuGuid = cursor.getString(cursor.getColumnIndexOrThrow("skuGuid"));
        final String productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
        final String skuItemGuid = cursor.getString(cursor.getColumnIndexOrThrow("skuItemGuid"));
        final String shadetId = cursor.getString(cursor.getColumnIndexOrThrow("shadetId"));

        return new IdRow(type, skuGuid, productId, skuItemGuid, shadetId);
    }

    /**
     * Inserts every row in one transaction, one INSERT per group of at most rowLimit rows; e.g.
     * 1200 rows at limit 500 give statements of 500, 500 and 200 rows. A failure is logged and
     * rethrown through Unchecked.propagate, and since the transaction is not marked successful,
     * endTransaction rolls back the chunks already run.
     */
    private static void insertInChunks(List<IdRow> idRows, SQLiteDatabase database, int rowLimit) {
        database.beginTransaction();
        try {
            Log.debug(TAG, "[tryToInsert] idRows.size()=" + idRows.size() + ", rowLimit=" + rowLimit);
            final List<List<IdRow>> partitions = Lists.partition(idRows, rowLimit);
            for (List<IdRow> partials : partitions) {
                Log.debug(TAG, "[tryToInsert] partial size=" + partials.size());
                StringBuilder rawQuery = new StringBuilder("INSERT INTO ProductMapping VALUES ");
                final Iterator<IdRow> iterator = partials.iterator();
                // Puts a comma before every tuple except the first, so three rows give VALUES
                // (...),(...),(...).
                if (iterator.hasNext()) {
                    IdRow idRow = iterator.next();
                    for (; ; ) {
                        idRow.appendValues(rawQuery);
                        if (!iterator.hasNext()) {
                            break;
                        }
                        rawQuery.append(",");
                        idRow = iterator.next();
                    }
                }
                //noinspection UnnecessaryLocalVariable
                final String sql = rawQuery.toString();
                database.execSQL(sql);
            }

            // Marked successful only after every chunk has run, so the commit in endTransaction is
            // all or nothing.
            database.setTransactionSuccessful();
            Log.debug(TAG, "[tryToInsert] done");
        } catch (Throwable e) {
            Log.error(TAG, "[tryToInsert] failed. rowLimit=" + rowLimit, e);
            throw Unchecked.propagate(e);
        } finally {
            database.endTransaction();
        }
    }

    private static final String TABLE_NAME = "ProductMapping";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_SKU_GUID = "skuGuid";
    private static final String COLUMN_PRODUCT_ID = "productId";
    private static final String COLUMN_SKU_ITEM_GUID = "skuItemGuid";
    private static final String COLUMN_SHADET_ID = "shadetId";

    public static ProductMappingDatabase getInstance() {
        return InstanceHolder.instance;
    }

    // row limits per insert statement, tried in order
    private static final List<Integer> rowLimits = ImmutableList.of(
            500,
            250
    );

    /**
     * Opens a database named PRODUCT_MAPPING at schema version 1 with the default cursor factory,
     * using the context from PfCommons.getContext().
     */
    private ProductMappingDatabase() {
        super(PfCommons.getContext(),
                "PRODUCT_MAPPING",
                null,
                1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Columns reject null and default to an empty string. The UNIQUE constraint over all five
        // columns uses ON CONFLICT IGNORE, so a row identical to a stored one, or a row repeated
        // within a batch, is skipped silently instead of failing the statement.
        final String sql = "CREATE TABLE " + TABLE_NAME + '(' +
                COLUMN_TYPE + " TEXT NOT NULL DEFAULT ''," +
                COLUMN_SKU_GUID + " TEXT NOT NULL DEFAULT ''," +
                COLUMN_PRODUCT_ID + " TEXT NOT NULL DEFAULT ''," +
                COLUMN_SKU_ITEM_GUID + " TEXT NOT NULL DEFAULT ''," +
                COLUMN_SHADET_ID + " TEXT NOT NULL DEFAULT ''," +
                " UNIQUE (" + COLUMN_TYPE + ',' +
                COLUMN_SKU_GUID + ',' +
                COLUMN_PRODUCT_ID + ',' +
                COLUMN_SKU_ITEM_GUID + ',' +
                COLUMN_SHADET_ID + ") ON CONFLICT IGNORE);";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes every row in a transaction. The return in try comes after setTransactionSuccessful,
     * so the finally block commits; on any error the change is rolled back, the error is logged
     * and false is returned.
     */
    public final boolean clearAll() {
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete(TABLE_NAME, null, null);
            database.setTransactionSuccessful();
            return true;
        } catch (Throwable t) {
            Log.error(TAG, "clear", t);
        } finally {
            database.endTransaction();
        }
        return false;
    }

    public final Optional<IdRow> findByShadetId(String shadetId) {
        Objects.requireNonNull(shadetId, "shadetId can't be null");
        return queryFirst(
                "shadetId=?",
                new String[]{shadetId});
    }

    /**
     * Collects every row with the given type into an immutable list; no match, or a query error
     * that is only logged, gives an empty list.
     */
    public final List<IdRow> findByType(String type) {
        Objects.requireNonNull(type, "type can't be null");
        final SQLiteDatabase database = getReadableDatabase();

        try (final Cursor cursor = database.query(TABLE_NAME, null,
                "type=?",
                new String[]{type}, null, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<IdRow> builder = ImmutableList.builder();
            do {
                final IdRow idRow = readIdRow(cursor);
                builder.add(idRow);
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            Log.error(TAG, "get type=" + type, t);
        }
        return Collections.emptyList();
    }

    public final List<IdRow> findByShadetIds(List<String> shadetIds) {
        return queryByColumn("shadetId", shadetIds);
    }

    /**
     * Matches any of the ids in one IN clause whose values DBUtility.joinEscaped writes inline, so
     * no selection arguments are bound. Rows come back in no fixed order, and errors are handled
     * as in findByType.
     */
    private List<IdRow> queryByColumn(String columnName, List<String> ids) {
        Objects.requireNonNull(columnName, "columnName can't be null");
        Objects.requireNonNull(ids, "ids can't be null");
        final String selection = columnName + " IN " + '(' + DBUtility.joinEscaped(ids) + ')';

        final SQLiteDatabase database = getReadableDatabase();

        try (final Cursor cursor = database.query(TABLE_NAME, null, selection, null, null, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<IdRow> builder = ImmutableList.builder();
            do {
                final IdRow idRow = readIdRow(cursor);
                builder.add(idRow);
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable t) {
            Log.error(TAG, "get " + columnName + " failed. ids=" + ids, t);
        }
        return Collections.emptyList();
    }

    public final List<IdRow> findBySkuItemGuids(List<String> skuItemGuids) {
        return queryByColumn(COLUMN_SKU_ITEM_GUID, skuItemGuids);
    }

    public final Optional<IdRow> findBySkuAndItem(String skuGuid, String skuItemGuid) {
        Objects.requireNonNull(skuGuid, "skuGuid can't be null");
        Objects.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
        return queryFirst(
                COLUMN_SKU_GUID + "=? AND " + COLUMN_SKU_ITEM_GUID + "=?",
                new String[]{skuGuid, skuItemGuid});
    }

    public final List<IdRow> findByProductIds(List<String> productIds) {
        return queryByColumn(COLUMN_PRODUCT_ID, productIds);
    }

    /**
     * Several rows can share a productId; only the first row SQLite returns is given, and without
     * ORDER BY which row that is stays unfixed.
     */
    public final Optional<IdRow> findByProductId(String productId) {
        Objects.requireNonNull(productId, "productId can't be null");
        return queryFirst(
                COLUMN_PRODUCT_ID + "=?",
                new String[]{productId});
    }

    public final Optional<IdRow> findByProductAndShadet(String productId, String shadetId) {
        Objects.requireNonNull(productId, "productId can't be null");
        Objects.requireNonNull(shadetId, "shadetId can't be null");
        return queryFirst(
                COLUMN_PRODUCT_ID + "=? AND " + COLUMN_SHADET_ID + "=?",
                new String[]{productId, shadetId});
    }

    /**
     * Empty input only logs a warning and returns before the database is opened.
     */
    public final void insert(List<IdRow> idRows) {
        if (MoreCollections.isEmpty(idRows)) {
            Log.warn(TAG, "[insert] insert value is empty");
            return;
        }

        final SQLiteDatabase database = getWritableDatabase();

        // Tries the limits in rowLimits in order, 500 then 250, swallowing each failure and
        // retrying the rolled-back insert with the next one. If both fail, a last attempt at 125
        // rows per statement runs outside any try, so only its exception reaches the caller.
        for (int rowLimit : rowLimits) {
            try {
                insertInChunks(idRows, database, rowLimit);
                return;
            } catch (Throwable t) {
                // retry with the next row limit
            }
        }

        // last chance
        insertInChunks(idRows, database, 125);
    }
}
