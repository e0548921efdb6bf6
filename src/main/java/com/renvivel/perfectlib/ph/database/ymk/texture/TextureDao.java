/*
 * Reads and updates stored textures by GUID or by thumbnail folder. On read it turns the
 * comma-separated Thumbnail column into a list of paths, and on update it joins the list back with
 * commas. Both reads share query, which selects GUID, Thumbnail and ExtraData in that order. Only
 * update writes, to the table name that liveTableName gives, and it changes just the thumbnail and
 * extra data of an existing row.
 */
package com.renvivel.perfectlib.ph.database.ymk.texture;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.template.TextureInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stored textures, rows of TextureInfo; thumbnail paths are kept comma-separated.
 */
public final class TextureDao {

    private static final String TABLE = "TextureInfo";
    private static final String[] COLUMNS = {"GUID", "Thumbnail", "ExtraData"};

    private TextureDao() {
    }

    /**
     * The texture with the guid, null when it is not stored.
     */
    public static TextureInfo get(SQLiteDatabase db, String guid) {
        final List<TextureInfo> found = query(db, "GUID = ?", new String[]{guid});
        // When several rows share the GUID, the first one the cursor returns is used.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The textures with a thumbnail under the folder.
     */
    public static List<TextureInfo> getByFolderPath(SQLiteDatabase db, String folderPath) {
        // Prefixing a comma on both sides makes a match start at the beginning of one list entry.
        // For example, Thumbnail "a/x.png,b/y.png" becomes ",a/x.png,b/y.png", which contains
        // ",b/", so folder "b/" matches. It is a plain prefix test, so "b" would also match
        // "bc/z.png".
        return query(db, "instr(',' || Thumbnail, ?) > 0", new String[]{"," + folderPath});
    }

    public static void update(SQLiteDatabase db, TextureInfo texture) {
        final ContentValues values = new ContentValues();
        // Paths are joined with ",", so a path that itself held a comma would come back as two
        // entries on the next read.
        values.put(COLUMNS[1], TextUtils.join(",", texture.getThumbPaths()));
        values.put(COLUMNS[2], texture.getExtra());
        // A GUID with no row updates nothing, and no error is raised.
        db.update(DatabaseOpenHelper.liveTableName(db, TABLE), values, "GUID = ?", new String[]{texture.getId()});
    }

    private static List<TextureInfo> query(SQLiteDatabase db, String selection, String[] args) {
        final List<TextureInfo> textures = new ArrayList<>();
        final Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                final String thumbPaths = cursor.getString(1);
                textures.add(new TextureInfo(cursor.getString(0),
                        TextUtils.isEmpty(thumbPaths) ? Collections.<String>emptyList() : Arrays.asList(TextUtils.split(thumbPaths, ",")),
                        cursor.getString(2)));
            }
        } finally {
            IO.closeQuietly(cursor);
        }
        return textures;
    }
}
