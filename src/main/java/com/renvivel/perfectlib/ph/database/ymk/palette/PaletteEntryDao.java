/*
 * Loads a palette's textures from PaletteTextureInfo as PaletteEntry objects, in _id order. Each
 * entry takes TextureID as its type and ExtraData parsed as a JSON object.
 */
package com.renvivel.perfectlib.ph.database.ymk.palette;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.utility.Unchecked;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A palette's textures, rows of PaletteTextureInfo.
 */
public final class PaletteEntryDao {

    private PaletteEntryDao() {
    }

    public static List<PaletteEntry> getEntries(SQLiteDatabase db, String paletteGuid) {
        final List<PaletteEntry> entries = new ArrayList<>();
        try (Cursor cursor = db.query("PaletteTextureInfo", new String[]{"TextureID", "ExtraData"}, "PaletteID = ?",
                new String[]{paletteGuid}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                final String extraData = cursor.getString(1);
                // A NULL or empty ExtraData becomes "{}", so the entry gets an empty object and
                // BlushInfo's optInt reads give 0.
                entries.add(new PaletteEntry(cursor.getString(0), new JSONObject(TextUtils.isEmpty(extraData) ? "{}" : extraData)));
            }
        } catch (JSONException e) {
            // Malformed ExtraData aborts the whole load and is rethrown unchecked. The
            // try-with-resources has already closed the cursor by then.
            throw Unchecked.propagate(e);
        }
        return entries;
    }
}
