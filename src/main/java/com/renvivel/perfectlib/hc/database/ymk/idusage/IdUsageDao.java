/*
 * Keeps records keyed by id in the IdUsage table, each with a timestamp, a type, a folder path and
 * that folder's size in bytes. Every public method first asserts it runs on a worker thread.
 * readRow turns the current cursor row into a Row and is shared by every read. Writes resolve the
 * table name through DatabaseOpenHelper.liveTableName and run in a transaction that commits only
 * when the statement did not throw; reads query IdUsage by name. Failures are logged under TAG and
 * rethrown unchecked.
 */
package com.renvivel.perfectlib.hc.database.ymk.idusage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class IdUsageDao {
    private static final String TAG = "IdUsageDao";

    private IdUsageDao() {
    }

    /**
     * Reads columns by name; getColumnIndexOrThrow throws when a column is missing, and an
     * unrecognised ValueType throws AssertionError from Type.fromValue.
     */
    private static Row readRow(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("KeyId"));
        final long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("ValueTimestamp"));
        final String typeValue = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
        final String folderPath = cursor.getString(cursor.getColumnIndexOrThrow("ValueFolderPath"));
        final long folderSize = cursor.getLong(cursor.getColumnIndexOrThrow("ValueFolderSizeInByte"));
        return new Row(id, timestamp, Type.fromValue(typeValue), folderPath, folderSize);
    }

    /**
     * Inserts the row with CONFLICT_REPLACE, so a stored row that clashes on a unique constraint
     * is replaced by this one. Returns false when insertWithOnConflict reports -1. A Row from
     * Row.create is stored with timestamp 0.
     */
    public static boolean addOrUpdate(SQLiteDatabase db, Row row) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(row, "row can't be null");

        long rowId;
        db.beginTransaction();
        try {
            String tableName = DatabaseOpenHelper.liveTableName(db, "IdUsage");
            ContentValues values = new ContentValues();
            values.put("KeyId", row.id);
            values.put("ValueTimestamp", row.timestamp);
            values.put("ValueType", row.type.value);
            values.put("ValueFolderPath", row.folderPath);
            values.put("ValueFolderSizeInByte", row.folderSize);
            rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Reached only when the insert did not throw; without it endTransaction rolls the
            // insert back.
            db.setTransactionSuccessful();
        } catch (Throwable tr) {
            Log.error(TAG, "addOrUpdate row=" + row, tr);
            throw Unchecked.propagate(tr);
        } finally {
            db.endTransaction();
        }
        return rowId != -1;
    }

    /**
     * Binds id as a query parameter and returns absent when no row has that KeyId.
     */
    public static Optional<Row> getById(SQLiteDatabase db, String id) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        Objects.requireNonNull(id, "id can't be null");
        try (Cursor cursor = db.query("IdUsage",
                null,
                "KeyId=?",
                new String[] {id},
                null, null, null, null)) {
            // Only the first matching row is read.
            if (!cursor.moveToFirst())
                return Optional.absent();

            return Optional.of(readRow(cursor));
        } catch (Throwable tr) {
            Log.error(TAG, "get id=" + id, tr);
            throw Unchecked.propagate(tr);
        }
    }

    public static List<Row> getByType(SQLiteDatabase db, Type type) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        Objects.requireNonNull(type, "type can't be null");
        try (Cursor cursor = db.query("IdUsage",
                null,
                "ValueType=?",
                new String[] {type.value},
                null, null, null, null)) {
            // moveToFirst already places the cursor on the first row, so the do-while reads before
            // advancing. A type with no rows returns an empty list instead of an empty builder
            // result.
            if (!cursor.moveToFirst())
                return Collections.emptyList();

            final ImmutableList.Builder<Row> builder = ImmutableList.builder();
            do {
                builder.add(readRow(cursor));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable tr) {
            Log.error(TAG, "get type=" + type.name(), tr);
            throw Unchecked.propagate(tr);
        }
    }

    /**
     * Sums ValueFolderSizeInByte over every row regardless of type. Returns 0 when
     * DBUtility.isValid rejects the cursor, and closes the cursor in every case.
     */
    public static long getTotalSize(SQLiteDatabase db) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");

        Cursor c = null;
        try {
            final String[] columns = {"SUM(ValueFolderSizeInByte)"};
            c = db.query("IdUsage", columns, null, null, null, null, null, null);

            if (!DBUtility.isValid(c))
                return 0;

            return c.getLong(c.getColumnIndex(columns[0]));
        } catch (Throwable tr) {
            Log.error(TAG, "[getSizeSummation] failed.", tr);
            throw Unchecked.propagate(tr);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * Deletes every row whose KeyId equals id; no match is not an error.
     */
    public static void removeById(SQLiteDatabase db, String id) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(id, "id can't be null");

        db.beginTransaction();
        try {
            final String tableName = DatabaseOpenHelper.liveTableName(db, "IdUsage");
            db.delete(tableName, "KeyId=?", new String[] {id});
            db.setTransactionSuccessful();
        } catch (Throwable tr) {
            Log.error(TAG, "remove id=" + id, tr);
            throw Unchecked.propagate(tr);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Lists all rows oldest timestamp first, so rows written through Row.create with timestamp 0
     * come first; an empty table gives an empty list.
     */
    public static List<Row> getAllSortedByTimestamp(SQLiteDatabase db) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");

        final String orderBy = "ValueTimestamp ASC";
        try (Cursor cursor = db.query("IdUsage",
                null,
                null,
                null,
                null,
                null,
                orderBy,
                null)) {
            if (!cursor.moveToFirst()) {
                return Collections.emptyList();
            }

            final ImmutableList.Builder<Row> builder = ImmutableList.builder();
            do {
                builder.add(readRow(cursor));
            } while (cursor.moveToNext());
            return builder.build();
        } catch (Throwable tr) {
            Log.error(TAG, "sortByTimestamp", tr);
            throw Unchecked.propagate(tr);
        }
    }

    /**
     * Changes only ValueTimestamp for rows with this KeyId, leaving type, path and size as stored.
     */
    public static boolean updateTimestamp(SQLiteDatabase db, String id, long timestamp) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(id, "id can't be null");

        long result;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ValueTimestamp", timestamp);
            result = db.update(DatabaseOpenHelper.liveTableName(db, "IdUsage"), values, "KeyId=?", new String[] {id});
            db.setTransactionSuccessful();
        } catch (Throwable tr) {
            Log.error(TAG, "updateTimestamp id=" + id + ", timestamp=" + timestamp, tr);
            throw Unchecked.propagate(tr);
        } finally {
            db.endTransaction();
        }
        return result != -1;
    }

    /**
     * Each value is the string stored in ValueType; MAKEUP_LOOK is stored as "look". fromValue
     * ignores case and throws AssertionError for any other string, null included.
     */
    public enum Type {
        SKU("sku"),
        MAKEUP_LOOK("look"),
        NAIL_LOOK("nail_look"),
        TUTORIAL("tutorial");

        final String value;

        Type(String value) {
            this.value = value;
        }

        static Type fromValue(String value) {
            for (Type type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new AssertionError("Unknown type=" + value);
        }
    }

    /**
     * Immutable IdUsage record. id, type and folderPath must be non-null or the constructors throw
     * NullPointerException; folderSize is not checked.
     */
    public static final class Row {
        final String id;
        final long timestamp;
        final Type type;
        final String folderPath;
        final long folderSize;

        /**
         * Builds a row for writing with timestamp 0. addOrUpdate stores it as given, and
         * updateTimestamp can set the time afterwards.
         */
        public static Row create(String id, Type type, String folderPath, long folderSize) {
            return new Row(id, type, folderPath, folderSize);
        }

        private Row(String id, Type type, String folderPath, long folderSize) {
            Objects.requireNonNull(id, "id can't be null");
            this.id = id;
            Objects.requireNonNull(type, "type can't be null");
            this.type = type;
            Objects.requireNonNull(folderPath, "folderPath can't be null");
            this.folderPath = folderPath;
            this.folderSize = folderSize;
            this.timestamp = 0L;
        }

        /**
         * Used by readRow to carry the timestamp read from the table.
         */
        public Row(String id, long timestamp, Type type, String folderPath, long folderSize) {
            Objects.requireNonNull(id, "id can't be null");
            this.id = id;
            this.timestamp = timestamp;
            Objects.requireNonNull(type, "type can't be null");
            this.type = type;
            Objects.requireNonNull(folderPath, "folderPath can't be null");
            this.folderPath = folderPath;
            this.folderSize = folderSize;
        }

        public final String getFolderPath() {
            return folderPath;
        }

        public final long getFolderSize() {
            return folderSize;
        }

        public final String getId() {
            return id;
        }

        public final Type getType() {
            return type;
        }

        @Override
        public final String toString() {
            return MoreObjects
                    .toStringHelper(Row.class)
                    .add("id", id)
                    .add("timestamp", timestamp)
                    .add("type", type.value)
                    .add("folderPath", folderPath)
                    .add("folderSizeInByte", folderSize)
                    .toString();
        }
    }
}
