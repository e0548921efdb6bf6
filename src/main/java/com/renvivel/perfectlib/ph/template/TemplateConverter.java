/*
 * Bridges stored make-up data and the live effect code. createPayload turns a mode's applier
 * parameters into the payload object for that mode, and the save and sync methods write a
 * setting's or a look's values into LiveSettingCtrl. A look's fun sticker is read from its
 * component folder. SkuSetDao reads SKU sets from the SkuSet table through a query that drops
 * deleted rows, and writes a server copy of a set, with its items, into the live tables.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.BlushPayload;
import com.renvivel.perfectlib.makeupcam.camera.ConcealerPayload;
import com.renvivel.perfectlib.makeupcam.camera.EarringsPayload;
import com.renvivel.perfectlib.makeupcam.camera.EyeShadowPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FoundationPayload;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LipstickPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.Real3DEyewearPayload;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.look.LookQuery;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetEntryDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentFileLocator;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.TaskResponse;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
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
     * The payload of a mode's parameters (as the fill*Parameters of ApplyEffectUtility leave them);
     * null for a mode that is drawn from its colours and pattern alone.
     */
    public static Object createPayload(ApplyEffectCtrl.PayloadCreatorParameters parameters) {
        // A switch on a null enum throws NullPointerException, so a missing mode is answered with
        // null first.
        if (parameters.beautyMode == null) {
            return null;
        }
        switch (parameters.beautyMode) {
            case EYE_SHADOW:
                return new EyeShadowPayload.Builder().setSettings(parameters.eyeShadowSettings).build();
            case LIP_LINER:
                return new LipLinerPayload(parameters.lipLinerSettings);
            case FACE_CONTOUR:
                return new FaceContourPayload.Builder().setHighlightSetting(parameters.highlightSetting)
                        .setContourSetting(parameters.contourSetting).build();
            case HAIR_DYE:
                // A missing pattern type is sent as NONE, so the payload always has one; the
                // colours are built from the palette guids and both intensity lists.
                return new HairDyePayload.Builder().setColors(HairDyePayload.buildColorsWithIntensities(parameters.hairDyePaletteGuids,
                        parameters.hairDyeIntensities, parameters.hairDyeShimmerIntensities))
                        .setPatternType(parameters.hairDyePatternType == null ? YMKPrimitiveData.HairDyePatternType.NONE
                                : parameters.hairDyePatternType).build();
            case BLUSH: {
                final BlushPayload.Builder builder = new BlushPayload.Builder().setSpread(parameters.blushRange)
                        .setOffset(parameters.blushOffsetY);
                // The blush type is set only when given, so the builder's own default stays
                // otherwise; spread and offset are always set.
                if (parameters.blushType != null) {
                    builder.setBlushType(parameters.blushType);
                }
                return builder.build();
            }
            case CONCEALER:
                return new ConcealerPayload.Builder().setIntensity(parameters.shapeStrength).setCoverage(parameters.shapeSize).build();
            case LIP_STICK:
                return new LipstickPayload(parameters.transitionDuration, parameters.transitionOffset);
            case SKIN_TONER:
                return new FoundationPayload(parameters.glowIntensity, parameters.skinSmoothIntensity);
            case REAL_3D_EYEWEAR:
                // The 3D model is unpacked into its pattern's component folder.
                return new Real3DEyewearPayload(parameters.patternGuid, ComponentFileLocator.getFolder(parameters.patternGuid).getPath());
            // Any mode not named above falls here and gets null, so a new mode with parameters
            // needs its own case.
            default:
                return null;
        }
    }

    /**
     * Keeps a mode's setting (colours, intensity, pattern, payload) in the live settings, as the
     * configuration built from it will show it.
     */
    public static void saveSetting(LiveSettingCtrl ctrl, BeautyMode mode, ApplyEffectCtrl.Setting setting) {
        ctrl.setColorsByMode(mode, setting.colors);
        // An intensity of -1000 leaves the intensity already stored for the mode in place;
        // colours, pattern name and payload are written every time, a null payload included.
        if (setting.intensity != -1000) {
            ctrl.setIntensityByMode(mode, setting.intensity);
        }
        ctrl.setModeNames(mode, setting.patternGuid);
        ctrl.setPayload(mode, setting.payload);
    }

    public static void saveFaceContourPayload(LiveSettingCtrl ctrl, BeautyMode mode, FaceContourPayload payload) {
        ctrl.setPayload(mode, payload);
    }

    public static void saveEarringsPayload(LiveSettingCtrl ctrl, BeautyMode mode, EarringsPayload payload) {
        ctrl.setPayload(mode, payload);
    }

    /**
     * Keeps each effect of a look (colours, intensity, pattern) in the live settings under its
     * mode, before the look's configuration is built.
     */
    public static void syncLookSettings(YMKPrimitiveData.Look look, LiveSettingCtrl ctrl) {
        // Unlike saveSetting, the intensity is always written and no payload is set, so a payload
        // stored earlier for the mode stays.
        for (YMKPrimitiveData.Effect effect : look.getEffects()) {
            final BeautyMode mode = effect.getBeautyMode();
            ctrl.setColorsByMode(mode, effect.getColors());
            ctrl.setIntensityByMode(mode, effect.getIntensity());
            ctrl.setModeNames(mode, effect.getPatternGuid());
        }
    }

    /** The fun sticker a look shows, checked; EMPTY for a look without one. */
    public static FunStickerTemplate getLookFunStickerTemplate(String lookGuid) {
        final String funStickerGuid = LookQuery.getFunStickerGuid(YMKDatabase.getReadableDb(), lookGuid);
        // Validation is on, so a sticker that fails its checks also gives EMPTY; a sticker folder
        // with no JSON file makes parse throw IllegalStateException.
        return funStickerGuid == null ? FunStickerTemplate.EMPTY : FunStickerTemplateParser.parse(funStickerGuid, true);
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

        /**
         * Takes the first row when several undeleted rows share the guid; the order of rows is
         * whatever the query returns.
         */
        public static Optional<SkuSet> getByGuid(String guid) {
            final List<SkuSet> skuSets = getSkuSets(guid);
            return skuSets.isEmpty() ? Optional.<SkuSet>absent() : Optional.of(skuSets.get(0));
        }

        public static List<SkuSet> getSkuSets(String guid) {
            return query("SkuSetID = ?", new String[]{guid});
        }

        public static Single<List<SkuSet>> getByGuids(List<String> guids) {
            // The query runs when the Single is subscribed. For three guids the selection is
            // SkuSetID IN (?,?,?) with the guids bound in order; an empty list returns an empty
            // list without querying.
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
            // Each entry is paired with what its getMetadata returns, in the order getEntries
            // gives them.
            for (SkuSetEntry entry : SkuSetEntryDao.getEntries(DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase(), guid)) {
                items.add(Pair.create(entry, entry.getMetadata()));
            }
            return items;
        }

        public static void deleteAllSkuSetById(SQLiteDatabase db, String guid) {
            // The call is checked to be on a worker thread before any delete.
            Threads.assertWorkerThread();
            final String[] args = {guid};
            // The three deletes run one after another on the given db: the set row goes first,
            // then its items and supported patterns, all matched by the same guid.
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
            // A null metadata is stored as an empty string, which query reads back as {}.
            values.put("Metadata", skuSet.metadata == null ? "" : GsonHelper.GSON.toJson(skuSet.metadata));
            // CONFLICT_REPLACE drops a row that clashes on a unique key and inserts the new one,
            // so writing a set again replaces its row.
            db.insertWithOnConflict(DatabaseOpenHelper.liveTableName(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Items are only inserted; items stored for the set earlier are not removed here,
            // which deleteAllSkuSetById does.
            for (TaskResponse.SkuSetItem item : skuSet.getItems()) {
                SkuSetEntryDao.insert(db, skuSet.skuSetId, item);
            }
        }

        private static List<SkuSet> query(String selection, String[] args) {
            // The selection is suffixed with AND IsDeleted = 0, so it must be one condition: x OR
            // y would bind as x OR (y AND IsDeleted = 0). Reads use the table name as it is, while
            // writes use the live table name.
            final Cursor cursor = DatabaseOpenHelper.Union.INSTANCE.getReadableDatabase()
                    .query(TABLE, COLUMNS, selection + " AND IsDeleted = 0", args, null, null, null);
            try {
                final List<SkuSet> skuSets = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Column indexes follow COLUMNS: 0 id, 1 type, 2 last modified, 3 metadata;
                    // reordering COLUMNS needs these changed too.
                    final String metadata = cursor.getString(3);
                    // Empty or null metadata is parsed as {}, so each SkuSet gets a Metadata
                    // object with default fields rather than the null Gson returns for empty
                    // input.
                    skuSets.add(new SkuSet(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                            GsonHelper.GSON.fromJson(TextUtils.isEmpty(metadata) ? "{}" : metadata, SkuSet.Metadata.class)));
                }
                return skuSets;
            } finally {
                // Closing in finally releases the cursor when reading or parsing throws as well.
                IO.closeQuietly(cursor);
            }
        }
    }
}
