/*
 * Static access to the PatternPaletteInfo table, turning each row into a PatternItem or collecting
 * the values of one column. Reads go through the private query or distinct helper against the
 * plain table name. Each read builds its WHERE text from fixed conditions, placeholders and the
 * notDeleted suffix, with arguments added in the same order as the question marks. Deletes instead
 * go to the table name given by DatabaseOpenHelper.liveTableName. Lookups that take colour indexes
 * drop that condition when the text is empty.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Queries of PatternPaletteInfo, the pairing of a pattern with a palette (a SKU or SKU item) at
 * some colour indexes. Empty colour indexes match any row; a limit is SQLite's row limit, null for
 * none. Rows marked deleted stay until swept and are skipped unless asked for.
 */
public final class PatternQuery {

    private static final String TABLE = "PatternPaletteInfo";
    /**
     * Order matters: query reads the cursor by position 0 to 4 and hands the values to PatternItem
     * in this order.
     */
    private static final String[] COLUMNS = {"PatternGUID", "PaletteGUID", "PaletteColorIndex", "ColorIntensities", "extra"};

    private PatternQuery() {
    }

    public static List<PatternItem> getPatternPalettes(SQLiteDatabase db, String paletteGuid, String limit) {
        // No isDeleted condition is added here, so rows marked deleted are returned as well.
        return query(db, "PaletteGUID = ?", new String[]{paletteGuid}, limit);
    }

    public static List<PatternItem> getPatternPalettesByIndexes(SQLiteDatabase db, String paletteGuid, String colorIndexes, String limit) {
        if (TextUtils.isEmpty(colorIndexes)) {
            return getPatternPalettes(db, paletteGuid, limit);
        }
        return query(db, "PaletteGUID = ? AND PaletteColorIndex = ?", new String[]{paletteGuid, colorIndexes}, limit);
    }

    public static Optional<PatternItem> findPatternPalette(SQLiteDatabase db, String paletteGuid, String patternGuid) {
        // Limit "1" returns at most one row. With no ORDER BY, which row comes back when several
        // match is up to SQLite.
        final List<PatternItem> items = query(db, "PaletteGUID = ? AND PatternGUID = ?", new String[]{paletteGuid, patternGuid}, "1");
        return items.isEmpty() ? Optional.<PatternItem>absent() : Optional.of(items.get(0));
    }

    /**
     * The pairing at the given colour indexes, null when there is none.
     */
    public static PatternItem getPatternPaletteByIndexes(SQLiteDatabase db, String paletteGuid, String patternGuid, String colorIndexes) {
        if (TextUtils.isEmpty(colorIndexes)) {
            // Empty colour indexes fall back to the pair lookup alone, so any row of the pair
            // matches.
            return findPatternPalette(db, paletteGuid, patternGuid).orNull();
        }
        final List<PatternItem> items = query(db, "PaletteGUID = ? AND PatternGUID = ? AND PaletteColorIndex = ?",
                new String[]{paletteGuid, patternGuid, colorIndexes}, "1");
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The pairing's parameters, the defaults when the pattern and palette are not paired.
     */
    public static PatternItem.Params getPatternPaletteParams(SQLiteDatabase db, String patternGuid, String paletteGuid) {
        final Optional<PatternItem> item = findPatternPalette(db, paletteGuid, patternGuid);
        // When no row pairs them, the shared DEFAULT_PARAMS is returned rather than a new object.
        return item.isPresent() ? item.get().getParams() : PatternItem.DEFAULT_PARAMS;
    }

    public static List<PatternItem> queryItemsByPattern(SQLiteDatabase db, String patternGuid, boolean includeDeleted) {
        return query(db, "PatternGUID = ?" + notDeleted(includeDeleted), new String[]{patternGuid}, null);
    }

    /**
     * The patterns paired with the palette, in stored order, each once.
     */
    public static List<String> getPatternGuids(SQLiteDatabase db, String paletteGuid, String colorIndexes, boolean includeDeleted) {
        // Arguments are added in the same order as the question marks. For example, with colour
        // indexes "0,2" the selection becomes "PaletteGUID = ? AND PaletteColorIndex = ? AND
        // isDeleted = 0", and the arguments are the palette GUID then "0,2".
        final List<String> args = new ArrayList<>();
        args.add(paletteGuid);
        String selection = "PaletteGUID = ?";
        if (!TextUtils.isEmpty(colorIndexes)) {
            selection += " AND PaletteColorIndex = ?";
            args.add(colorIndexes);
        }
        return distinct(db, "PatternGUID", selection + notDeleted(includeDeleted), args.toArray(new String[0]));
    }

    /**
     * The palettes paired with any of the patterns, each once.
     */
    public static List<String> getPaletteGuidsOfPatterns(SQLiteDatabase db, Collection<String> patternGuids, boolean includeDeleted) {
        // An empty collection returns a new empty list without querying.
        if (patternGuids.isEmpty()) {
            return new ArrayList<>();
        }
        // There is one placeholder per GUID: three patterns give "PatternGUID IN (?,?,?)", with
        // the GUIDs as arguments in the collection's iteration order.
        return distinct(db, "PaletteGUID", "PatternGUID IN (" + placeholders(patternGuids.size()) + ")" + notDeleted(includeDeleted),
                patternGuids.toArray(new String[0]));
    }

    /**
     * The colour indexes the palette's pairings stand at, each once: the sub palettes of the
     * palette.
     */
    public static List<String> getPaletteIds(SQLiteDatabase db, String paletteGuid, boolean includeDeleted) {
        return distinct(db, "PaletteColorIndex", "PaletteGUID = ?" + notDeleted(includeDeleted), new String[]{paletteGuid});
    }

    public static void deleteRelations(SQLiteDatabase db, Collection<String> patternGuids) {
        for (String patternGuid : patternGuids) {
            // Runs one delete per GUID against the live table, and rows are removed whatever their
            // isDeleted value.
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "PatternGUID = ?", new String[]{patternGuid});
        }
    }

    /**
     * Deletes the pairings of the palettes the SKUs stand for.
     */
    public static void deleteBySkuGuids(SQLiteDatabase db, Iterable<String> skuGuids) {
        int rows = 0;
        for (String skuGuid : skuGuids) {
            // Row counts are summed only for the log line below.
            rows += db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "PaletteGUID = ?", new String[]{skuGuid});
        }
        Log.info("PatternQuery", "[deleteBySkuGuids] rowsAffected: " + rows);
    }

    private static List<PatternItem> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        // The cursor is closed in finally, so a failure while building items still releases it.
        final Cursor cursor = db.query(TABLE, COLUMNS, selection, args, null, null, null, limit);
        try {
            final List<PatternItem> items = new ArrayList<>();
            while (cursor.moveToNext()) {
                items.add(new PatternItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
            return items;
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    private static List<String> distinct(SQLiteDatabase db, String column, String selection, String[] args) {
        final Cursor cursor = db.query(TABLE, new String[]{column}, selection, args, null, null, null);
        try {
            // Duplicates are removed here rather than by SQL DISTINCT. The LinkedHashSet keeps
            // first-seen order, so rows A, B, A give [A, B].
            final LinkedHashSet<String> values = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
            return new ArrayList<>(values);
        } finally {
            IO.closeQuietly(cursor);
        }
    }

    private static String notDeleted(boolean includeDeleted) {
        // Starts with a space and AND, so it can only follow an existing condition.
        return includeDeleted ? "" : " AND isDeleted = 0";
    }

    private static String placeholders(int count) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Count 3 gives "?,?,?"; count 0 gives an empty string.
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
