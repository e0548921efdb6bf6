package com.renvivel.perfectlib.ph.database.ymk.look;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Look-ups of the downloaded looks kept in the make-up item cache.
 */
public final class LookQuery {

    private LookQuery() {
    }

    /**
     * The GUIDs of the stored looks that show a fun sticker (an effect of type fun_sticker).
     */
    public static List<String> getFunStickerLookIds(SQLiteDatabase db) {
        final List<String> guids = new ArrayList<>();
        try (Cursor cursor = db.query(true, "EffectInfo", new String[]{"GUID"}, "EffectType = ?", new String[]{"fun_sticker"}, null, null, null, null)) {
            while (cursor.moveToNext()) {
                guids.add(cursor.getString(0));
            }
        }
        return guids;
    }

    /**
     * The fun sticker a stored look shows (the pattern of its fun_sticker effect); null when it
     * shows none.
     */
    public static String getFunStickerGuid(SQLiteDatabase db, String lookGuid) {
        try (Cursor cursor = db.query("EffectInfo", new String[]{"PatternGUID"}, "GUID = ? AND EffectType = ?",
                new String[]{lookGuid, "fun_sticker"}, null, null, null, "1")) {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        }
    }

    /**
     * The GUIDs of the stored looks of a kind ({@link LookConstants.LookKind#type}).
     */
    public static List<String> getLookGuids(SQLiteDatabase db, String type) {
        final List<String> guids = new ArrayList<>();
        try (Cursor cursor = db.query("MakeupItemCache", new String[]{"Ext_2"}, "Ext_1 = ?", new String[]{type}, null, null, null)) {
            while (cursor.moveToNext()) {
                guids.add(cursor.getString(0));
            }
        }
        return guids;
    }
}
