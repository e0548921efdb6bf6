package com.renvivel.perfectlib.ph.database.ymk.palette;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stored palettes, rows of PaletteInfo; a palette guid may be stored for several SKUs.
 */
public final class PaletteDao {

    private static final String TABLE = "PaletteInfo";

    private PaletteDao() {
    }

    /**
     * The palette with the guid, null when it is not stored.
     */
    public static YMKPrimitiveData.Palette find(SQLiteDatabase db, String guid) {
        final Cursor cursor = db.query(TABLE, new String[]{"GUID", "ColorSetGUID", "ColorCount", "SkuGUID"},
                "GUID = ?", new String[]{guid}, null, null, null, "1");
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            return new YMKPrimitiveData.Palette.Builder().paletteGuid(cursor.getString(0)).colorSetGuid(cursor.getString(1))
                    .colorCount(cursor.getInt(2)).skuGuid(cursor.getString(3)).build();
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * The SKU guids of every palette row.
     */
    public static List<String> getPaletteSkuGuids(SQLiteDatabase db) {
        return skuGuids(db, "SELECT DISTINCT SkuGUID FROM PaletteInfo WHERE SkuGUID IS NOT NULL", new String[0]);
    }

    /**
     * The SKU guids that share a palette with any of the given SKUs.
     */
    public static List<String> getRelatedSkuGuids(SQLiteDatabase db, List<String> skuGuids) {
        if (skuGuids.isEmpty()) {
            return Collections.emptyList();
        }
        final String placeholders = "?" + new String(new char[skuGuids.size() - 1]).replace("\0", ",?");
        return skuGuids(db, "SELECT DISTINCT SkuGUID FROM PaletteInfo WHERE SkuGUID IS NOT NULL AND GUID IN "
                + "(SELECT GUID FROM PaletteInfo WHERE SkuGUID IN (" + placeholders + "))", skuGuids.toArray(new String[0]));
    }

    private static List<String> skuGuids(SQLiteDatabase db, String sql, String[] args) {
        final List<String> guids = new ArrayList<>();
        final Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                guids.add(cursor.getString(0));
            }
        } finally {
            IO.closeQuietly(cursor);
        }
        return guids;
    }
}
