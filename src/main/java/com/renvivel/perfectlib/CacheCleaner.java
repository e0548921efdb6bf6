/*
 * Deletes cached downloaded content (SKUs, makeup and nail looks, tutorials) that is tracked by
 * id-usage rows, and keeps dependent database tables consistent with what is removed. deleteRows
 * builds one Deleter per row. Inside a single transaction, each Deleter's cleanDatabase scans the
 * tables that point into the row's folder (id systems, patterns, masks, tattoo masks, textures,
 * reference elements, download images), rewrites or deletes those records and collects the items
 * left orphaned. After the transaction, deleteFiles removes the row's folder and the orphaned
 * files and sums the recorded sizes. cleanUp uses this to evict rows until the cache fits a size
 * limit, then removes image files that no database row refers to.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.debug.NotAnError;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.hc.preferences.LookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.SkuHandlerPreferences;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundDao;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupDao;
import com.renvivel.perfectlib.ph.database.ymk.makeupitem.MakeupItemDao;
import com.renvivel.perfectlib.ph.database.ymk.mask.MaskDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ph.database.ymk.tattooMask.TattooMaskInfo;
import com.renvivel.perfectlib.ph.database.ymk.texture.TextureDao;
import com.renvivel.perfectlib.ph.database.ymk.tutorial.TutorialDataDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentFileLocator;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.template.IdSystemInfo;
import com.renvivel.perfectlib.ph.template.MaskInfo;
import com.renvivel.perfectlib.ph.template.ReferenceElementInfo;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateComponent;
import com.renvivel.perfectlib.ph.template.TextureInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Predicates;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and has a private constructor, so it is never instantiated.
 */
@Keep
final class CacheCleaner {

    private static final String TAG = "CacheCleaner";

    /**
     * Clears each of the three handler preference stores at most once per instance, the first time
     * a row of the matching type is passed to handleRow, and only when reset is enabled.
     * deleteRows creates one instance per batch, so a batch of ten SKU rows clears the SKU
     * preferences once.
     */
    private static class HandlerStatusResetter {
        private final boolean resetEnabled;

        HandlerStatusResetter(boolean resetEnabled) {
            this.resetEnabled = resetEnabled;
        }

        /**
         * Set once a row of the type has been seen and never cleared, so later rows of other types
         * do not undo them.
         */
        private boolean hasLook;
        private boolean hasNailLook;
        private boolean hasSku;

        /**
         * Guards that keep a store from being cleared a second time within the same batch.
         */
        private boolean nailLookReset;
        private boolean lookReset;
        private boolean skuReset;

        /**
         * The flags are recorded before the enabled check, even when nothing will be cleared.
         * TUTORIAL rows match no case and set no flag, so they never trigger a clear.
         */
        final void handleRow(IdUsageDao.Row row) {
            switch (row.getType()) {
                case MAKEUP_LOOK:
                    hasLook = true;
                    break;
                case NAIL_LOOK:
                    hasNailLook = true;
                    break;
                case SKU:
                    hasSku = true;
            }

            if (!resetEnabled) {
                return;
            }

            if (hasSku && !skuReset) {
                SkuHandlerPreferences.clear();
                skuReset = true;
            }

            if (hasLook && !lookReset) {
                LookHandlerPreferences.clear();
                lookReset = true;
            }

            if (hasNailLook && !nailLookReset) {
                NailLookHandlerPreferences.clear();
                nailLookReset = true;
            }
        }
    }

    // Encapsulate different logics when deleting IdUsageDao.Row.
    abstract static class Deleter {
        /**
         * The row being deleted. The collections below are filled by cleanDatabase and read by
         * deleteFiles, so deleteFiles must run on the same instance after cleanDatabase.
         */
        final IdUsageDao.Row row;
        /**
         * Filled only by SkuDeleter.deleteRecords. The SKU is captured before it is evicted from
         * the database, so its files can still be found after the transaction.
         */
        final List<Sku> skus = new ArrayList<>();
        /**
         * Patterns that have no thumb paths left after the scans. These are deleted together with
         * their masks, tattoo masks and relations.
         */
        private List<TemplateComponent> patternInfos = new ArrayList<>();
        /**
         * Patterns that still have thumb paths, keyed by id. A later scan of the same pattern
         * starts from this copy, so path removals from several folders accumulate.
         */
        private Map<String, TemplateComponent> updatedPatterns = new HashMap<>();
        private List<TextureInfo> textureInfos = new ArrayList<>();
        /**
         * Id systems whose referenced-id list became empty. They are removed from the database,
         * their folders are also scanned for patterns, and deleteFiles deletes those folders.
         */
        private List<IdSystemInfo> idSystemInfos = new ArrayList<>();
        /**
         * Download images that no remaining database row refers to by URL. deleteOrphanedFiles
         * deletes their files.
         */
        private List<DownloadImageInfo> downloadImages = new ArrayList<>();

        /**
         * Private, so only the nested subclasses returned by create exist.
         */
        private Deleter(IdUsageDao.Row row) {
            this.row = row;
        }

        /**
         * Type-specific record removal. cleanDatabase calls it near the end, after all dependent
         * tables have been updated.
         */
        abstract void deleteRecords(SQLiteDatabase db);

        /**
         * Called by deleteRows only after the database transaction has finished. It adds to
         * freedBytes.
         */
        abstract void deleteFiles();

        /**
         * Makeup and nail looks share LookDeleter. Any other type throws here, and because
         * deleteRows calls create before opening its transaction, one unsupported row stops the
         * whole batch before any change is made.
         */
        static Deleter create(IdUsageDao.Row row) {
            final IdUsageDao.Type type = row.getType();

            switch (type) {
                case SKU:
                    return new SkuDeleter(row);
                case MAKEUP_LOOK:
                case NAIL_LOOK:
                    return new LookDeleter(row);
                case TUTORIAL:
                    return new TutorialDeleter(row);
                default:
                    throw new UnsupportedOperationException("Unsupported type=" + type);
            }
        }

        private static final class SkuDeleter extends Deleter {
            private SkuDeleter(IdUsageDao.Row row) {
                super(row);
            }

            @Override
            void deleteRecords(SQLiteDatabase db) {
                final String skuId = row.getId();
                // If the SKU is not found, nothing is captured, so deleteFiles only counts the
                // folder size and the orphans.
                final Optional<? extends Sku> sku = SkuDao.findByGuid(db, skuId, true);
                if (!sku.isPresent()) {
                    return;
                }
                //noinspection unchecked
                skus.add(sku.get());
                // Runs after the SKU object has been added to skus, so file deletion still has the
                // data it needs.
                SkuDbHelper.evictSkuByGuid(db, skuId);
            }

            @Override
            void deleteFiles() {
                // SKU files are removed per captured SKU through the registry rather than by
                // deleting row.getFolderPath() directly, as the other deleters do.
                for (final Sku sku : skus) {
                    FeatureTypeRegistry.deleteSkuFiles(sku);
                }
                // Counts the size recorded on the row, not a size measured from disk.
                freedBytes += row.getFolderSize();
                deleteOrphanedFiles();
            }
        }

        private static final class LookDeleter extends Deleter {
            private LookDeleter(IdUsageDao.Row row) {
                super(row);
            }

            @Override
            void deleteRecords(SQLiteDatabase db) {
                // Removes the makeup record and the look preferences stored under the same id.
                MakeupDao.delete(db, row.getId());
                LookHandler.deleteLookPrefs(row.getId());
            }

            @Override
            void deleteFiles() {
                FileUtils.deleteRecursive(new File(row.getFolderPath()));
                freedBytes += row.getFolderSize();
                deleteOrphanedFiles();
            }
        }

        private static final class TutorialDeleter extends Deleter {
            private TutorialDeleter(IdUsageDao.Row row) {
                super(row);
            }

            @Override
            void deleteRecords(SQLiteDatabase db) {
                // Tutorial records are kept and only marked as not downloaded, so only the files
                // go away.
                TutorialDataDao.INSTANCE.setDownloaded(db, ImmutableList.of(row.getId()), false);
            }

            @Override
            void deleteFiles() {
                // Only the row's folder is removed and counted here; deleteOrphanedFiles is not
                // called.
                FileUtils.deleteRecursive(new File(row.getFolderPath()));
                freedBytes += row.getFolderSize();
            }
        }

        /**
         * Sizes are added even when the path is empty and nothing is deleted, so freedBytes
         * reflects the recorded sizes of all collected orphans.
         */
        final void deleteOrphanedFiles() {
            // Delete download image files.
            for (final DownloadImageInfo downloadImageInfo : downloadImages) {
                final String path = downloadImageInfo.getPath();
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteRecursive(new File(path));
                }
                freedBytes += downloadImageInfo.getSize();
            }

            // Delete IdSystem files.
            for (IdSystemInfo idSystemInfo : idSystemInfos) {
                // The id system's id is used as the key for ComponentFileLocator.getFolder, which
                // resolves its folder.
                final String folderPath = idSystemInfo.getId();
                if (!TextUtils.isEmpty(folderPath)) {
                    FileUtils.deleteRecursive(ComponentFileLocator.getFolder(folderPath));
                }
                freedBytes += idSystemInfo.getSize();
            }
        }

        /**
         * Accumulated by deleteFiles and read by deleteRows once file deletion is done.
         */
        long freedBytes = 0;

        /**
         * Works on a copy and returns a new IdSystemInfo with the same id and size. Every equal
         * entry is dropped, so ["a","b","a"] without "a" becomes ["b"].
         */
        private static IdSystemInfo removeReferencedIdFromIdSystem(IdSystemInfo idSystemInfo, String referencedId) {
            Log.info(TAG, "removeReferencedIdFromInfo::idSystemInfoId=" + idSystemInfo.getId() + ", referencedId=" + referencedId);
            final List<String> referenceInfoIdList = new ArrayList<>(idSystemInfo.getReferencedIds());
            for (Iterator it = referenceInfoIdList.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                if (s.equals(referencedId)) {
                    it.remove();
                }
            }
            return new IdSystemInfo(idSystemInfo.getId(), referenceInfoIdList, idSystemInfo.getSize());
        }

        /**
         * Drops every thumb path that starts with the folder path, so "/c/sku1/t.png" goes when
         * "/c/sku1" is removed. A new TextureInfo is built and the input is left as it is.
         */
        private static TextureInfo removePathFromTexture(TextureInfo textureInfo, String pathToRemove) {
            Log.info(TAG, "removePathFromTextureInfo::textureId=" + textureInfo.getId() + ", folderPath=" + pathToRemove);
            final List<String> thumbPathList = new ArrayList<>(textureInfo.getThumbPaths());
            for (Iterator it = thumbPathList.iterator(); it.hasNext(); ) {
                final String s = (String) it.next();
                if ((s).startsWith(pathToRemove)) {
                    it.remove();
                    Log.info(TAG, "removePathFromTextureInfo::textureId=" + textureInfo.getId() + ", deleted thumb path=" + s);
                }
            }
            return new TextureInfo.Builder(textureInfo).setThumbPaths(thumbPathList).build();
        }

        /**
         * Same prefix filtering as removePathFromTexture, applied to a pattern's thumb paths.
         */
        private static TemplateComponent removePathFromPattern(TemplateComponent patternInfo, String pathToRemove) {
            Log.info(TAG, "removePathFromPatternInfo::patternId=" + patternInfo.getId() + ", folderPath=" + pathToRemove);
            final List<String> thumbPathList = new ArrayList<>(patternInfo.getThumbPaths());
            for (Iterator it = thumbPathList.iterator(); it.hasNext(); ) {
                final String s = (String) it.next();
                if ((s).startsWith(pathToRemove)) {
                    it.remove();
                    Log.info(TAG, "removePathFromPatternInfo::patternId=" + patternInfo.getId() + ", deleted thumb path=" + s);
                }
            }
            return new TemplateComponent.Builder(patternInfo)
                    .setThumbPaths(thumbPathList).build();
        }

        /**
         * Removes every occurrence of the id from a copy of the referenced-id list and returns a
         * new info object with the same id.
         */
        private static ReferenceElementInfo removeReferencedIdFromReference(ReferenceElementInfo referenceElementInfo, String referencedId) {
            Log.info(TAG, "removeReferencedIdFromInfo::referenceElementInfoId=" + referenceElementInfo.getId() +
                    ", referencedId=" + referencedId
            );
            final List<String> referenceInfoIdList = new ArrayList<>(referenceElementInfo.getReferencedIds());
            for (Iterator it = referenceInfoIdList.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                if (s.equals(referencedId)) {
                    it.remove();
                }
            }
            return new ReferenceElementInfo(referenceElementInfo.getId(), referenceInfoIdList);
        }

        /**
         * @param info       the mask info to update.
         * @param folderPath the folder path whose files are removed.
         * @return the updated extra json string for the given maskInfo.
         */
        private static String updateMaskInfoExtra(MaskInfo info, String folderPath) {
            final String original = info.getExtra();
            try {
                final JSONObject extra = new JSONObject(original);
                final List<String> oField = new ArrayList<>(TemplatePaths.toStringList(extra.optJSONArray("shapesrc3d")));
                removePathsWithPrefix(oField, folderPath);
                extra.put("shapesrc3d", new JSONArray(oField));

                final List<String> NField = new ArrayList<>(TemplatePaths.toStringList(extra.optJSONArray("imagesrc")));
                removePathsWithPrefix(NField, folderPath);
                extra.put("imagesrc", new JSONArray(NField));

                final List<String> sField = new ArrayList<>(TemplatePaths.toStringList(extra.optJSONArray("secondsrc")));
                removePathsWithPrefix(sField, folderPath);
                extra.put("secondsrc", new JSONArray(sField));

                return extra.toString();
            } catch (Throwable e) {
                Log.error(TAG, "getUpdatedMaskInfoExtra failed", e);
                return original;
            }
        }

        /**
         * Every collected texture is written back, including ones whose thumb path list is now
         * empty; textures are never deleted here.
         */
        private static void updateTextures(SQLiteDatabase db, Iterable<TextureInfo> updatedTextureInfos) {
            for (final TextureInfo textureInfo : updatedTextureInfos) {
                TextureDao.update(db, textureInfo);
            }
        }

        /**
         * Called once for the row folder and once for each orphaned id system folder. For a
         * pattern already in updatedPatterns, the earlier result is used as the base so earlier
         * removals are not lost. A pattern left with no thumbs is queued for deletion; otherwise
         * it is kept for update.
         */
        private void scanPatterns(SQLiteDatabase db, String referencedId) {
            for (final TemplateComponent patternInfo : PatternDao.getByFolderPath(db, referencedId)) {
                final TemplateComponent updatedPatternInfo = updatedPatterns.get(patternInfo.getId());
                final TemplateComponent result;
                if (updatedPatternInfo != null) {
                    Log.info(TAG, "scanPatternsAndUpdate updatedPatternInfo=" + updatedPatternInfo.describe());
                    result = removePathFromPattern(updatedPatternInfo, referencedId);
                } else {
                    Log.info(TAG, "scanPatternsAndUpdate patternInfo=" + patternInfo.describe());
                    result = removePathFromPattern(patternInfo, referencedId);
                }
                if (result.getThumbPaths().isEmpty()) {
                    patternInfos.add(result);
                } else {
                    updatedPatterns.put(result.getId(), result);
                }
            }
        }

        /**
         * Rewrites a pattern's tattoo masks by deleting all of them and inserting filtered copies,
         * rather than updating rows in place. Masks whose image paths become empty are still
         * reinserted. The set removes duplicate pattern ids before the delete.
         */
        private static void scanTattooMasks(SQLiteDatabase db, String patternId, String folderPath) {
            final Collection<TattooMaskInfo> tattooMasksToUpdate = new ArrayList<>();
            final List<TattooMaskInfo> tattooMasks = TattooMaskDao.getByPatternId(db, patternId);
            for (TattooMaskInfo tattooMask : tattooMasks) {
                final List<String> paths = new ArrayList<>(tattooMask.getImagePaths());
                removePathsWithPrefix(paths, folderPath);
                tattooMasksToUpdate.add(new TattooMaskInfo.Builder(tattooMask)
                        .setImagePaths(paths).build());
            }
            TattooMaskDao.deleteByPatternIds(
                    db,
                    ImmutableSet.copyOf(
                            Lists.transform(tattooMasks, TattooMaskInfo::getPatternId)
                    ).asList()
            );
            for (TattooMaskInfo tattooMask : tattooMasksToUpdate) {
                TattooMaskDao.insert(db, tattooMask);
            }
        }

        /**
         * The iterator must support remove. This is why every caller passes a new ArrayList copy
         * instead of a list taken straight from an info object.
         */
        private static void removePathsWithPrefix(Iterable<String> paths, String prefix) {
            for (Iterator<String> it = paths.iterator(); it.hasNext(); ) {
                final String path = it.next();
                if (path.startsWith(prefix)) {
                    it.remove();
                }
            }
        }

        /**
         * Depends on idSystemInfos, so cleanDatabase must finish its id-system loop first. Mask,
         * extra and tattoo-mask paths are filtered only by the row's own folder, while pattern
         * thumbs are also filtered by the orphaned id system folders.
         */
        private void updatePatternsAndMasks(SQLiteDatabase db) {
            final String folderPath = row.getFolderPath();
            scanPatterns(db, folderPath);

            for (final IdSystemInfo idSystemInfo : idSystemInfos) {
                scanPatterns(db, ComponentFileLocator.getFolder(idSystemInfo.getId()).getAbsolutePath());
            }

            // delete patterns from database
            final List<String> patternsToDelete = Lists.transform(patternInfos, TemplateComponent::getId);
            PatternDao.delete(db, patternsToDelete);

            // delete mask from database
            MaskDao.deleteByPatternIds(db, patternsToDelete);

            // delete tattoo mask from database
            TattooMaskDao.deleteByPatternIds(db, patternsToDelete);

            // delete pattern relation from database
            PatternQuery.deleteRelations(db, patternsToDelete);

            // update pattern
            for (final TemplateComponent patternInfo : updatedPatterns.values()) {
                // Each surviving pattern is written back before its masks are rebuilt.
                PatternDao.update(db, patternInfo);

                // update mask
                final String patternId = patternInfo.getId();
                Log.info(TAG, "updateMaskInfoDb::patternId=" + patternId + ", folderPath=" + folderPath);
                final Collection<MaskInfo> maskInfosToUpdate = new ArrayList<>();
                // Masks are rewritten by delete-then-insert: all masks of the pattern are filtered
                // into new objects, then the old rows are removed and the new ones inserted.
                final List<MaskInfo> maskInfos = MaskDao.getByPatternId(db, patternId);
                for (final MaskInfo maskInfo : maskInfos) {
                    final List<String> resourcePaths = new ArrayList<>(maskInfo.getResourcePaths());
                    removePathsWithPrefix(resourcePaths, folderPath);
                    final List<String> thumbnailPaths = new ArrayList<>(maskInfo.getThumbnailPaths());
                    removePathsWithPrefix(thumbnailPaths, folderPath);

                    final List<String> osThumbnailPaths = new ArrayList<>(maskInfo.getOsThumbnailPaths());
                    removePathsWithPrefix(osThumbnailPaths, folderPath);
                    final List<String> osImagePaths = new ArrayList<>(maskInfo.getOsImagePaths());
                    removePathsWithPrefix(osImagePaths, folderPath);

                    final MaskInfo maskInfoToUpdate = new MaskInfo.Builder(maskInfo)
                            .setResourcePaths(resourcePaths)
                            .setExtra(updateMaskInfoExtra(maskInfo, folderPath))
                            .setThumbnailPaths(thumbnailPaths)
                            .setOsThumbnailPaths(osThumbnailPaths)
                            .setOsImagePaths(osImagePaths)
                            .build();
                    maskInfosToUpdate.add(maskInfoToUpdate);
                }
                // If the pattern has no masks, this is called with an empty list and nothing is
                // inserted afterwards.
                MaskDao.deleteByPatternIds(db,
                        ImmutableSet.copyOf(Lists.transform(maskInfos, MaskInfo::getPatternId)).asList());
                for (final MaskInfo maskInfo : maskInfosToUpdate) {
                    MaskDao.insert(db, maskInfo);
                }

                // update tattoo mask
                scanTattooMasks(db, patternInfo.getId(), folderPath);
            }
        }

        /**
         * Textures are found by the row's folder path only, and each is stripped of the thumbs
         * under that folder.
         */
        private void scanTextures(SQLiteDatabase db) {
            final String folderPath = row.getFolderPath();

            for (final TextureInfo textureInfo : TextureDao.getByFolderPath(db, folderPath)) {
                Log.info(TAG, "scanTextureAndUpdate TextureInfo=" + textureInfo.describe());
                final TextureInfo updatedTextureInfo = removePathFromTexture(textureInfo, folderPath);
                textureInfos.add(updatedTextureInfo);
            }

            updateTextures(db, textureInfos);
        }

        private void scanReferenceElements(SQLiteDatabase db) {
            // Elements that reference this row's id have that id removed and are updated. They are
            // never deleted, even when their list becomes empty.
            final List<ReferenceElementInfo> referenceElementsToUpdate = MakeupItemDao.getReferenceElements(db, row.getId());
            for (final ReferenceElementInfo referenceElementInfo : referenceElementsToUpdate) {
                Log.info(TAG, "scanReferenceElementInfosAndUpdateDb referenceElementInfo=" + referenceElementInfo.describe());
                MakeupItemDao.updateReferenceElement(db,
                        removeReferencedIdFromReference(referenceElementInfo, row.getId()));
            }
        }

        private void scanDownloadImages(SQLiteDatabase db) {
            final DownloadImageDao downloadImageDao = DownloadImageDao.instance;

            // The rows are read first and then deleted, so the URL check below no longer sees this
            // reference's own rows. For example, if two SKUs share image URL U, deleting one
            // leaves the other's row, so U's file is kept. If no other row has U, the image is
            // queued for file deletion.
            final List<DownloadImageInfo> downloadImageInfos = downloadImageDao.getByReferenceId(db, row.getId());
            downloadImageDao.deleteByReferenceId(db, row.getId());

            for (DownloadImageInfo downloadImageInfo : downloadImageInfos) {
                Log.info(TAG, "scanDownloadImagesAndUpdateDb DownloadImageInfo=" +
                        downloadImageInfo.toContentValues()
                );
                if (!DownloadImageDao.instance.getByUrl(db, downloadImageInfo.getUrl()).isEmpty()) {
                    continue;
                }
                downloadImages.add(downloadImageInfo);
            }
        }

        /**
         * The order is required. Id systems go first because updatePatternsAndMasks reads
         * idSystemInfos. The SKU lookup must run before deleteRecords evicts the SKU. The usage
         * row is removed last.
         */
        final void cleanDatabase(SQLiteDatabase db, List<String> paletteSkuGuidList) {
            // update downloaded id system
            for (IdSystemInfo idSystemInfo : IdSystemDao.getByReferencedId(db, row.getId())) {
                Log.info(TAG, "scanIdSystemInfosAndUpdateDb IdSystemInfo=" + idSystemInfo.describe());
                final IdSystemInfo updatedIdSystemInfo = removeReferencedIdFromIdSystem(idSystemInfo, row.getId());

                // An id system with no references left is deleted and queued so its folder is
                // scanned and later removed. One with references left is only updated.
                if (MoreCollections.isEmpty(updatedIdSystemInfo.getReferencedIds())) {
                    IdSystemDao.deleteByIds(db, Collections.singletonList(updatedIdSystemInfo.getId()));
                    idSystemInfos.add(updatedIdSystemInfo);
                } else {
                    IdSystemDao.update(db, updatedIdSystemInfo);
                }
            }

            // update downloaded pattern, mask and tattoo mask
            updatePatternsAndMasks(db);

            // update downloaded textures
            scanTextures(db);

            // update downloaded element reference
            scanReferenceElements(db);

            // update downloaded images
            scanDownloadImages(db);

            // delete related pattern in sku
            if (row.getType() == IdUsageDao.Type.SKU) {
                // Patterns of overlay-mode SKUs are left alone. For other SKUs, patterns of
                // palette-related SKUs are deleted.
                Optional<Sku> skuOptional = SkuDao.findByGuid(db, row.getId());
                if (!skuOptional.isPresent()) {
                    Log.warn(TAG, "Can't find sku.");
                } else {
                    final Sku sku = skuOptional.get();
                    final BeautyMode beautyMode = SkuTemplateUtils.parseBeautyMode(sku.getFeatureType());
                    if (SkuTemplateUtils.isOverlayMode(beautyMode)) {
                        Log.info(TAG, "Skip pattern major sku. beautyMode=" + beautyMode);
                    } else {
                        deleteRelatedPatternInSku(db, row.getId(), paletteSkuGuidList);
                    }
                }
            }

            // update downloaded background
            BackgroundDao.INSTANCE.delete(db, Collections.singletonList(row.getId()), false);

            // Delete from database.
            deleteRecords(db);

            // Remove record.
            IdUsageDao.removeById(db, row.getId());
        }

        /**
         * Looks up SKU GUIDs related to this SKU through palettes, drops any that appear in the
         * passed list, and deletes the patterns of the rest. toList takes a snapshot before the
         * delete runs.
         */
        private static void deleteRelatedPatternInSku(final SQLiteDatabase db, final String skuGuid, List<String> alreadyDeletedSkuGuids) {
            final Iterable<String> remainingSkuGuids = FluentIterable.from(
                    PaletteDao.getRelatedSkuGuids(db, Collections.singletonList(skuGuid))
            ).filter(Predicates.not(Predicates.in(alreadyDeletedSkuGuids))).toList();
            PatternQuery.deleteBySkuGuids(db, remainingSkuGuids);
        }
    }

    /**
     * Two phases. All database changes for the batch run in one transaction, and files are deleted
     * only after it has run, so no file is deleted by a batch whose database changes fail. Returns
     * the sum of the recorded sizes counted by each deleter.
     */
    static long deleteRows(Iterable<IdUsageDao.Row> rows, boolean resetHandlerStatus) {
        final Collection<Deleter> deleters = new ArrayList<>();
        for (IdUsageDao.Row row : rows) {
            deleters.add(Deleter.create(row));
        }

        DBUtility.runInTransaction(writableDatabase(), () -> {
            // for delete related item in the sku of palette.
            final List<String> paletteSkuGuidList = PaletteDao.getPaletteSkuGuids(writableDatabase());
            // One resetter per batch, so each preference store is cleared at most once however
            // many rows the batch has.
            HandlerStatusResetter hexResetter = new HandlerStatusResetter(resetHandlerStatus);
            for (final Deleter deleter : deleters) {
                Log.info(TAG, "delete row record=" + deleter.row);
                deleter.cleanDatabase(writableDatabase(), paletteSkuGuidList);
                hexResetter.handleRow(deleter.row);
            }
        });

        long freedBytes = 0;
        for (final Deleter deleter : deleters) {
            Log.info(TAG, "delete row folder=" + deleter.row);
            deleter.deleteFiles();
            freedBytes += deleter.freedBytes;
        }
        return freedBytes;
    }

    /**
     * Recomputes each id system's size from its folder on disk and stores it, so the totals in
     * cleanUp match the current files.
     */
    static void updateIdSystemSizes() {
        for (IdSystemInfo idSystemInfo : IdSystemDao.getAll(writableDatabase())) {
            final long computedSize = ComponentFileLocator.getFolderSize(idSystemInfo.getId());
            IdSystemDao.update(
                    writableDatabase(),
                    new IdSystemInfo(idSystemInfo.getId(), idSystemInfo.getReferencedIds(), computedSize));
        }
    }

    @Keep
    static Completable cleanUp(final int maxCacheSizeMB, final Future<Object> cancelable) {
        // The same object is passed to each debug log of this run.
        final NotAnError nae = new NotAnError();
        Log.d(TAG, "cleanUp", nae);
        return Completable.fromRunnable(
                () -> {
                    throwIfCanceled(cancelable);
                    Log.d(TAG, "cleanUp::start search", nae);
                    // The int is widened before shifting, so 100 MB becomes 104,857,600 bytes. A
                    // limit of 4096 MB, which would overflow an int as 2^32, still gives the right
                    // value.
                    final long maxCacheSizeBytes = ((long) maxCacheSizeMB) << 20;

                    // Runs in its own transaction before the totals are read, so the id-system
                    // part of the total is current.
                    DBUtility.runInTransaction(writableDatabase(), CacheCleaner::updateIdSystemSizes);
                    throwIfCanceled(cancelable);

                    final long idUsageSize = IdUsageDao.getTotalSize(writableDatabase());
                    final long idSystemSize = IdSystemDao.getTotalSize(writableDatabase());
                    final long downloadImageSize = DownloadImageDao.getTotalSize(writableDatabase(),
                            DownloadImageDao.Type.SKU, DownloadImageDao.Type.LOOK);

                    // Only SKU and LOOK download images count toward the cache size.
                    long totalSize = idUsageSize + idSystemSize + downloadImageSize;
                    Log.info(TAG, "getTotalSize total=" + totalSize + ", idUsageSize=" + idUsageSize +
                            ", idSystemSize=" + idSystemSize + ", downloadImageSize=" + downloadImageSize
                    );
                    throwIfCanceled(cancelable);

                    if (totalSize > maxCacheSizeBytes) {
                        Log.d(TAG, "cleanUp::start delete rows", nae);
                        // Each row is deleted in its own batch and transaction, so a cancellation
                        // between rows leaves earlier deletions committed. Freed bytes include
                        // orphaned id systems and images, which were part of the total. With a
                        // limit of 100 MB and a total of 130, a row freeing 20 leaves 110 and the
                        // next freeing 15 leaves 95; the loop then only logs the remaining rows as
                        // kept.
                        for (IdUsageDao.Row row : IdUsageDao.getAllSortedByTimestamp(writableDatabase())) {
                            if (totalSize <= maxCacheSizeBytes) {
                                Log.info(TAG, "Keep row=" + row);
                                continue;
                            }
                            totalSize -= deleteRows(Collections.singleton(row), true);
                            Log.info(TAG, "remaining totalSize=" + totalSize);
                            throwIfCanceled(cancelable);
                        }
                    }
                    Log.info(TAG, "cleanUp::max cache size=" + maxCacheSizeBytes + " bytes, kept size=" + totalSize + " bytes.");

                    Log.d(TAG, "cleanUp::end", nae);
                }).andThen(Completable.fromRunnable(() -> {
            Threads.assertWorkerThread();
            final Set<String> existedImagePath = DownloadImageDao.instance.getNonNullPaths(writableDatabase());
            throwIfCanceled(cancelable);
            // The filter also checks for cancellation, so a long listing can stop part-way.
            // listFiles returns null when the folder cannot be listed, which the check below
            // handles.
            final File[] files = new File(DownloadFolderHelper.getImageFolder()).listFiles(
                    file -> {
                        throwIfCanceled(cancelable);
                        return !existedImagePath.contains(file.getAbsolutePath());
                    });
            if (files != null) {
                for (final File file : files) {
                    throwIfCanceled(cancelable);
                    Log.info(TAG, "[deleteNotReferredImages] Delete file path=" + file.getAbsolutePath());
                    FileUtils.deleteRecursive(file);
                }
            }
        }))
                .subscribeOn(
                        Schedulers.io()
                );
    }

    /**
     * Fetched from the live helper on each call rather than kept in a field.
     */
    static SQLiteDatabase writableDatabase() {
        return DatabaseOpenHelper.Union.INSTANCE.getLiveHelper().getWritableDatabase();
    }

    /**
     * Cancellation is polled only where this is called. Throwing inside the Completable's runnable
     * ends the stream with an error instead of a normal completion.
     */
    static void throwIfCanceled(Future<Object> cancelable) {
        if (cancelable.isCancelled()) {
            Log.info(TAG, "cleanUp::canceled");
            throw new SkipCallbackException("Cancelable had been canceled.");
        }
    }

    /**
     * Synchronous, and must run on a worker thread. An unknown id only logs, and the freed byte
     * count from deleteRows is discarded.
     */
    static void deleteById(String id, boolean resetHandlerStatus) {
        Threads.assertWorkerThread();
        //noinspection ConstantConditions
        if (id == null) {
            throw new NullPointerException("The specified id is null.");
        }

        Log.d(TAG, "[deleteById] id=" + id, new NotAnError());
        final Optional<IdUsageDao.Row> row = IdUsageDao.getById(writableDatabase(), id);
        if (row.isPresent()) {
            Log.info(TAG, "[deleteById] start::id=" + id);
            deleteRows(Collections.singletonList(row.get()), resetHandlerStatus);
            Log.info(TAG, "[deleteById] end::id=" + id);
        } else {
            Log.info(TAG, "[deleteById] no record::id=" + id);
        }
    }

    /**
     * Rows are read when subscribed, on the io scheduler, and all of them are deleted in one batch
     * with handler preferences reset.
     */
    static Completable deleteByTypeAsync(IdUsageDao.Type type) {
        return Completable.fromRunnable(() -> {
            final List<IdUsageDao.Row> rows = IdUsageDao.getByType(writableDatabase(), type);
            Log.info(TAG, "[deleteByType] type=" + type + ", size=" + rows.size());
            deleteRows(rows, true);
            Log.info(TAG, "[deleteByType] end");
        }).subscribeOn(
                Schedulers.io()
        );
    }

    /**
     * Deletes every row of the type in one batch, with handler preferences reset, and emits the ids
     * it deleted. The work runs on a scheduler, not on the calling thread.
     */
    static Observable<String> clearCache(IdUsageDao.Type type) {
        // Ids are emitted only after deleteRows has returned, which includes file deletion. If it
        // throws, the error ends the stream and no ids are emitted.
        return Single.fromCallable(() -> IdUsageDao.getByType(writableDatabase(), type))
                .doOnSuccess(rows -> deleteRows(rows, true))
                .flattenAsObservable(rows -> Lists.transform(rows, IdUsageDao.Row::getId))
                .subscribeOn(Schedulers.io());
    }

    private CacheCleaner() {
    }
}
