/*
 * Implements SharedPreferences on one SQLite table whose rows hold a key, the value as text and a
 * tag naming the value's type. Edits made through an editor are buffered, then on apply or commit
 * merged into a shared pending map under the write lock, numbered by a counter, and handed to a
 * single-thread executor that writes the batch in one transaction. Reads take the read lock and
 * look in pending first, falling back to the database unless a clear is in effect, in which case
 * only pending counts. When a batch finishes and no newer batch has been submitted, pending and
 * the clear flag are reset so reads go back to the database. Instances are cached per database
 * name, so users of one name share the pending map, counter and lock.
 */
package com.renvivel.common.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.cache.CacheBuilder;
import com.renvivel.thirdparty.com.google.common.cache.LoadingCache;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.thirdparty.com.google.gson.Gson;
import com.renvivel.thirdparty.com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** A {@link SharedPreferences} backed by the android.database.sqlite APIs. */
public final class DatabaseSharedPreferences implements SharedPreferences {

    /**
     * Thrown by the typed reads when a row's stored type tag differs from the requested one, with
     * the message built as actual then expected, for example "int cannot be converted to String";
     * being unchecked, it propagates out of the getters.
     */
    public static final class TypeMismatchException extends UnsupportedOperationException {
        TypeMismatchException(final String actualType, final String expectedTye) {
            super(actualType + " cannot be converted to " + expectedTye);
        }
    }

    /**
     * Owns the KeyValuePair table, storing every value as text plus a tag ("String",
     * "Set<String>", "int", "long", "float" or "boolean") that tells readers how to parse it back.
     * Its methods log failures and return false, absent or the default instead of throwing, except
     * that NullPointerException, and TypeMismatchException in reads, are rethrown.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Query projections: all three columns for getAll, only the key for containsKey, value and
         * tag for the typed reads.
         */
        private static final String[] allColumns = {"KeyString", "ValueString", "ValueType"};
        private static final String[] keyColumn = {"KeyString"};
        private static final String[] valueColumns = {"ValueString", "ValueType"};

        /**
         * The same Type is used to write sets in putStringSet and to parse them in getStringSet
         * and getAll, so both directions agree on the JSON form.
         */
        private static final Type stringSetType = new StringSetTypeToken().getType();
        private static final Gson gson = new GsonBuilder().create();

        DatabaseHelper(final Context context, final String dbName) {
            // Schema version is fixed at 1 and onUpgrade does nothing, so changing the table
            // layout would need a version bump and handling there.
            super(context, dbName, null, 1 /*dbVersion*/);
        }

        @Override public void onCreate(final SQLiteDatabase db) {
            // KeyString is the primary key, so a second row for a key conflicts, which putDataToDb
            // resolves with CONFLICT_REPLACE; the NOT NULL value columns are why null puts are
            // turned into removals.
            db.execSQL("CREATE TABLE KeyValuePair("
                + "KeyString TEXT PRIMARY KEY NOT NULL,"
                + "ValueString TEXT NOT NULL,"
                + "ValueType TEXT NOT NULL"
                + ");"
            );
            db.execSQL("CREATE INDEX KeyStringIndex ON KeyValuePair(KeyString)");
        }

        @Override public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // do nothing
        }

        /** may block */
        final boolean containsKey(final String key) {
            // True when at least one row has this key; only the key column is fetched since the
            // value is not needed.
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("KeyValuePair", keyColumn, "KeyString=?", new String[]{key}, null, null, null, null);
                return cursor.moveToFirst() && cursor.getCount() > 0;
            } catch (final NullPointerException e) {
                // Rethrown so it reaches the caller instead of being logged and reported as false
                // by the handler below.
                throw e;
            } catch (final Throwable e) {
                Log.f(TAG, "contains key=" + key, e);
                return false;
            } finally {
                // The cursor stays null when query itself threw, so it is only closed if it was
                // opened.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /** may block */
        final boolean clear() {
            // Deletes every row inside its own transaction; if delete throws, the transaction is
            // never marked successful and endTransaction rolls it back.
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("KeyValuePair", null, null);
                // Must precede endTransaction in the finally block, otherwise the delete is rolled
                // back even though true is returned.
                db.setTransactionSuccessful();
                return true;
            } catch (final Throwable e) {
                Log.f(TAG, "clear", e);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /** may block */
        final boolean remove(final String key) {
            // Deleting a key that has no row is not an error, so this still returns true.
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("KeyValuePair", "KeyString=?", new String[]{key});
                db.setTransactionSuccessful();
                return true;
            } catch (final Throwable e) {
                Log.f(TAG, "remove key=" + key, e);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /** may block */
        private Optional<String> getValueString(final String key, final String valueType) {
            // Returns the stored text only when a row exists and its tag matches; no row or a
            // logged failure gives absent, while a tag mismatch throws.
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("KeyValuePair", valueColumns, "KeyString=?", new String[]{key}, null, null, null, null);
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    final String type = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
                    // A key written with putInt has tag "int", so getLong on it throws
                    // TypeMismatchException("int", "long") rather than widening the value.
                    if (!valueType.equals(type)) {
                        throw new TypeMismatchException(type, valueType);
                    }
                    return Optional.of(cursor.getString(cursor.getColumnIndexOrThrow("ValueString")));
                }
                return Optional.absent();
            } catch (final NullPointerException e) {
                throw e;
            } catch (final TypeMismatchException e) {
                // Rethrown here so the Throwable branch below cannot turn a mismatch into an
                // absent value.
                throw e;
            } catch (final Throwable e) {
                Log.f(TAG, "getValueString key=" + key + ", type=" + valueType, e);
                return Optional.absent();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /** might block */
        private boolean putDataToDb(final String key, final String valueString, final String valueType) {
            // Writes one row holding the value text and its type tag in its own transaction.
            final ContentValues data = new ContentValues();
            data.put("KeyString", key);
            data.put("ValueString", valueString);
            data.put("ValueType", valueType);
            final SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // An existing row with the same key is replaced, overwriting both value and tag;
                // insertWithOnConflict returns -1 on failure, which becomes false.
                final long result = db.insertWithOnConflict("KeyValuePair", null, data, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
                return result != -1;
            } catch (final Throwable e) {
                Log.f(TAG, "putDataToDb key=" + key + ", value=" + valueString + ", type=" + valueType, e);
                return false;
            } finally {
                db.endTransaction();
            }
        }

        /** may block */
        final Map<String, ?> getAll() {
            // Reads every row and converts its text back to the Java type named by its tag.
            final SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("KeyValuePair", allColumns, null, null, null, null, null, null);
                // An empty table yields an empty map without building a HashMap.
                if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
                    return Collections.emptyMap();
                }
                final Map<String, Object> map = new HashMap<>();
                do {
                    final String key = cursor.getString(cursor.getColumnIndexOrThrow("KeyString"));
                    final String valueString = cursor.getString(cursor.getColumnIndexOrThrow("ValueString"));
                    Object value = valueString;
                    final String type = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
                    // "String" keeps the stored text as is; an unknown tag raises AssertionError,
                    // which the Throwable handler below catches, so getAll then returns an empty
                    // map.
                    switch (type) {
                    case "String":
                        break;
                    case "Set<String>":
                        // The JSON array text is parsed into a new set through stringSetType.
                        value = gson.fromJson(valueString, stringSetType);
                        break;
                    case "int":
                        value = Integer.parseInt(valueString);
                        break;
                    case "long":
                        value = Long.parseLong(valueString);
                        break;
                    case "float":
                        value = Float.parseFloat(valueString);
                        break;
                    case "boolean":
                        value = Boolean.parseBoolean(valueString);
                        break;
                    default:
                        throw new AssertionError();
                    }
                    map.put(key, value);
                } while (cursor.moveToNext());
                return map;
            } catch (final NullPointerException e) {
                throw e;
            } catch (final Throwable e) {
                Log.f(TAG, "getAll", e);
                return Collections.emptyMap();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /** might block */
        final String getString(final String key, final String defValue) {
            // defValue is returned when there is no row or the read failed; a row of another type
            // throws instead.
            final Optional<String> valueString = getValueString(key, "String");
            if (valueString.isPresent()) {
                return valueString.get();
            }
            return defValue;
        }

        /** might block */
        final Set<String> getStringSet(final String key, final Set<String> defSet) {
            final Optional<String> valueString = getValueString(key, "Set<String>");
            if (valueString.isPresent()) {
                // Each call parses the JSON again, so every caller gets a newly built set.
                return gson.fromJson(valueString.get(), stringSetType);
            }
            return defSet;
        }

        /** might block */
        final int getInt(final String key, final int defValue) {
            final Optional<String> valueString = getValueString(key, "int");
            if (valueString.isPresent()) {
                // The text was produced by Integer.toString in putInt, so it parses back to the
                // same int, for example "-5" to -5.
                return Integer.parseInt(valueString.get());
            }
            return defValue;
        }

        /** might block */
        final long getLong(final String key, final long defValue) {
            final Optional<String> valueString = getValueString(key, "long");
            if (valueString.isPresent()) {
                // The text comes from Long.toString in putLong and parses back to the same long.
                return Long.parseLong(valueString.get());
            }
            return defValue;
        }

        /** might block */
        final float getFloat(final String key, final float defValue) {
            final Optional<String> valueString = getValueString(key, "float");
            if (valueString.isPresent()) {
                // Float.toString and Float.parseFloat round-trip the value, for example 0.1f is
                // stored as "0.1" and read back as 0.1f.
                return Float.parseFloat(valueString.get());
            }
            return defValue;
        }

        /** might block */
        final boolean getBoolean(final String key, final boolean defValue) {
            final Optional<String> valueString = getValueString(key, "boolean");
            if (valueString.isPresent()) {
                // parseBoolean yields true only for "true" ignoring case; putBoolean writes
                // exactly "true" or "false".
                return Boolean.parseBoolean(valueString.get());
            }
            return defValue;
        }

        /** might block */
        final boolean putString(final String key, final String value) {
            // The value column is NOT NULL, so a null value deletes the key instead.
            if (value == null) {
                return remove(key);
            }
            return putDataToDb(key, value, "String");
        }

        /** might block */
        final boolean putStringSet(final String key, final Set<String> values) {
            if (values == null) {
                return remove(key);
            }
            // The set is stored as a JSON array under the "Set<String>" tag.
            return putDataToDb(key, gson.toJson(values, stringSetType), "Set<String>");
        }

        /** might block */
        final boolean putInt(final String key, final int value) {
            // Stored as decimal text under the "int" tag, for example 42 as "42".
            return putDataToDb(key, Integer.toString(value), "int");
        }

        /** might block */
        final boolean putLong(final String key, final long value) {
            return putDataToDb(key, Long.toString(value), "long");
        }

        /** might block */
        final boolean putFloat(final String key, final float value) {
            return putDataToDb(key, Float.toString(value), "float");
        }

        /** might block */
        final boolean putBoolean(final String key, final boolean value) {
            return putDataToDb(key, Boolean.toString(value), "boolean");
        }
    }

    /**
     * One submitted batch of edits, run on the executor thread; commitId is the counter value
     * taken when the batch was submitted.
     */
    final class CommitCallable implements Callable<Boolean> {
        private DatabaseSharedPreferences owner = DatabaseSharedPreferences.this;
        private final boolean clearFirst;
        private final Map<String, Object> values;
        /** used to detect collision of edits based on counter difference of each commit */
        private final long commitId;

        CommitCallable(final boolean clearFirst, final Map<String, Object> values, final long commitId) {
            this.clearFirst = clearFirst;
            this.values = values;
            this.commitId = commitId;
        }

        @Override public Boolean call() {
            return doCommit();
        }

        private Boolean doCommit() {
            // The outer transaction makes the optional clear and all puts and removes commit or
            // roll back together; the helper calls open their own transactions nested inside it,
            // so nothing is committed until this one ends successfully.
            final SQLiteDatabase database = owner.helper.getWritableDatabase();
            database.beginTransaction();
            try {
                boolean success = false;
                // With clearFirst, the clear must succeed before any entry is written; if it
                // fails, success stays false and the transaction is rolled back.
                if (!clearFirst || owner.helper.clear()) {
                    success = true;
                    for (final Map.Entry<String, Object> entry : values.entrySet()) {
                        final String key = entry.getKey();
                        final Object value = entry.getValue();
                        final boolean written;
                        // The tombstone is matched by identity; it is the marker editors store for
                        // remove and for null strings or sets.
                        if (value == tombstone) {
                            written = owner.helper.remove(key);
                        } else if (value instanceof String) {
                            written = owner.helper.putString(key, (String) value);
                        } else if (value instanceof Set) {
                            @SuppressWarnings("unchecked")
                            final Set<String> set = (Set<String>) value;
                            written = owner.helper.putStringSet(key, set);
                        } else if (value instanceof Integer) {
                            written = owner.helper.putInt(key, (Integer) value);
                        } else if (value instanceof Long) {
                            written = owner.helper.putLong(key, (Long) value);
                        } else if (value instanceof Float) {
                            written = owner.helper.putFloat(key, (Float) value);
                        } else if (value instanceof Boolean) {
                            written = owner.helper.putBoolean(key, (Boolean) value);
                        } else {
                            // The editor's put methods only store the value types checked above or
                            // the tombstone; anything else throws here and the handler below
                            // returns false.
                            throw new AssertionError();
                        }
                        // The first failed write ends the loop, and since the transaction is then
                        // not marked successful, earlier writes in this batch are rolled back too.
                        if (!written) {
                            success = false;
                            break;
                        }
                    }
                }
                if (success) {
                    database.setTransactionSuccessful();
                }
                return success;
            } catch (final Throwable e) {
                Log.f(TAG, "CommitCallable#call()", e);
                // An exception also leaves the transaction unmarked, so it rolls back in the
                // finally block.
                return Boolean.FALSE;
            } finally {
                // The transaction ends before finishCommit drops pending entries, so values leave
                // pending only after the database has its final state; this runs after failures
                // too, so unwritten values then also disappear from reads.
                database.endTransaction();
                finishCommit();
            }
        }

        /** this method should be called regardless of success or failure of transaction */
        private void finishCommit() {
            // The write lock keeps readers and submitEdits out while the counter is compared and
            // the shared state reset.
            owner.writeLock.lock();
            try {
                // If no more edits occurred after this CommitCallable was submitted, it's ok to
                // clear "pending" and flip the "cleared" flag.
                if (this.commitId == owner.commitCounter) {
                    // Example: two applies get ids 1 and 2; when batch 1 finishes the counter is
                    // 2, so pending is kept because it also holds batch 2's values, and batch 2
                    // finishing with counter 2 clears it.
                    owner.pending.clear();
                    owner.cleared = false;
                }
            } finally {
                owner.writeLock.unlock();
            }
        }
    }

    private static final String TAG = "DatabaseSharedPreferences";

    /**
     * A unique sentinel stored in pending maps to mean "removed", so reads report the key as
     * absent instead of falling through to a database row still present.
     */
    private static final Object tombstone = new Object();

    private final DatabaseHelper helper;
    /**
     * Fair mode grants the lock in arrival order; the read lock guards getters, contains and
     * getAll, the write lock guards submitEdits and finishCommit.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();

    /** values to be written to database; accesses must be synchronized by {@code lock} */
    private final Map<String, Object> pending = new HashMap<>();

    /** a counter which will be incremented by 1 for each new commit */
    private long commitCounter;

    /** whether all keys written to database prior to any entries in {@code pending} has been
        cleared since the previous commit; accesses must be synchronized by {@code lock} */
    private boolean cleared;

    /**
     * No size or expiry limit is configured, so a loaded entry stays in the cache for the life of
     * the process and each name keeps one shared instance.
     */
    private static final LoadingCache<String, DatabaseSharedPreferences> cache = CacheBuilder.newBuilder()
        .build(new PreferencesCacheLoader());

    /**
     * One thread runs batches strictly in submission order, which is what lets finishCommit treat
     * a matching counter as "no later batch pending".
     */
    private static final Executor executor = Executors.
        newSingleThreadExecutor(NamedThreadFactory.createSimple("DatabaseSharedPreferences"));

    DatabaseSharedPreferences(final String dbName) {
        // A null name fails here, before any database helper is created.
        helper = new DatabaseHelper(PfCommons.getContext(), Objects.requireNonNull(dbName));
    }

    public static DatabaseSharedPreferences getInstance(final String dbName) {
        // getUnchecked rethrows loading failures as unchecked exceptions.
        return cache.getUnchecked(dbName);
    }

    /**
     * Buffers changes in its own map under its own monitor; nothing is visible to readers until
     * apply or commit submits them.
     */
    final class DatabaseEditor implements Editor {
        private DatabaseSharedPreferences owner = DatabaseSharedPreferences.this;
        /** synchronize all access to "clearRequested" and "pending" */
        private final Object lock = new Object();
        private boolean clearRequested;
        private final Map<String, Object> pending = new HashMap<>();

        /**
         * Locks are taken in the order owner write lock then editor monitor; the buffered edits
         * are moved into the shared pending map and a snapshot is queued for writing.
         */
        private ListenableFuture<Boolean> submitEdits() {
            final boolean clearRequested;
            final ImmutableMap<String, Object> pendingCopy;
            final long commitCounter;
            owner.writeLock.lock();
            try {
                synchronized (lock) {
                    clearRequested = this.clearRequested;
                    // These two assignments must happen within writeLock in order to ensure that both
                    // "cleared" and "pending" are cleared or neither cleared.
                    if (clearRequested) {
                        // A clear drops earlier pending values and sets cleared, so reads ignore
                        // both them and the database; this editor's own puts are added afterwards,
                        // so edit().clear().putInt("a", 1).apply() leaves only "a".
                        owner.pending.clear();
                        owner.cleared = true;
                        this.clearRequested = false;
                    }
                    // The task gets an immutable snapshot because the editor's map is emptied and
                    // reused right after.
                    pendingCopy = ImmutableMap.copyOf(pending);
                    owner.pending.putAll(pendingCopy);
                    pending.clear();
                    // Each submission gets the next counter value as its commitId.
                    owner.commitCounter++;
                    commitCounter = owner.commitCounter;
                }
            } finally {
                owner.writeLock.unlock();
            }
            // The write runs later on the executor thread; the returned future completes with the
            // CommitCallable's result.
            final ListenableFutureTask<Boolean> task = ListenableFutureTask
                .create(owner.new CommitCallable(clearRequested, pendingCopy, commitCounter));
            executor.execute(task);
            return task;
        }

        @Override public void apply() {
            // The future is discarded, so failures of an apply are only logged.
            submitEdits();
        }

        /**
         * Only sets a flag that submitEdits handles before this editor's puts, whatever the call
         * order: putInt("a", 1), clear(), apply() still keeps "a".
         */
        @Override public Editor clear() {
            synchronized (lock) {
                clearRequested = true;
                return this;
            }
        }

        @Override public boolean commit() {
            // Waits for the executor's result, which is true only if the clear and every write in
            // the batch succeeded.
            Threads.assertWorkerThread();
            return MoreFutures.getUnchecked(submitEdits());
        }

        @Override public Editor putBoolean(final String key, final boolean value) {
            // Null keys are rejected here, before anything is buffered; the value is stored boxed
            // as a Boolean.
            Objects.requireNonNull(key);
            synchronized (lock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override public Editor putFloat(final String key, final float value) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override public Editor putInt(final String key, final int value) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override public Editor putLong(final String key, final long value) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                pending.put(key, value);
                return this;
            }
        }

        @Override public Editor putString(final String key, final String value) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                // A null string is stored as the tombstone, which acts the same as remove.
                pending.put(key, (value != null ? value : tombstone));
                return this;
            }
        }

        @Override public Editor putStringSet(final String key, final Set<String> values) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                // The set is copied into an ImmutableSet so later changes to the caller's set do
                // not alter the buffered value; null becomes the tombstone, and a set holding a
                // null element makes copyOf throw.
                pending.put(key, (values != null ? ImmutableSet.copyOf(values) : tombstone));
                return this;
            }
        }

        @Override public Editor remove(final String key) {
            Objects.requireNonNull(key);
            synchronized (lock) {
                // The tombstone hides any database row or earlier pending value for the key until
                // the batch is written.
                pending.put(key, tombstone);
                return this;
            }
        }
    }

    @Override public boolean contains(final String key) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            // If the store has been cleared, we should check only the pending map; otherwise, we should
            // check the pending map first and then the database.
            if (cleared) {
                // After a clear, a key exists only if an edit submitted since then gave it a
                // non-tombstone value.
                return pending.containsKey(key) && pending.get(key) != tombstone;
            } else if (!pending.containsKey(key)) {
                return helper.containsKey(key);
            } else {
                return pending.get(key) != tombstone;
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Each call returns a new editor with its own empty buffer and no clear request.
     */
    @Override public Editor edit() {
        return new DatabaseEditor();
    }

    /**
     * Builds a new map each call, with database rows first and then pending values overriding
     * them, tombstones removing keys.
     */
    @Override public Map<String, ?> getAll() {
        Threads.assertWorkerThread();
        Map<String, Object> result;
        readLock.lock();
        try {
            if (cleared) {
                // The database is ignored after a clear, and tombstones left in pending are
                // dropped from the copy.
                result = new HashMap<>(pending);
                // Removes every entry whose value is the tombstone, not just the first one.
                result.values().removeAll(Collections.singleton(tombstone));
            } else {
                result = new HashMap<>(helper.getAll());
                for (final Map.Entry<String, Object> entry : pending.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    if (value == tombstone) {
                        result.remove(key);
                    } else {
                        result.put(key, value);
                    }
                }
            }
        } finally {
            readLock.unlock();
        }
        return result;
    }

    /**
     * Pending wins over the database; after a clear, a key missing from pending gives defValue
     * without a query. A pending value of another type fails the cast with ClassCastException,
     * while a database row of another type throws TypeMismatchException.
     */
    @Override public boolean getBoolean(final String key, final boolean defValue) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getBoolean(key, defValue);
                } else {
                    final Object value = pending.get(key);
                    return value == tombstone ? defValue : (Boolean) value;
                }
            }
            return defValue;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getBoolean, with the pending value cast to Float.
     */
    @Override public float getFloat(final String key, final float defValue) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getFloat(key, defValue);
                } else {
                    final Object value = pending.get(key);
                    return value == tombstone ? defValue : (Float) value;
                }
            }
            return defValue;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getBoolean, with the pending value cast to Integer.
     */
    @Override public int getInt(final String key, final int defValue) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getInt(key, defValue);
                } else {
                    final Object value = pending.get(key);
                    return value == tombstone ? defValue : (Integer) value;
                }
            }
            return defValue;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getBoolean, with the pending value cast to Long.
     */
    @Override public long getLong(final String key, final long defValue) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getLong(key, defValue);
                } else {
                    final Object value = pending.get(key);
                    return value == tombstone ? defValue : (Long) value;
                }
            }
            return defValue;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getBoolean; a string removed in pending yields defValue even if the
     * database still has it.
     */
    @Override public String getString(final String key, final String defValue) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getString(key, defValue);
                } else {
                    final Object value = pending.get(key);
                    return value == tombstone ? defValue : (String) value;
                }
            }
            return defValue;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Same lookup order as getBoolean; a pending set is the ImmutableSet copy made by the editor,
     * while a database set is newly parsed.
     */
    @Override public Set<String> getStringSet(final String key, final Set<String> defValues) {
        Threads.assertWorkerThread();
        Objects.requireNonNull(key);
        readLock.lock();
        try {
            if (!cleared || pending.containsKey(key)) {
                if (!pending.containsKey(key)) {
                    return helper.getStringSet(key, defValues);
                } else {
                    final Object value = pending.get(key);
                    @SuppressWarnings("unchecked")
                    final Set<String> set = value == tombstone ? defValues : (Set<String>) value;
                    return set;
                }
            }
            return defValues;
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Change listeners are not supported; both registering and unregistering throw.
     */
    @Override public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }
}
