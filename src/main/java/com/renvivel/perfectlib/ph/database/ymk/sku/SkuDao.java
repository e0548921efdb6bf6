/*
 * Static access to the Sku table. Reads build Sku values through the private query and read
 * helpers. Writes first assert a worker thread and then use the table name from
 * DatabaseOpenHelper.liveTableName. Selections are assembled from a fixed condition, optional IN
 * lists made by placeholders and the notDeleted suffix, with arguments in placeholder order.
 * Deletion can be done in two steps: markAsDeletedBySkuGuid sets isDeleted to 1 so that default
 * reads skip the rows, and removeIsDeleted later removes them and returns what it removed.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes the Sku table. Reads go through the table (or the union view of the live and
 * built-in tables), writes go to the live table. Rows marked deleted are skipped unless asked for.
 */
public final class SkuDao {

    private static final String TAG = "SkuDao";
    private static final String TABLE = "Sku";
    /**
     * Positions 0 to 9 in read follow this order and the Sku constructor's parameters; skuGuid
     * fills guid and featureSubtype fills subType.
     */
    private static final String[] COLUMNS = {
            "skuId", "skuGuid", "name", "longName", "vendor", "featureType", "featureSubtype",
            "lastModified", "info", "extraInfo"};

    private SkuDao() {
    }

    public static Optional<Sku> findByGuid(SQLiteDatabase db, String skuGuid) {
        // Excludes rows marked deleted.
        return findByGuid(db, skuGuid, false);
    }

    public static Optional<Sku> findByGuid(SQLiteDatabase db, String skuGuid, boolean includeDeleted) {
        // Limit "1" gives at most one row, the first one SQLite returns.
        final List<Sku> skus = query(db, "skuGuid = ?" + notDeleted(includeDeleted), new String[]{skuGuid}, "1");
        return skus.isEmpty() ? Optional.<Sku>absent() : Optional.of(skus.get(0));
    }

    public static List<Sku> getByGuids(SQLiteDatabase db, Collection<String> skuGuids, boolean includeDeleted) {
        // Returns the immutable Collections.emptyList without querying.
        if (skuGuids.isEmpty()) {
            return Collections.emptyList();
        }
        return query(db, "skuGuid IN (" + placeholders(skuGuids.size()) + ")" + notDeleted(includeDeleted),
                skuGuids.toArray(new String[0]), null);
    }

    /**
     * The SKUs of a feature type; a sub type other than NONE keeps the SKUs stored under one of
     * its keywords.
     */
    public static List<Sku> getByFeatureType(SQLiteDatabase db, String featureType, boolean includeDeleted, ItemSubType subType) {
        final List<String> args = new ArrayList<>();
        args.add(featureType);
        String selection = "featureType = ?";
        // With NONE no sub type condition is added. Otherwise each keyword gets a placeholder: two
        // keywords give "featureType = ? AND featureSubtype IN (?,?) AND isDeleted = 0", with the
        // feature type and then both keywords as arguments.
        if (subType != ItemSubType.NONE) {
            selection += " AND featureSubtype IN (" + placeholders(subType.getKeywords().size()) + ")";
            args.addAll(subType.getKeywords());
        }
        return query(db, selection + notDeleted(includeDeleted), args.toArray(new String[0]), null);
    }

    public static List<String> getGuids(SQLiteDatabase db, String featureType, boolean includeDeleted) {
        final List<String> guids = new ArrayList<>();
        // Keeps query order and does not drop duplicate GUIDs.
        for (Sku sku : getByFeatureType(db, featureType, includeDeleted, ItemSubType.NONE)) {
            guids.add(sku.getGuid());
        }
        return guids;
    }

    /**
     * SKU GUID to the last modified time stored with it, for the SKUs of a feature type.
     */
    public static Map<String, Long> getLastModifiedMap(SQLiteDatabase db, String featureType, boolean includeDeleted) {
        final Map<String, Long> lastModified = new HashMap<>();
        for (Sku sku : getByFeatureType(db, featureType, includeDeleted, ItemSubType.NONE)) {
            // If a GUID appears on more than one row, the later row's time overwrites the earlier
            // one.
            lastModified.put(sku.getGuid(), sku.getLastModified());
        }
        return lastModified;
    }

    /**
     * Whether every GUID has a SKU stored that is not marked deleted.
     */
    public static boolean containsAll(SQLiteDatabase db, Collection<String> skuGuids) {
        // Duplicates in the input collapse in the set, and each GUID found is removed from it. An
        // empty input gives true, because getByGuids returns an empty list without a query.
        final Set<String> wanted = new LinkedHashSet<>(skuGuids);
        for (Sku sku : getByGuids(db, wanted, false)) {
            wanted.remove(sku.getGuid());
        }
        return wanted.isEmpty();
    }

    public static void insert(SQLiteDatabase db, Sku sku) {
        // Checked before any write; each write method here starts with this call.
        Threads.assertWorkerThread();
        final ContentValues values = new ContentValues();
        values.put("skuId", sku.getSkuId());
        values.put("skuGuid", sku.getGuid());
        values.put("name", sku.getName());
        values.put("longName", sku.getLongName());
        values.put("vendor", sku.getVendor());
        values.put("featureType", sku.getFeatureType());
        values.put("featureSubtype", sku.getSubType());
        values.put("lastModified", sku.getLastModified());
        values.put("info", sku.getRoomInfo());
        values.put("extraInfo", sku.getExtraInfo());
        // insertOrThrow throws SQLException instead of returning -1 when the insert fails, for
        // example on a constraint clash.
        db.insertOrThrow(liveTable(db), null, values);
    }

    public static void delete(SQLiteDatabase db, String skuGuid) {
        Threads.assertWorkerThread();
        // The delete runs while the log message is built, so removing this log line would also
        // remove the delete.
        Log.info(TAG, "[delete] delete id: " + skuGuid + ", rowsAffected: "
                + db.delete(liveTable(db), "skuGuid = ?", new String[]{skuGuid}));
    }

    public static void deleteAll(SQLiteDatabase db) {
        Threads.assertWorkerThread();
        Log.info(TAG, "[deleteAll] rowsAffected: " + db.delete(liveTable(db), null, null));
    }

    public static void markAsDeletedBySkuGuid(SQLiteDatabase db, Collection<String> skuGuids) {
        Threads.assertWorkerThread();
        // An empty collection returns before an IN list with no placeholders is built.
        if (skuGuids.isEmpty()) {
            return;
        }
        final ContentValues values = new ContentValues();
        // Only flags the rows. They stay in the table, are skipped by reads that pass
        // includeDeleted false, and are removed later by removeIsDeleted.
        values.put("isDeleted", 1);
        db.update(liveTable(db), values, "skuGuid IN (" + placeholders(skuGuids.size()) + ")", skuGuids.toArray(new String[0]));
    }

    /**
     * Deletes the SKUs marked deleted and returns them, so their files can be dropped too.
     */
    public static List<Sku> removeIsDeleted(SQLiteDatabase db) {
        Threads.assertWorkerThread();
        final String table = liveTable(db);
        // Rows are read before the delete, using the same table and condition; swapping the two
        // steps would return an empty list. This read uses the live table, unlike query, which
        // uses the plain table name.
        final List<Sku> removed = read(db.query(table, COLUMNS, "isDeleted = ?", new String[]{"1"}, null, null, null));
        Log.info(TAG, "[removeIsDeleted] delete " + db.delete(table, "isDeleted = ?", new String[]{"1"}) + " rows!");
        return removed;
    }

    private static List<Sku> query(SQLiteDatabase db, String selection, String[] args, String limit) {
        // The cursor is handed to read, which closes it.
        return read(db.query(TABLE, COLUMNS, selection, args, null, null, null, limit));
    }

    private static List<Sku> read(Cursor cursor) {
        try {
            final List<Sku> skus = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Column positions follow COLUMNS.
                skus.add(new Sku(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7),
                        cursor.getString(8), cursor.getString(9)));
            }
            return skus;
        } finally {
            // Closed even when building a Sku throws, since the cursor is consumed and owned here.
            IO.closeQuietly(cursor);
        }
    }

    private static String liveTable(SQLiteDatabase db) {
        return DatabaseOpenHelper.liveTableName(db, TABLE);
    }

    private static String notDeleted(boolean includeDeleted) {
        // Begins with " AND ", so it only works when appended to a non-empty selection.
        return includeDeleted ? "" : " AND isDeleted = 0";
    }

    private static String placeholders(int count) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Count 2 gives "?,?"; count 0 gives an empty string.
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
