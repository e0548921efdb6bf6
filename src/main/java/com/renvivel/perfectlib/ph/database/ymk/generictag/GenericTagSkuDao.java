/*
 * Maps GenericTagSku objects to rows of the GenericTagGuid table and back, using TagTable's shared
 * write, delete and query helpers. TagTable calls toValues for each row it writes and fromCursor
 * for each row query returns, so the two methods must agree on the same five columns.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class GenericTagSkuDao extends TagTable<GenericTagSku> {

    /**
     * The only instance, because the constructor is private.
     */
    public static final GenericTagSkuDao instance = new GenericTagSkuDao();

    private GenericTagSkuDao() {
        super("GenericTagGuid");
    }

    /**
     * The SKUs of a tag under a sub type; with 2D only set (eyebrows), raw (3D) SKUs are left out.
     */
    public List<GenericTagSku> getByTagId(SQLiteDatabase db, String featureType, String subType, String tagId, boolean only2d) {
        // With only2d set, the selection becomes "Type = ? AND SubType = ? AND TagId = ? AND Is3d
        // = 0", which matches rows written with rawSku false. The three arguments bind in order to
        // Type, SubType and TagId.
        return query(db, "Type = ? AND SubType = ? AND TagId = ?" + (only2d ? " AND Is3d = 0" : ""), featureType, subType, tagId);
    }

    @Override
    ContentValues toValues(GenericTagSku sku) {
        final ContentValues values = new ContentValues();
        values.put("Type", sku.featureType);
        // The SKU's mapped id goes into SubType, so getByTagId's subType argument is compared
        // against it.
        values.put("SubType", sku.mappedId);
        values.put("TagId", sku.tagId);
        // Is3d is written as 1 or 0, and fromCursor reads any non-zero value back as rawSku true.
        values.put("Is3d", sku.rawSku ? 1 : 0);
        values.put("Guid", sku.getSkuGuid());
        return values;
    }

    @Override
    GenericTagSku fromCursor(Cursor cursor) {
        return GenericTagSku.builder()
                .setFeatureType(cursor.getString(cursor.getColumnIndexOrThrow("Type")))
                .setMappedId(cursor.getString(cursor.getColumnIndexOrThrow("SubType")))
                .setTagId(cursor.getLong(cursor.getColumnIndexOrThrow("TagId")))
                .setRawSku(cursor.getInt(cursor.getColumnIndexOrThrow("Is3d")) != 0)
                .setSkuGuid(cursor.getString(cursor.getColumnIndexOrThrow("Guid")))
                .build();
    }
}
