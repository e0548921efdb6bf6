/*
 * Generic table accessor over an Android SQLiteDatabase. Subclasses supply the table name, the
 * column list and the two mappings between an entity and a row, and the base class turns these
 * into typed reads, upserts, updates and deletes. Reads go through queryByColumn or
 * queryByColumns, which issue DISTINCT queries, and readList walks the resulting cursor, calling
 * readEntity once per row. Writes resolve the target table with DatabaseOpenHelper.liveTableName
 * first. Most operations assert they run on a worker thread, the data operations log failures
 * under the subclass tag and rethrow them unchecked, and cursors opened internally are closed in
 * finally blocks.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.Objects.requireNonNull;

/**
 * T is the entity type; the columns passed to the constructor form the projection for getAll and
 * getByTextColumn.
 */
public abstract class BaseDao<T> {

    /**
     * Log tag for every debug and error message this DAO writes.
     */
    private final String tag;
    protected final String tableName;
    protected final String[] columns;

    /**
     * All three arguments must be non-null; the columns array is kept by reference, so later
     * changes to it alter what full-row queries select.
     */
    protected BaseDao(final String tag, final String tableName, final String[] columns) {
        this.tag = requireNonNull(tag);
        this.tableName = requireNonNull(tableName);
        this.columns = requireNonNull(columns);
    }

    /**
     * Reads every row. Because the query is DISTINCT, identical rows come back once. Unlike the
     * filtered reads, it neither checks the thread nor null-checks db. The result is unmodifiable
     * and empty when the table has no rows.
     */
    public final List<T> getAll(final SQLiteDatabase db) {
        Cursor c = null;
        try {
            c = queryByColumn(db, columns, null, null);
            return readList(c);
        } catch (Throwable e) {
            Log.error(tag, "[getAll] failed", e);
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * A null db fails fast, before any SQL runs.
     */
    public final void deleteAll(final SQLiteDatabase db) {
        requireNonNull(db);

        try {
            // Like the other writers, a failure here is logged and rethrown, so callers can tell
            // whether rows were removed.
            db.delete(DatabaseOpenHelper.liveTableName(db, tableName), null, null);
        } catch (Throwable e) {
            Log.error(tag, "[deleteAll] failed", e);
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Upserts one entity. replaceOrThrow follows SQLite REPLACE, so a row that conflicts on a
     * unique key is deleted and the new values are inserted. A -1 row id becomes an
     * SQLDataException, which the catch below logs and rethrows like any other error.
     */
    public final void insertOrReplace(final SQLiteDatabase db, final T item) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(item);

        ContentValues cvs = toContentValues(item);
        try {
            long rowId = db.replaceOrThrow(DatabaseOpenHelper.liveTableName(db, tableName), null, cvs);
            if (rowId == -1) {
                throw new SQLDataException("[insertOrReplace] Can't no insert data.");
            }
        } catch (Throwable e) {
            Log.error(tag, "[insertOrReplace] failed", e);
            throw Unchecked.propagate(e);
        }
    }

    public final void insertOrReplaceAll(final SQLiteDatabase db, final List<T> items) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(items);

        // One transaction makes the batch all-or-nothing. If any insertOrReplace throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every earlier row. An
        // empty list commits an empty transaction.
        db.beginTransaction();
        try {
            for (T each : items) {
                insertOrReplace(db, each);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns entities whose column equals value, passed as a bound text argument; no match yields
     * an empty list.
     */
    protected final List<T> getByTextColumn(final SQLiteDatabase db, final String column, final String value) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(column);
        requireNonNull(value);

        Cursor c = null;
        try {
            c = queryByColumn(db, columns, column, value);
            return readList(c);
        } catch (Throwable e) {
            Log.error(tag, "[getByTextColumn] failed", e);
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * Reads a single long column. When textColumnName and textColumnValue are both null, the query
     * has no filter and reads all rows. DISTINCT de-duplicates values, so stored values 5, 5, 7
     * return [5, 7].
     */
    protected final List<Long> getLongColumnByTextColumn(final SQLiteDatabase db,
                                                         final String column,
                                                         final String textColumnName,
                                                         final String textColumnValue) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(column);

        Cursor c = null;
        try {
            c = queryByColumn(db, new String[] { column }, textColumnName, textColumnValue);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyList();
            }
            List<Long> list = new ArrayList<>();
            // The loop reads the current row before advancing, so it relies on the cursor sitting
            // on a row once isValid returns true.
            do {
                long each = c.getLong(c.getColumnIndex(column));
                list.add(each);
            } while (c.moveToNext());

            return list;
        } catch (Throwable e) {
            Log.error(tag, "[getTextColumnByTextColumn] failed", e);
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * String counterpart of getLongColumnByTextColumn, with the same optional filter and DISTINCT
     * de-duplication.
     */
    protected final List<String> getStringColumnByTextColumn(final SQLiteDatabase db,
                                                             final String column,
                                                             final String textColumnName,
                                                             final String textColumnValue) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(column);

        Cursor c = null;
        try {
            c = queryByColumn(db, new String[] { column }, textColumnName, textColumnValue);
            if (!DBUtility.isValid(c)) {
                return Collections.emptyList();
            }
            List<String> list = new ArrayList<>();
            do {
                String each = c.getString(c.getColumnIndex(column));
                list.add(each);
            } while (c.moveToNext());

            return list;
        } catch (Throwable e) {
            Log.error(tag, "[getTextColumnByTextColumn] failed", e);
            throw Unchecked.propagate(e);
        } finally {
            IO.closeQuietly(c);
        }
    }

    /**
     * Supplies the column values that insertOrReplace writes.
     */
    protected abstract ContentValues toContentValues(T item);

    /**
     * Builds one entity from the cursor's current row. readList advances the cursor itself, so
     * moving it in here would make readList skip rows.
     */
    protected abstract T readEntity(Cursor c);

    /**
     * Applies cvs to every row whose column equals value. Zero matches is not an error; the logged
     * count is then 0. The method is not final, so subclasses may override it.
     */
    protected void updateByTextColumn(final SQLiteDatabase db, final ContentValues cvs, final String column, final String value) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(column);
        requireNonNull(value);

        try {
            int rowCount = db.update(DatabaseOpenHelper.liveTableName(db, tableName), cvs, column + '=' + '?', new String[] { value });
            Log.debug(tag, "[updateByTextColumn] column=" + column + ", value=" + value + ", count=" + rowCount);
        } catch (Throwable e) {
            Log.error(tag, "[updateByTextColumn] failed", e);
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Removes rows matching column = value from the live table and logs how many went.
     */
    protected final void deleteByTextColumn(final SQLiteDatabase db, final String column, final String value) {
        Threads.assertWorkerThread();
        requireNonNull(db);
        requireNonNull(column);
        requireNonNull(value);

        try {
            int count = db.delete(DatabaseOpenHelper.liveTableName(db, tableName), column + '=' + '?', new String[] { value });
            Log.debug(tag, "[deleteByTextColumn] column=" + column + ", value=" + value + ", count=" + count);
        } catch (Throwable e) {
            Log.error(tag, "[deleteByTextColumn] failed", e);
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Only the column name is concatenated into the SQL; the value is always bound as an argument.
     * A null columnName or value leaves out the clause or the argument.
     */
    private Cursor queryByColumn(final SQLiteDatabase db, final String[] columns, final String columnName, final String value) {
        return db.query(
                true,
                tableName,
                columns,
                columnName != null ? columnName + "=?" : null,
                value != null ? new String[]{ value } : null,
                null,
                null,
                null,
                null
        );
    }

    // Builds a selection of the form "a=? AND b=? ..." from the given column names.
    protected Cursor queryByColumns(final SQLiteDatabase db, final String[] columns, final String[] columnNames, final String[] values) {
        // values bind to the placeholders in order, so it needs one entry per column name:
        // columnNames {"a","b"} with values {"x","y"} selects a='x' AND b='y'. A null columnNames
        // means no filter, and the caller must close the returned cursor.
        return db.query(
                true,
                tableName,
                columns,
                columnNames != null ? FluentIterable.from(columnNames).transform(input -> input + "=?").join(Joiner.on(" AND ")) : null,
                values,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Returns an unmodifiable list and does not close the cursor. ImmutableList rejects null
     * elements, so a readEntity that returns null throws here.
     */
    protected final List<T> readList(final Cursor c) {
        if (!DBUtility.isValid(c)) {
            return Collections.emptyList();
        }

        ImmutableList.Builder<T> builder = ImmutableList.builder();
        do {
            T each = readEntity(c);
            builder.add(each);
        } while (c.moveToNext());
        return builder.build();
    }

    /**
     * Looks the column up by name on each call; getColumnIndex gives -1 when no column has that
     * name.
     */
    protected static String readStringColumn(final Cursor c, final String columnName) {
        return c.getString(c.getColumnIndex(columnName));
    }

    protected static int readIntColumn(final Cursor c, final String columnName) {
        return c.getInt(c.getColumnIndex(columnName));
    }

    protected static long readLongColumn(final Cursor c, final String columnName) {
        return c.getLong(c.getColumnIndex(columnName));
    }

}
