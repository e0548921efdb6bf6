/*
 * Static entry point to a shared database helper. It opens readable or writable databases under
 * one class lock. On failure it resets the helper, logs the error and rethrows it unchecked.
 * initDbAndCleanUp opens the writable database first. When product handling is enabled, it then
 * calls a SKU cleanup routine by reflection on the live helper's writable database.
 */
package com.renvivel.perfectlib.hc;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.thirdparty.io.reactivex.annotations.NonNull;

import java.lang.reflect.InvocationTargetException;

@Keep
public final class YMKDatabase {

    public static String queryString(SQLiteDatabase db, String query) {
        return DatabaseOpenHelper.queryString(db, query);
    }

    public static String resolveTableName(SQLiteDatabase db, String tableName) {
        return DatabaseOpenHelper.liveTableName(db, tableName);
    }

    @NonNull
    public static synchronized SQLiteDatabase getReadableDb() {
        try {
            return DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase();
        } catch (Throwable ex) {
            // Resets the shared helper before the error propagates, so the failed state is
            // discarded.
            DatabaseOpenHelper.Union.INSTANCE.reset();
            Log.error("YMKDatabase", "getReadableDatabase()", ex);
            throw Unchecked.propagate(ex);
        }
    }

    @NonNull
    public static synchronized SQLiteDatabase getWritableDb() {
        try {
            return DatabaseOpenHelper.Union.INSTANCE.getWritableDatabase();
        } catch (Throwable ex) {
            DatabaseOpenHelper.Union.INSTANCE.reset();
            Log.error("YMKDatabase", "getWritableDatabase()", ex);
            throw Unchecked.propagate(ex);
        }
    }

    @Keep
    public static void initDbAndCleanUp() {
        // Goes through getWritableDb first, so an open failure is logged and triggers a reset
        // before the live helper is used.
        getWritableDb();
        SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getLiveHelper().getWritableDatabase();
        if (ModuleConfig.supportProductHandler)
            try {
                // Looks up the static method by name with one SQLiteDatabase parameter. A missing
                // method, an access failure or an exception thrown inside it surfaces as an
                // unchecked exception.
                SkuDbHelper.class.getDeclaredMethod("removeMarkDeletedContent", new Class[] { SQLiteDatabase.class }).invoke(null, new Object[] { db });
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw Unchecked.propagate(e);
            }
    }

    private YMKDatabase() {}

}
