/*
 * Maps GenericTagGroup values to and from rows of the GenericTagGroup table through one shared
 * instance, with a lookup by feature type. Querying comes from TagTable.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class GenericTagGroupDao extends TagTable<GenericTagGroup> {

    public static final GenericTagGroupDao instance = new GenericTagGroupDao();

    private GenericTagGroupDao() {
        super("GenericTagGroup");
    }

    public List<GenericTagGroup> getByFeatureType(SQLiteDatabase db, String featureType) {
        return query(db, "Type = ?", featureType);
    }

    @Override
    ContentValues toValues(GenericTagGroup group) {
        final ContentValues values = new ContentValues();
        values.put("Type", group.featureType);
        values.put("Id", group.getId());
        values.put("Name", group.getName());
        // The flag is stored as 1 or 0, and fromCursor reads any non-zero value as true.
        values.put("IsFreeTag", group.isFreeTag() ? 1 : 0);
        return values;
    }

    @Override
    GenericTagGroup fromCursor(Cursor cursor) {
        // Columns are found by name, and getColumnIndexOrThrow throws when one is missing from the
        // cursor.
        return new GenericTagGroup.Builder()
                .setFeatureType(cursor.getString(cursor.getColumnIndexOrThrow("Type")))
                .setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")))
                .setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")))
                .setFreeTag(cursor.getInt(cursor.getColumnIndexOrThrow("IsFreeTag")) != 0)
                .build();
    }
}
