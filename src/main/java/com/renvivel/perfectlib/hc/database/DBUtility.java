/*
 * Static SQLite helpers. They build quoted IN lists, count and probe rows, list tables, add
 * missing columns, and run work inside a transaction. The cursor queries all follow one pattern:
 * isValid rejects a null or empty cursor and leaves a good one on its first row, the row is read,
 * and the cursor is closed quietly in a finally block. The table and column names are concatenated
 * into the SQL text as given.
 */
package com.renvivel.perfectlib.hc.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class DBUtility {
    private DBUtility() {
    }

    /**
     * Quotes each value and doubles any single quote inside it, then joins the results with
     * commas. For example, a and b'c become 'a','b''c'. An empty input gives "".
     */
    public static String joinEscaped(Iterable<String> args) {
        final StringBuilder sb = new StringBuilder();
        for (final String s : args) {
            DatabaseUtils.appendEscapedSQLString(sb, s);
            sb.append(',');
        }
        // Removes the trailing comma left after the last value.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String joinEscapedArray(String[] args) {
        final StringBuilder sb = new StringBuilder();
        for (final String s : args) {
            DatabaseUtils.appendEscapedSQLString(sb, s);
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static int countRows(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM " + tableName, null);
            if (!isValid(cursor)) {
                return 0;
            }
            // The column is looked up by the literal expression text "count(*)". An empty table
            // still returns one row holding 0.
            return cursor.getInt(cursor.getColumnIndex("count(*)"));
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * An empty input produces " IN () ".
     */
    public static String inClause(final Iterable<String> args) {
        return " " + "IN" + " (" + joinEscaped(args) + ") ";
    }

    public static String inClauseArray(final String... args) {
        return " " + "IN" + " (" + joinEscapedArray(args) + ") ";
    }

    public static String getFirst(final String value) {
        // Returns value unchanged, but Guava's ImmutableList.of throws NullPointerException when
        // value is null.
        return ImmutableList.of(value).get(0);
    }

    public static boolean isValid(final Cursor cursor) {
        if (cursor == null) {
            Log.warn("DBUtility", "[isValid] Cursor is null.");
            return false;
        }
        // Moving to the first row is a side effect that callers depend on: they read the current
        // row, or start a do/while, without moving the cursor again.
        if (!cursor.moveToFirst()) {
            Log.debug("DBUtility", "[isValid] Nothing to query.");
            return false;
        }
        return true;
    }

    public static boolean existsRow(final SQLiteDatabase db, final String tableName, final String column, final String id) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName + " WHERE " + column + "=?" + " LIMIT 1", new String[]{
                    id
            });
            if (!isValid(cursor)) {
                return false;
            }
            cursor.moveToFirst();
            // LIMIT 1 limits the single aggregate row, not what is counted, so any match makes the
            // result greater than 0.
            return cursor.getInt(0) > 0;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    public static List<String> getTableNames(final SQLiteDatabase db) {
        final List<String> table_names = new ArrayList<>();
        Cursor mCursor = null;
        try {
            mCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            if (!isValid(mCursor)) {
                return table_names;
            }
            // A do/while is used because isValid has already placed the cursor on the first row. A
            // while loop starting with moveToNext would skip that row.
            do {
                table_names.add(mCursor.getString(mCursor.getColumnIndex("name")));
            } while (mCursor.moveToNext());
            return table_names;
        } finally {
            IO.closeQuietly(mCursor);
        }
    }

    /**
     * Commits only if the callable returns normally. Any throwable rolls back and is rethrown
     * as it is, checked or not, without wrapping.
     */
    public static <T> T callInTransaction(final SQLiteDatabase db, final Callable<T> callable) {
        db.beginTransaction();
        T result;
        try {
            result = callable.call();
            // This is reached only when the callable returns, so any throwable leaves the
            // transaction unmarked.
            db.setTransactionSuccessful();
        } catch (final Throwable ex) {
            throw Unchecked.propagate(ex);
        } finally {
            // endTransaction commits when the transaction was marked successful and rolls back
            // otherwise.
            db.endTransaction();
        }
        return result;
    }

    public static void runInTransaction(final SQLiteDatabase db, final Runnable command) {
        callInTransaction(db, new RunnableCallable(command));
    }

    public static void addColumnIfMissing(final SQLiteDatabase db, final String tableName, final String columnName, final String columnType) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (!isValid(cursor)) {
                throw new SQLiteException("PRAGMA table_info('" + tableName + "') is invalid");
            }
            final Collection<String> columnNames = new HashSet<>();
            do {
                columnNames.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
            // The name lookup is an exact, case-sensitive string match against the reported column
            // names.
            if (!columnNames.contains(columnName)) {
                db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType);
            }
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
