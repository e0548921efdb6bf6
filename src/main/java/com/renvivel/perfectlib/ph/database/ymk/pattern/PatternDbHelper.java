package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;

import java.util.Collection;

/**
 * Pattern side of the SKU content: a SKU item is the palette its patterns are paired with in
 * PatternPaletteInfo.
 */
public final class PatternDbHelper {

    private PatternDbHelper() {
    }

    /**
     * Marks the pattern pairings of the given items (palettes) as deleted.
     */
    public static void markAsDeleted(SQLiteDatabase db, Collection<String> itemGuids) {
        Threads.assertWorkerThread();
        if (itemGuids.isEmpty()) {
            return;
        }
        final StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < itemGuids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        final ContentValues values = new ContentValues();
        values.put("isDeleted", 1);
        final int rows = db.update(DatabaseOpenHelper.liveTableName(db, "PatternPaletteInfo"), values,
                "PaletteGUID IN (" + placeholders + ")", itemGuids.toArray(new String[0]));
        Log.info("PatternDbHelper", "[markAsDeleted] rowsAffected: " + rows);
    }
}
