/*
 * Persists ReferenceElementInfo entries, each an id plus the ids that refer to it. read builds
 * entries by splitting the joined ReferencedIds column, and insert and updateReferenceElement join
 * the list with commas before writing. Writes target DatabaseOpenHelper.liveTableName(db, TABLE),
 * while reads query TABLE directly.
 */
package com.renvivel.perfectlib.ph.database.ymk.makeupitem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.template.ReferenceElementInfo;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The make-up items looks refer to, rows of ReferenceElementInfo; the referring ids are kept
 * comma-joined in one column.
 */
public final class MakeupItemDao {

    private static final String TABLE = "ReferenceElementInfo";
    /**
     * Positions matter here. read takes Id from 0 and ReferencedIds from 1, and the writers name
     * their columns through this array.
     */
    private static final String[] COLUMNS = {"Id", "ReferencedIds"};

    private MakeupItemDao() {
    }

    /**
     * The item with the id, null when it is not stored.
     */
    public static ReferenceElementInfo get(SQLiteDatabase db, String id) {
        final List<ReferenceElementInfo> found = read(db.query(TABLE, COLUMNS, "Id = ?", new String[]{id}, null, null, null));
        // If several rows match, the first one read is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The items the given content refers to.
     */
    public static List<ReferenceElementInfo> getReferenceElements(SQLiteDatabase db, String referencedId) {
        final List<ReferenceElementInfo> elements = new ArrayList<>();
        // Loads every row and filters in memory, because the referring ids sit in one joined
        // string. contains matches whole ids only.
        for (ReferenceElementInfo element : read(db.query(TABLE, COLUMNS, null, null, null, null, null))) {
            if (element.getReferencedIds().contains(referencedId)) {
                elements.add(element);
            }
        }
        return elements;
    }

    public static void insert(SQLiteDatabase db, ReferenceElementInfo element) {
        final ContentValues values = new ContentValues();
        values.put(COLUMNS[0], element.getId());
        values.put(COLUMNS[1], Joiner.on(',').join(element.getReferencedIds()));
        // If the id clashes with a stored row on a unique constraint, that row is replaced. The
        // new ReferencedIds list then overwrites the old one rather than merging with it.
        db.insertWithOnConflict(DatabaseOpenHelper.liveTableName(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateReferenceElement(SQLiteDatabase db, ReferenceElementInfo element) {
        final ContentValues values = new ContentValues();
        // Only ReferencedIds is rewritten. An id that is not stored updates no rows, and none is
        // added.
        values.put(COLUMNS[1], Joiner.on(',').join(element.getReferencedIds()));
        db.update(DatabaseOpenHelper.liveTableName(db, TABLE), values, "Id = ?", new String[]{element.getId()});
    }

    private static List<ReferenceElementInfo> read(Cursor cursor) {
        try {
            final List<ReferenceElementInfo> elements = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String referencedIds = cursor.getString(1);
                // A NULL or empty column gives Collections.emptyList, which cannot be added to.
                // Otherwise "a,b" gives [a, b].
                elements.add(new ReferenceElementInfo(cursor.getString(0),
                        referencedIds == null || referencedIds.isEmpty()
                                ? Collections.<String>emptyList()
                                : Splitter.on(',').splitToList(referencedIds)));
            }
            return elements;
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
