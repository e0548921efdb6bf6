/*
 * Manages the SQLite databases behind the content: a BuiltIn file copied from an app asset, a Live
 * file whose tables are built from the Contract entries, and a Union in-memory database that
 * attaches both and exposes one temporary view per Contract table. Every open goes through
 * getReadableDatabase or getWritableDatabase, which on failure close the helper, run the subclass
 * recover() once and try again. Union.constructData first opens each sub-helper through
 * addDbStatus, so the BuiltIn import and the Live schema creation happen before the files are
 * attached. Each helper also records its open outcome as JSON segments in dbStatus, which
 * logStatus prints.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.android.Apk;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.Migration.*;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.debug.DebugLog;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * SQLiteOpenHelper base for the BuiltIn, Live and Union databases.
 */
public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "database.ymk.DatabaseOpenHelper";

    /**
     * Minor 31 under major 1, i.e. (1 << 16) | 31 = 65567; SQLiteOpenHelper compares this with the
     * stored user_version to choose onCreate, onUpgrade or onDowngrade.
     */
    private static final int VERSION = encodeVersion(1, 31);

    private DatabaseOpenHelper(Context context, String name,
            DatabaseErrorHandler errorHandler) {
        super(context, name, null, VERSION, errorHandler);
        Log.debug(LOG_TAG, "TEST_UPGRADE_FAILED = false");
    }

    /**
     * Major version in the high 16 bits, minor version in the low 16 bits.
     */
    static int encodeVersion(int major, int minor) {
        // Shift binds tighter than &, and & tighter than |, so this is (major << 16) | (minor &
        // 0xffff); a minor above 0xffff loses its high bits, e.g. (1, 31) gives 0x1001F.
        return major << 16 | minor & 0xffff;
    }

    /**
     * Prefixes the table name with the Live database when both BuiltIn and Live are attached.
     */
    public static String liveTableName(SQLiteDatabase db, String tableName) {
        // getAttachedDbs returns (name, path) pairs, including "main" and any ATTACHed aliases, so
        // only the alias names are collected here.
        final Collection<String> attachedNames = new ArrayList<>();
        for (Pair<String, String> pair : db.getAttachedDbs()) {
            attachedNames.add(pair.first);
        }
        // Only the Union connection attaches both; there the bare name resolves to the temp view
        // (SQLite searches temp before attached schemas), so a table name "T" becomes "'Live'.T"
        // to reach the real Live table, while other connections keep "T".
        if (attachedNames.contains("BuiltIn") && attachedNames.contains("Live")) {
            return "'Live'." + tableName;
        }
        return tableName;
    }

    public static String queryString(SQLiteDatabase db, String query) {
        // Returns the first column of the first row; SQLite's library throws SQLiteDoneException
        // when the query yields no rows.
        return DatabaseUtils.stringForQuery(db, query, null);
    }

    /**
     * @param databaseFile The database file, can not be null. <b>It might not exist.</b>
     */
    static boolean deleteDatabaseFiles(File databaseFile) {
        if (databaseFile == null) {
            throw new IllegalArgumentException("file must not be null");
        }

        boolean deleted = false;

        // |= is used instead of || so every delete below is attempted, and the result is true if
        // any one file was removed.
        deleted |= databaseFile.delete();
        // These are the rollback journal and the WAL-mode shared-memory and write-ahead log files;
        // leaving them could let SQLite replay stale pages into a new file at the same path.
        deleted |= new File(databaseFile.getPath() + "-journal").delete();
        deleted |= new File(databaseFile.getPath() + "-shm").delete();
        deleted |= new File(databaseFile.getPath() + "-wal").delete();

        final File dir = databaseFile.getParentFile();
        if (dir != null) {
            // Matches SQLite super-journal files, which are named after the database with an "-mj"
            // prefix and a random suffix.
            final String prefix = databaseFile.getName() + "-mj";
            final File[] files = dir.listFiles(file -> file.getName().startsWith(prefix));

            // listFiles returns null when the directory is missing or unreadable, which then
            // simply adds nothing.
            if (files != null) {
                for (final File file : files) {
                    deleted |= file.delete();
                }
            }
        }

        return deleted;
    }

    /**
     * Logs the row count of every table.
     */
    private void logTableStatus() {
        // Any failure, including the open itself, is only logged so that status logging never
        // throws to its caller.
        try {
            final SQLiteDatabase db = getReadableDatabase();

            String status = "";
            for (String tableName : DBUtility.getTableNames(db)) {
                final String tableStatus = tableName + " count(*): " + DBUtility.countRows(db, tableName);
                // Joins entries with ", ", e.g. "A count(*): 3, B count(*): 0".
                status += TextUtils.isEmpty(status) ? tableStatus : ", " + tableStatus;
            }
            Log.info(LOG_TAG, label() + " Table status: " + status);
        } catch (Throwable th) {
            Log.error(LOG_TAG, "logTableStatus()", th);
        }
    }

    private void deleteDatabase() {
        final File file = getDatabaseFile();
        Log.debug(LOG_TAG, "Delete " + label() + " database file!");
        deleteDatabaseFiles(file);
    }

    /**
     * Shared by both getters and never reset in this code, so recover() runs at most once per
     * helper; every later open failure is rethrown directly.
     */
    private boolean retried;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Locks the helper object, the same monitor used by Union's synchronized close() and
        // reset().
        synchronized (this) {
            try {
                final SQLiteDatabase db = super.getReadableDatabase();

                // Throws NullPointerException if the super call returned null, sending that case
                // into the retry path as well.
                db.getClass();
                return db;
            } catch (final Throwable th) {
                // Drops any half-open connection before recovery deletes or replaces the files.
                close();
                if (retried) {
                    Log.critical(LOG_TAG, "Database " + label() + " still failed to open or create even have a retry.", th);
                    throw th;
                } else {
                    retried = true;
                    Log.error(LOG_TAG, "getReadableDatabase 1st time error", th);

                    // Subclass recovery: BuiltIn deletes and re-imports its file, Live deletes its
                    // file so onCreate rebuilds it, Union does nothing.
                    recover();
                    try {
                        final SQLiteDatabase db = super.getReadableDatabase();

                        db.getClass();
                        return db;
                    } catch (Throwable th2) {
                        close();
                        Log.error(LOG_TAG, "getReadableDatabase 2nd time error", th2);
                        throw Unchecked.propagate(th2);
                    }
                }
            }
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            try {
                final SQLiteDatabase db = super.getWritableDatabase();

                // Same null check, and the same retry-once flow, as getReadableDatabase.
                db.getClass();
                return db;
            } catch (final Throwable th) {
                close();
                if (retried) {
                    Log.critical(LOG_TAG, "Database " + label() + " still failed to open or create even have a retry.", th);
                    throw th;
                } else {
                    retried = true;
                    Log.error(LOG_TAG, "getWritableDatabase 1st time error", th);

                    recover();
                    try {
                        final SQLiteDatabase db = super.getWritableDatabase();

                        db.getClass();
                        return db;
                    } catch (Throwable th2) {
                        close();
                        Log.error(LOG_TAG, "getWritableDatabase 2nd time error", th2);
                        throw Unchecked.propagate(th2);
                    }
                }
            }
        }
    }

    /**
     * "==="-separated JSON objects, one appended per addDbStatus call; volatile so that logStatus
     * on another thread sees the latest string.
     */
    private volatile String dbStatus;
    private boolean isOpenSuccess;
    boolean isNewCreate;

    // Add database file open status to this object
    void addDbStatus() {
        // open database first
        getWritableDatabase();

        try {
            // dbStatus can be null or empty
            final String status = dbStatus;
            final String[] dbStatusArray = TextUtils.isEmpty(status) ? new String[0] : status.split("===");
            // Only the last segment is parsed, to carry its count forward.
            final JSONObject jsonObject = dbStatusArray.length > 0 ? new JSONObject(dbStatusArray[dbStatusArray.length - 1]) : new JSONObject();

            int count = 0;

            // The count is stored as a string; e.g. a last segment with count "2" yields a new
            // segment with count "3" appended after "===", while an empty status yields a lone
            // segment with count "1".
            if (!TextUtils.isEmpty(jsonObject.optString("count"))) {
                count = Integer.parseInt(jsonObject.optString("count"));
            }
            jsonObject.put("count", "" + (++count));

            jsonObject.put("isNewCreate", isNewCreate + "");
            jsonObject.put("isCreateSuccess", isCreateSuccess + "");
            jsonObject.put("isOpenSuccess", isOpenSuccess + "");

            dbStatus = TextUtils.isEmpty(status) ? jsonObject.toString() : status + "===" + jsonObject;
        } catch (Throwable th) {
            // Parse or JSON errors only lose this status entry; the open already succeeded.
            Log.error(LOG_TAG, "addDBStatus()", th);
        }
    }

    /**
     * Base impl only does things having no dependence. (e.g. delete database file)
     */
    public void recreate() {
        // reset
        importPending = false;

        // set flags
        isNewCreate = true;

        // Removes only the files; callers such as recover() reopen afterwards, and an open on the
        // missing file goes through onCreate.
        deleteDatabase();
    }

    /**
     * Print database status to log
     */
    public void logStatus() {
        Log.info(LOG_TAG, label() + " Database status: " + dbStatus);
        logTableStatus();
    }

    private boolean isCreateSuccess = true;

    /**
     * This method will only be called if there is no existing database when getWritableDatabase / getReadableDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // isCreateSuccess is cleared before the work, so if createSchema throws, addDbStatus can
        // still report a failed creation.
        isNewCreate = true;
        isCreateSuccess = false;

        final DebugLog.Tracer span1 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper - onCreate - " + getDatabaseName());

        final DebugLog.Tracer span2 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper db.beginTransaction");
        // If createSchema throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back every partial table and index.
        db.beginTransaction();
        span2.close();

        try {
            Log.debug(LOG_TAG, "database " + label() + " creating schema");

            final DebugLog.Tracer span3 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper createSchema");
            createSchema(db);
            span3.close();

            final DebugLog.Tracer span4 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper db.setTransactionSuccessful");
            db.setTransactionSuccessful();
            span4.close();

        } finally {
            Log.debug(LOG_TAG, "end transaction");

            final DebugLog.Tracer span5 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper db.endTransaction");
            db.endTransaction();
            span5.close();
        }

        span1.close();
        isCreateSuccess = true;
    }

    /**
     * A downgrade deletes the whole database file.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding replaces the framework default, which throws on a downgrade; here the files
        // are deleted instead.
        Log.warn(LOG_TAG, "Downgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        deleteDatabase();
    }

    /**
     * The open here is triggered by getReadableDatabase / getWritableDatabase (i.e. internal open only). Builds the data via
     * {@link #constructData(SQLiteDatabase)}.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        final DebugLog.Tracer span1 = DebugLog.trace(LOG_TAG, " - DatabaseOpenHelper - onOpen - " + getDatabaseName());

        Log.debug(LOG_TAG, "Open database: " + label());
        final DebugLog.Tracer span2 = DebugLog.trace(LOG_TAG, " - onOpen - super.onOpen");
        super.onOpen(db);
        span2.close();
        try {
            final DebugLog.Tracer span3 = DebugLog.trace(LOG_TAG, " - onOpen - constructData");
            // Failures are wrapped in an SQLiteException subclass and rethrown, so the getters
            // catch them and run the retry; isOpenSuccess is set only when construction completes.
            constructData(db);
            span3.close();
            isOpenSuccess = true;
        } catch (Throwable throwable) {
            Log.error(LOG_TAG, "", throwable);
            throw new DataConstructException(throwable);
        }

        span1.close();
    }

    /**
     * Runs, in one transaction, every upgrade step whose version lies after oldVersion and up to newVersion.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are built with major 1 and minors 13 to 31, in ascending order, and run in
        // list order, so new steps must be appended last.
        Log.warn(LOG_TAG,
                "Upgrading database from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");

        db.beginTransaction();
        Log.debug(LOG_TAG, "updating schema begin transaction");
        try {
            final List<Migration.UpgradeStep> upgradeSteps = new ArrayList<>();
            upgradeSteps.add(new MigrationTo13(1, 13));
            upgradeSteps.add(new MigrationTo14(1, 14));
            upgradeSteps.add(new MigrationTo15(1, 15));
            upgradeSteps.add(new MigrationTo16(1, 16));
            upgradeSteps.add(new MigrationTo17(1, 17));
            upgradeSteps.add(new MigrationTo18(1, 18));
            upgradeSteps.add(new MigrationTo19(1, 19));
            upgradeSteps.add(new MigrationTo20(1, 20));
            upgradeSteps.add(new MigrationTo21(1, 21));
            upgradeSteps.add(new MigrationTo22(1, 22));
            upgradeSteps.add(new MigrationTo23(1, 23));
            upgradeSteps.add(new MigrationTo24(1, 24));
            upgradeSteps.add(new MigrationTo25(1, 25));
            upgradeSteps.add(new MigrationTo26(1, 26));
            upgradeSteps.add(new MigrationTo27(1, 27));
            upgradeSteps.add(new MigrationTo28(1, 28));
            upgradeSteps.add(new MigrationTo29(1, 29));
            upgradeSteps.add(new MigrationTo30(1, 30));
            upgradeSteps.add(new MigrationTo31(1, 31));

            for (Migration.UpgradeStep upgradeStep : upgradeSteps) {
                final int nextVersion = upgradeStep.getVersion();
                // The range is exclusive of oldVersion and inclusive of newVersion: a step equal
                // to oldVersion is already applied and is skipped, one equal to newVersion runs.
                if (nextVersion > oldVersion && nextVersion <= newVersion) {
                    upgradeStep.upgrade(db);
                }
            }

            db.setTransactionSuccessful();
        } catch (Throwable th) {
            // Any step failure skips setTransactionSuccessful, so endTransaction rolls back all
            // the steps together and the stored version stays unchanged.
            throw new TableUpgradeException(th);
        } finally {
            Log.debug(LOG_TAG, "updating schema end transaction");
            db.endTransaction();
        }

        Log.debug(LOG_TAG, "Upgrading done.");
    }

    protected final File getDatabaseFile() {
        // Resolves the file name through the application-wide context held by Globals rather than
        // the context passed to the constructor.
        return Globals.getInstance().getDatabasePath(getDatabaseName());
    }

    boolean importPending = false;

    /**
     * Builds the data once the database is opened.
     */
    abstract void constructData(SQLiteDatabase db);

    /**
     * Short name used only in log and status messages.
     */
    abstract String label();

    /**
     * Creates all tables and indexes associated to this database.
     */
    abstract void createSchema(SQLiteDatabase db);

    /**
     * Implementation recovery (i.e. state dependent operation, like recreate).
     */
    abstract void recover();

    /**
     * Extends SQLiteException so callers that catch SQLite errors also see upgrade failures.
     */
    static final class TableUpgradeException extends SQLiteException {
        TableUpgradeException(Throwable throwable) {
            super("Database table upgrade failed!", throwable);
        }
    }

    static final class DataConstructException extends SQLiteException {
        DataConstructException(Throwable throwable) {
            super("Database data construct failed!", throwable);
        }
    }

    /***
     * Composes of BuiltInDatabaseHelper, LiveDatabaseHelper, and union views as of Contract entries. Responsible for management of sub components, creation of
     * views on Union Tables.
     */
    public static class Union extends DatabaseOpenHelper {

        /**
         * Built in the static initializer on first use of Union, so Globals must already hold a
         * context by then.
         */
        public static final Union INSTANCE;

        static {
            final DebugLog.Tracer span1 = DebugLog.trace(LOG_TAG, " - construct Union INSTANCE");
            INSTANCE = new Union(Globals.getInstance());
            span1.close();
        }

        private BuiltInDatabaseHelper builtInHelper;
        private LiveDatabaseHelper liveHelper;

        private Union(Context context) {
            // A null name makes SQLiteOpenHelper open an in-memory database, so the attachments
            // and views are rebuilt on every open.
            super(context, null, null);
            builtInHelper = new BuiltInDatabaseHelper(context);
            liveHelper = new LiveDatabaseHelper(context);
            importPending = false;
            // The in-memory database is new on each open, so it is always reported as newly
            // created.
            isNewCreate = true;
        }

        private static String selectAllQuery(String dbName, String tableName) {
            // Wraps the schema alias and the table name in single quotes, e.g. SELECT * FROM
            // 'Live'.'T'.
            return "SELECT * FROM '" + dbName + "'.'" + tableName + "'";
        }

        private static void attachDatabase(SQLiteDatabase readableDatabase, String dbName,
                String databaseLabel) {
            // if we already have db, database will be attached
            // if not, it will be created by "ATTACH DATABASE"
            final File databaseFile = Globals.getInstance().getDatabasePath(dbName);
            final String path = databaseFile.toString();

            // The path and alias are concatenated into the SQL unescaped, so a quote in either
            // would break the statement.
            readableDatabase.execSQL("ATTACH DATABASE '" + path + "' AS '" + databaseLabel + "'");
        }

        public DatabaseOpenHelper getLiveHelper() {
            return liveHelper;
        }

        /**
         * Closes all three helpers; the next getter call reopens them and rebuilds the attachments
         * and views.
         */
        public synchronized void reset() {
            close();
        }

        @Override
        final String label() {
            return "Union";
        }

        @Override
        public synchronized void close() {
            // Sub-helpers close before the Union connection that attached their files.
            builtInHelper.close();
            liveHelper.close();
            super.close();
        }

        @Override
        final void createSchema(SQLiteDatabase db) {

        }

        @Override
        final void recover() {

        }

        @Override
        public final void logStatus() {
            // Logs BuiltIn, then Live, then the Union's own status.
            builtInHelper.logStatus();
            liveHelper.logStatus();
            super.logStatus();
        }

        @Override
        final void constructData(SQLiteDatabase db) {
            // Opening each sub-helper here imports the BuiltIn file or creates the Live schema and
            // runs their integrity checks before the files are attached below.
            builtInHelper.addDbStatus();
            liveHelper.addDbStatus();

            attachDatabase(db, "youcammakeup.sqlite", "BuiltIn");
            attachDatabase(db, "youcammakeup-live.sqlite", "Live");

            // Create a view as "Live tables UNION ALL BuiltIn tables"
            for (Contract.DatabaseTable databaseTable : Contract.DatabaseTable.values()) {
                final String t = databaseTable.tableName;

                // Live rows come before BuiltIn rows and duplicates are kept; UNION ALL also
                // requires each table to have the same column count in both files.
                db.execSQL("CREATE TEMP VIEW " + "'" + t + "'" + " AS " + selectAllQuery("Live", t)
                        + " UNION ALL " + selectAllQuery("BuiltIn", t));
            }
        }
    }

    static final class BuiltInDatabaseHelper extends DatabaseOpenHelper {
        BuiltInDatabaseHelper(Context context) {
            super(context, "youcammakeup.sqlite", new BuiltInErrorHandler());
        }

        /**
         * Copies the built-in database from the assets over the database file.
         */
        static void importBuiltinDatabaseFile() {
            final File databaseFile = Globals.getInstance().getDatabasePath("youcammakeup.sqlite");

            // drop the database first
            deleteDatabaseFiles(databaseFile);

            // databaseFile's parent folder may not exist
            // ensure databases folder
            //noinspection ResultOfMethodCallIgnored
            databaseFile.getParentFile().mkdirs();

            String message = "importBuiltinDatabaseFile Target: " + databaseFile.getPath();
            Log.debug(LOG_TAG, message);
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = Apk.openAsset(Globals.getInstance(), "makeup/" + "youcammakeup.sqlite");
                outputStream = new FileOutputStream(databaseFile);
                FileUtils.copy(inputStream, outputStream);

                // mark as new database file copied
                QuickLaunchPreferenceHelper.setBuiltInContentVersion("4.0.0");
            } catch (Throwable th) {
                throw Unchecked.propagate(th);
            } finally {
                // Runs whichever step failed, so neither stream is left open.
                IO.closeAllQuietly(inputStream, outputStream);
            }

            Log.debug(LOG_TAG, "copy default database successfully!");
        }

        @Override
        final String label() {
            return "BuiltIn";
        }

        @Override
        final void createSchema(SQLiteDatabase db) {

        }

        @Override
        final void constructData(SQLiteDatabase db) {

        }

        /**
         * Imports the built-in database when the file is missing or the stored version is not the current one.
         */
        @Override
        final void addDbStatus() {
            // The import happens before super.addDbStatus opens the file, so the open sees the
            // copied asset rather than an empty created database.
            if (!getDatabaseFile().exists() || !Objects.equals(
                    QuickLaunchPreferenceHelper.getBuiltInContentVersion(), "4.0.0")) {
                importBuiltinDatabaseFile();
            }

            super.addDbStatus();
        }

        /**
         * Clearing the stored version makes the built-in database get imported again.
         */
        @Override
        public final void recreate() {
            super.recreate();
            // An empty version never matches the current one, forcing a fresh import on the next
            // addDbStatus.
            QuickLaunchPreferenceHelper.setBuiltInContentVersion("");
        }

        @Override
        public final void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

            // A failed integrity check throws an SQLiteException, which the getters catch to run
            // recover() once.
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Throwing here makes an older BuiltIn file fail to open, and the retry path then
            // replaces it from the asset.
            throw new IllegalStateException("Built-in DB is out-of-date.");
        }

        @Override
        final void recover() {
            // recreate() deletes the files and clears the version; the immediate import lets the
            // second open in the getter find a fresh copy.
            recreate();
            importBuiltinDatabaseFile();
        }
    }

    static final class IntegrityException extends SQLiteException {
        IntegrityException() {
            super("Database isn't integrity!");
        }
    }

    static final class LiveDatabaseHelper extends DatabaseOpenHelper {
        LiveDatabaseHelper(Context context) {
            super(context, "youcammakeup-live.sqlite", new LiveErrorHandler());
        }

        @Override
        final String label() {
            return "Live";
        }

        @Override
        final void createSchema(SQLiteDatabase db) {
            // Runs inside onCreate's transaction in Contract order, each table's CREATE TABLE
            // before its index statements, which need the table to exist.
            for (Contract.DatabaseTable databaseTable : Contract.DatabaseTable.values()) {
                db.execSQL(databaseTable.createTableCommand);
                for (String cmd : databaseTable.createIndexCommand) {
                    db.execSQL(cmd);
                }
            }
        }

        @Override
        final void recover() {
            // Deletes the Live files, so the retried open goes through onCreate and starts with
            // empty tables; all Live rows are lost.
            recreate();
        }

        @Override
        final void constructData(SQLiteDatabase db) {

        }

        @Override
        public final void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

            // Checked after the framework open and constructData; a failure is caught by the
            // getters and leads to recover().
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }
    }

    abstract static class CorruptionHandler implements DatabaseErrorHandler {
        private final DatabaseErrorHandler defaultHandler;

        CorruptionHandler() {
            defaultHandler = new DefaultDatabaseErrorHandler();
        }

        abstract void handleCorruption();

        @Override
        public final void onCorruption(SQLiteDatabase db) {
            // The framework default handler runs first (on corruption it deletes the database
            // files), then the subclass hook.
            defaultHandler.onCorruption(db);
            handleCorruption();
        }
    }
}
