/*
 * Stores IdSystemInfo entries, each an id, the ids that reference it and a size. Every read goes
 * through read, which splits the joined column back into a list, and every write goes through
 * toValues, which joins it. Writes target DatabaseOpenHelper.liveTableName(db, TABLE), while reads
 * query TABLE directly. insert looks the id up with find first and, on a hit, merges through
 * update instead of adding a row.
 */
package com.renvivel.perfectlib.ph.database.ymk.idsystem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ph.template.IdSystemInfo;
import com.renvivel.thirdparty.com.google.common.base.Joiner;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the IdSystemInfo table. The referencing content ids are kept comma-joined in
 * one column.
 */
public final class IdSystemDao {

    private static final String TABLE = "IdSystemInfo";
    /**
     * read takes these by position: 0 for Id, 1 for ReferencedIds and 2 for Size.
     */
    private static final String[] COLUMNS = {"Id", "ReferencedIds", "Size"};

    private IdSystemDao() {
    }

    public static Optional<IdSystemInfo> find(SQLiteDatabase db, String id) {
        final List<IdSystemInfo> infos = read(db.query(TABLE, COLUMNS, "Id = ?", new String[]{id}, null, null, null));
        // If several rows share the id, only the first one read is returned.
        return infos.isEmpty() ? Optional.<IdSystemInfo>absent() : Optional.of(infos.get(0));
    }

    public static List<IdSystemInfo> getAll(SQLiteDatabase db) {
        return read(db.query(TABLE, COLUMNS, null, null, null, null, null));
    }

    /**
     * The entries the given content refers to.
     */
    public static List<IdSystemInfo> getByReferencedId(SQLiteDatabase db, String referencedId) {
        final List<IdSystemInfo> infos = new ArrayList<>();
        // Loads every row and filters in memory, because the ids sit in one joined string. List
        // contains compares whole ids, so "ab" does not match an entry referenced only by "abc".
        for (IdSystemInfo info : getAll(db)) {
            if (info.getReferencedIds().contains(referencedId)) {
                infos.add(info);
            }
        }
        return infos;
    }

    public static long getTotalSize(SQLiteDatabase db) {
        final Cursor cursor = db.rawQuery("SELECT SUM(Size) FROM " + TABLE, null);
        try {
            // An aggregate query always yields one row, so moveToFirst normally succeeds; the 0
            // covers a cursor with no row at all.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    /**
     * Adds the entry; when the id is already stored, its referencing ids are added to the stored
     * ones.
     */
    public static void insert(SQLiteDatabase db, IdSystemInfo info) {
        final Optional<IdSystemInfo> stored = find(db, info.getId());
        if (stored.isPresent()) {
            // A LinkedHashSet keeps the stored ids first, in their order, and drops duplicates.
            // For example, stored [a, b] plus new [b, c] gives [a, b, c].
            final Set<String> referencedIds = new LinkedHashSet<>(stored.get().getReferencedIds());
            referencedIds.addAll(info.getReferencedIds());
            // On a merge the stored size is kept and the incoming entry's size is not used.
            update(db, new IdSystemInfo(info.getId(), new ArrayList<>(referencedIds), stored.get().getSize()));
            return;
        }
        final ContentValues values = toValues(info);
        // toValues leaves Id out so update can reuse it without rewriting the key; only a fresh
        // insert adds Id here.
        values.put("Id", info.getId());
        // insertOrThrow raises an SQLException if the row cannot be inserted.
        db.insertOrThrow(DatabaseOpenHelper.liveTableName(db, TABLE), null, values);
    }

    public static void update(SQLiteDatabase db, IdSystemInfo info) {
        db.update(DatabaseOpenHelper.liveTableName(db, TABLE), toValues(info), "Id = ?", new String[]{info.getId()});
    }

    public static void deleteByIds(SQLiteDatabase db, Collection<String> ids) {
        for (String id : ids) {
            // One delete per id; an empty collection deletes nothing.
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "Id = ?", new String[]{id});
        }
    }

    private static ContentValues toValues(IdSystemInfo info) {
        final ContentValues values = new ContentValues();
        // An empty list joins to "", which read turns back into an empty list.
        values.put("ReferencedIds", Joiner.on(',').join(info.getReferencedIds()));
        values.put("Size", info.getSize());
        return values;
    }

    private static List<IdSystemInfo> read(Cursor cursor) {
        try {
            final List<IdSystemInfo> infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String referencedIds = cursor.getString(1);
                // A NULL or empty column gives a new empty list. Otherwise the value is split at
                // each comma, so "x,y" gives [x, y].
                infos.add(new IdSystemInfo(cursor.getString(0),
                        referencedIds == null || referencedIds.isEmpty()
                                ? new ArrayList<String>()
                                : Splitter.on(',').splitToList(referencedIds),
                        cursor.getLong(2)));
            }
            return infos;
        } finally {
            IO.closeQuietly(cursor);
        }
    }
}
