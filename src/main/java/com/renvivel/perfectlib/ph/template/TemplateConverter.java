package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntryDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns stored templates into what the appliers take.
 */
public final class TemplateConverter {

    private TemplateConverter() {
    }

    /** A palette's colours. */
    public static List<YMKPrimitiveData.MakeupColor> getPaletteColors(YMKPrimitiveData.Palette palette) {
        return palette.getColors();
    }

    /**
     * The SKU sets in the SkuSet table and their items in the SkuSetItem table. Reads skip sets
     * marked deleted; writes go to the live tables.
     */
    public static final class SkuSetDao {

        private static final String TABLE = "SkuSet";
        private static final String[] COLUMNS = {"SkuSetID", "Type", "LastModified", "Metadata"};

        private SkuSetDao() {
        }

        public static Optional<SkuSet> getByGuid(String guid) {
            final List<SkuSet> skuSets = getSkuSets(guid);
            return skuSets.isEmpty() ? Optional.<SkuSet>absent() : Optional.of(skuSets.get(0));
        }

        public static List<SkuSet> getSkuSets(String guid) {
            return query("SkuSetID = ?", new String[]{guid});
        }

        public static Single<List<SkuSet>> getByGuids(List<String> guids) {
            return Single.fromCallable(() -> guids.isEmpty() ? Collections.<SkuSet>emptyList()
                    : query("SkuSetID IN (" + TextUtils.join(",", Collections.nCopies(guids.size(), "?")) + ")", guids.toArray(new String[0])));
        }

        public static Single<List<SkuSet>> getByFeatureType(String featureType) {
            return Single.fromCallable(() -> query("Type = ?", new String[]{featureType}));
        }

        /**
         * The set's items, each with its colour, intensity and order.
         */
        public static List<Pair<SkuSetEntry, SkuSet.SkuSetEntry>> queryItems(String guid) {
            final List<Pair<SkuSetEntry, SkuSet.SkuSetEntry>> items = new ArrayList<>();
            for (SkuSetEntry entry : SkuSetEntryDao.getEntries(DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase(), guid)) {
                items.add(Pair.create(entry, entry.getMetadata()));
            }
            return items;
        }

        public static void deleteAllSkuSetById(SQLiteDatabase db, String guid) {
            Threads.assertWorkerThread();
            final String[] args = {guid};
            db.delete(DatabaseOpenHelper.liveTableName(db, TABLE), "SkuSetID = ?", args);
            db.delete(DatabaseOpenHelper.liveTableName(db, "SkuSetItem"), "SkuSetId = ?", args);
            db.delete(DatabaseOpenHelper.liveTableName(db, "SkuSetSupportedPattern"), "SkuSetId = ?", args);
        }

        /**
         * Writes the server's copy of a set and its items.
         */
        public static void updateSkuSet(SQLiteDatabase db, TaskResponse.SkuSet skuSet) {
            Threads.assertWorkerThread();
            final ContentValues values = new ContentValues();
            values.put("SkuSetID", skuSet.skuSetId);
            values.put("Type", skuSet.type);
            values.put("Vendor", skuSet.vendor);
            values.put("CustomerId", skuSet.customerId);
            values.put("LastModified", skuSet.lastModified);
            values.put("MakeupVersion", skuSet.makeupVersion);
            values.put("Metadata", skuSet.metadata == null ? "" : GsonHelper.GSON.toJson(skuSet.metadata));
            db.insertWithOnConflict(DatabaseOpenHelper.liveTableName(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            for (TaskResponse.SkuSetItem item : skuSet.getItems()) {
                SkuSetEntryDao.insert(db, skuSet.skuSetId, item);
            }
        }

        private static List<SkuSet> query(String selection, String[] args) {
            final Cursor cursor = DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase()
                    .query(TABLE, COLUMNS, selection + " AND IsDeleted = 0", args, null, null, null);
            try {
                final List<SkuSet> skuSets = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final String metadata = cursor.getString(3);
                    skuSets.add(new SkuSet(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                            GsonHelper.GSON.fromJson(TextUtils.isEmpty(metadata) ? "{}" : metadata, SkuSet.Metadata.class)));
                }
                return skuSets;
            } finally {
                IO.closeQuietly(cursor);
            }
        }
    }
}
