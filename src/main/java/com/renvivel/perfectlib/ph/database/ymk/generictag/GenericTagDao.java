/*
 * Maps GenericTag values to and from rows of the GenericTag table and looks them up by feature
 * type and group, through one shared instance. Querying and storage come from TagTable, which is
 * given the table name here. This class supplies the two row conversions and the selections.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class GenericTagDao extends TagTable<GenericTag> {

    public static final GenericTagDao instance = new GenericTagDao();

    private GenericTagDao() {
        super("GenericTag");
    }

    /**
     * Ids come back in the order the query returns them, and the list is empty when no tag has the
     * type.
     */
    public List<Long> getIdsByFeatureType(SQLiteDatabase db, String featureType) {
        final List<Long> ids = new ArrayList<>();
        for (GenericTag tag : query(db, "Type = ?", featureType)) {
            ids.add(tag.getId());
        }
        return ids;
    }

    public List<GenericTag> getByGroupId(SQLiteDatabase db, String featureType, String groupId) {
        // featureType and groupId fill the two placeholders in that order, and both conditions
        // must hold.
        return query(db, "Type = ? AND TagGroupId = ?", featureType, groupId);
    }

    @Override
    ContentValues toValues(GenericTag tag) {
        final ContentValues values = new ContentValues();
        // These column names must match the ones fromCursor reads.
        values.put("Type", tag.featureType);
        values.put("TagGroupId", tag.groupId);
        values.put("Id", tag.getId());
        values.put("Name", tag.getName());
        values.put("ImgURL", tag.getImageUrl());
        return values;
    }

    @Override
    GenericTag fromCursor(Cursor cursor) {
        // Columns are found by name, so their order in the cursor does not matter;
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
        return new GenericTag.Builder()
                .setFeatureType(cursor.getString(cursor.getColumnIndexOrThrow("Type")))
                .setGroupId(cursor.getLong(cursor.getColumnIndexOrThrow("TagGroupId")))
                .setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")))
                .setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")))
                .setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("ImgURL")))
                .build();
    }
}
