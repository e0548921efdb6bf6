/*
 * Maps PatternInfo rows to TemplateComponent objects and back. find and getByFolderPath share
 * query, which reads the five COLUMNS and splits the comma-separated ThumbPath into a list; update
 * joins that list again. delete and update use TABLE as given, with no live table lookup.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.ph.template.TemplateComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stored patterns, rows of PatternInfo; thumbnail paths are kept comma-separated.
 */
public final class PatternDao {

    private static final String TABLE = "PatternInfo";
    /**
     * query reads these by position, so the order must hold: 0 GUID, 1 ThumbPath, 2
     * ColorImagePath, 3 TextureSupportedMode, 4 Positions.
     */
    private static final String[] COLUMNS = {"GUID", "ThumbPath", "ColorImagePath", "TextureSupportedMode", "Positions"};

    private PatternDao() {
    }

    /**
     * The pattern with the guid, null when it is not stored.
     */
    public static TemplateComponent find(SQLiteDatabase db, String guid) {
        final List<TemplateComponent> found = query(db, "GUID = ?", new String[]{guid}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The patterns with a thumbnail under the folder.
     */
    public static List<TemplateComponent> getByFolderPath(SQLiteDatabase db, String folderPath) {
        // Putting a comma before both the column and the argument makes the folder match only at
        // the start of one of the paths. For ThumbPath "a/x.png,b/y.png" and folder "b/", ",b/" is
        // found in ",a/x.png,b/y.png", but it would not match a path "c/b/z.png".
        return query(db, "instr(',' || ThumbPath, ?) > 0", new String[]{"," + folderPath}, null);
    }

    public static void delete(SQLiteDatabase db, List<String> guids) {
        for (final String guid : guids) {
            // One delete per guid; an empty list deletes nothing.
            db.delete(TABLE, "GUID = ?", new String[]{guid});
        }
    }

    /**
     * Writes the pattern's thumbnails, colour image, texture mode and positions to its rows.
     */
    public static void update(SQLiteDatabase db, TemplateComponent pattern) {
        final ContentValues values = new ContentValues();
        values.put(COLUMNS[1], TextUtils.join(",", pattern.getThumbPaths()));
        values.put(COLUMNS[2], pattern.getImagePath());
        values.put(COLUMNS[3], pattern.getTextureSupportedMode());
        values.put(COLUMNS[4], pattern.getPosition());
        // Changes only rows that already have this GUID; nothing is inserted when none match.
        db.update(TABLE, values, "GUID = ?", new String[]{pattern.getId()});
    }

    private static List<TemplateComponent> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        final List<TemplateComponent> patterns = new ArrayList<>();
        final Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                final String thumbPaths = cursor.getString(1);
                patterns.add(new TemplateComponent(cursor.getString(0),
                        TextUtils.isEmpty(thumbPaths) ? Collections.<String>emptyList() : Arrays.asList(TextUtils.split(thumbPaths, ",")),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            }
        } finally {
            IO.closeQuietly(cursor);
        }
        return patterns;
    }
}
