package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.ph.template.TemplateComponent;

import java.util.Arrays;
import java.util.Collections;

/**
 * The stored patterns, rows of PatternInfo; thumbnail paths are kept comma-separated.
 */
public final class PatternDao {

    private static final String TABLE = "PatternInfo";
    private static final String[] COLUMNS = {"GUID", "ThumbPath", "ColorImagePath", "TextureSupportedMode", "Positions"};

    private PatternDao() {
    }

    /**
     * The pattern with the guid, null when it is not stored.
     */
    public static TemplateComponent find(SQLiteDatabase db, String guid) {
        final Cursor cursor = db.query(TABLE, COLUMNS, "GUID = ?", new String[]{guid}, null, null, null, "1");
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            final String thumbPaths = cursor.getString(1);
            return new TemplateComponent(cursor.getString(0),
                    TextUtils.isEmpty(thumbPaths) ? Collections.<String>emptyList() : Arrays.asList(TextUtils.split(thumbPaths, ",")),
                    cursor.getString(2), cursor.getString(3), cursor.getInt(4));
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
