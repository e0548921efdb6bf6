/*
 * Preloads bundled makeup content into the local database and download folders, reading either
 * from a "preload" test folder under the app data folder or from the app's assets. preload() times
 * a chain of five stages that run strictly in order: built-in ID-system components, fun stickers,
 * SKUs, looks, and then SKU mapping tables. The set preloadedIds is the shared state between
 * stages: earlier stages add the component ids they install or find in the database, and later
 * stages check it before writing SKUs or pass it on when installing looks. A failing item is
 * reported through callback.recordFailure and skipped. Each of the first four stages also swallows
 * its own stage-level error, so a broken metadata file only drops that stage.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.PfCommons;
import com.renvivel.common.android.Apk;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.DownloadKey;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.FunStickerNotSupportedException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupDao;
import com.renvivel.perfectlib.ph.database.ymk.makeupitem.MakeupItemDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.database.ymk.texture.TextureDao;
import com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task.LookMetadataParser;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentFileLocator;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentDownloadManager;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SkuQueryResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataParser;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuHandler;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuZipPathResolver;
import com.renvivel.perfectlib.ph.template.FunStickerTemplateParser;
import com.renvivel.perfectlib.ph.template.IdSystemInfo;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.idc.IdcPattern;
import com.renvivel.perfectlib.ph.template.TemplateComponent;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.BaseConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.io.ByteStreams;
import com.renvivel.thirdparty.com.google.common.io.Closeables;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.ObservableSource;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.internal.functions.Functions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built from a Path and the init callback, then driven only through preload(); every other method
 * is a step of that pipeline or a file helper it uses.
 */
@Keep
final class ContentPreloader
{
    private static final String TAG = "ContentPreloader";

    /**
     * True when the preload test folder exists; every read then goes through java.io files instead
     * of the asset manager, and all *Path fields are filesystem paths rather than asset paths.
     */
    final boolean isFileSource;
    final PerfectLib.InitialCallbackWrapper callback;
    final Configuration.ImageSource imageSource;
    /**
     * Unlike the other paths this one has no trailing separator, which is why callers run it
     * through IO.appendSeparator before adding an id.
     */
    final String builtInPath;
    /**
     * Ends in the "SD" or "HD" subfolder picked in the constructor, so only one quality of fun
     * stickers is ever read.
     */
    final String funStickerPath;
    final String skuPath;
    final String lookPath;
    final String mappingPath;

    private final String tutorialPath;
    /**
     * Ids of components known to be installed, either found in the database or installed by this
     * run. It is backed by a ConcurrentHashMap because the same set object is also handed to the
     * download manager in downloadLook.
     */
    final Set<String> preloadedIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    @Keep
    ContentPreloader(Path path, PerfectLib.InitialCallbackWrapper callback, Configuration.ImageSource imageSource, Configuration.FunStickerQuality qual)
    {
        // The test folder is checked first, so it wins over assets whenever it exists as a
        // directory.
        final String prefix = BaseConfigHelper.dataFolder + "preload/";
        final File preloadFolder = new File(prefix);
        // Only SD maps to "SD"; every other value, including null, selects the "HD" folder.
        final String funStickerQuality = qual == Configuration.FunStickerQuality.SD ? "SD" : "HD";

        if (preloadFolder.isDirectory()) {
            Log.info(TAG, "preload test folder exist! use this folder to preload content");
            isFileSource = true;
            builtInPath = prefix + "Built-in";
            funStickerPath = prefix + "FunSticker/" + funStickerQuality + "/";
            skuPath = prefix + "SKU/";
            lookPath = prefix + "LOOK/";
            mappingPath = prefix + "MAPPING/";
            tutorialPath = prefix + "TUTORIAL/";
        } else if (path.isAssets) {
            Log.info(TAG, "use assets folder to preload content");
            isFileSource = false;
            // appendSeparator lets path.path be given with or without a trailing slash, for
            // example "content" and "content/" both give "content/Built-in".
            final String assetsPrefix = IO.appendSeparator(path.path);
            builtInPath = assetsPrefix + "Built-in";
            funStickerPath = assetsPrefix + "FunSticker/" + funStickerQuality + "/";
            skuPath = assetsPrefix + "SKU/";
            lookPath = assetsPrefix + "LOOK/";
            mappingPath = assetsPrefix + "MAPPING/";
            tutorialPath = assetsPrefix + "TUTORIAL/";
        } else {
            // With no test folder and a non-asset path the constructor throws, so no preloader can
            // be created for external paths.
            throw new UnsupportedOperationException("External path isn't supported.");
        }

        this.callback = callback;
        this.imageSource = imageSource;
    }

    /**
     * zipFilePath is read as a filesystem path or as an asset path depending on isFileSource, so
     * callers build it from the matching *Path field.
     */
    void unzipContent(final String zipFilePath, final File outFolder)
    {
        if (isFileSource) {
            UnzipHelper.unzip(new File(zipFilePath), outFolder);
        } else {
            UnzipHelper.unzipStream(Apk.openAsset(PfCommons.getContext(), zipFilePath), outFolder);
        }
    }

    /**
     * Both streams are closed by try-with-resources; any failure is logged with the source name
     * and rethrown unchecked, so callers never see a checked exception from this helper.
     */
    private static void copyAssetFile(String sourcePath, String targetPath)
    {
        try (
                final InputStream fromStream = Apk.openAsset(PfCommons.getContext(), sourcePath);
                final OutputStream toStream = new FileOutputStream(targetPath)) {
            ByteStreams.copy(fromStream, toStream);
        } catch (Throwable th) {
            Log.exception(TAG, "Copy asset files failed, file=" + sourcePath, th);
            throw Unchecked.propagate(th);
        }
    }

    /**
     * An empty or null fileName makes this a no-op, so no target file appears; callers detect that
     * by testing whether targetPath exists afterwards.
     */
    void copyFromFolder(final String sourceFolder, final String fileName, String targetPath) throws FileNotFoundException
    {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        final File targetFolder = new File(targetPath).getParentFile();
        // getClass() throws NullPointerException when targetPath has no parent folder, stopping
        // before mkdirs is called on null.
        targetFolder.getClass();
        targetFolder.mkdirs();

        if (isFileSource) {
            // The recursive copy means fileName may name a folder as well as a single file when
            // reading from the test folder.
            FileUtils.copyRecursively(new File(sourceFolder, fileName), new File(targetPath));
        } else {
            copyAssetFile(IO.appendSeparator(sourceFolder) + fileName, targetPath);
        }
    }

    /**
     * Accepts the item only when its own version (currentVersion) is at least 1.0 and no greater
     * than the supported version (makeupVer). Example: look version 2.0 with supported 15.0
     * passes; 0.5 or 16.0 is rejected and reported under the look's id.
     */
    void putValidMetadata(Map<String, LookItem> metadata, LookItem metadataItem, Float currentVersion, Float makeupVer)
    {
        final String background = metadataItem.getId();
        if (Float.compare(currentVersion, 1.0f) >= 0 && Float.compare(makeupVer, currentVersion) >= 0) {
            metadata.put(background, metadataItem);
        } else { // current sdk version don't support look data;
            final String msg = background + " makeupVer is " + currentVersion + ", it's out of version, current is " + makeupVer;
            Log.error(TAG, "[putValidMetadata] " + msg);
            callback.recordFailure(background, new LookNotSupportedException(msg));
        }
    }

    /**
     * Every id is checked instead of stopping at the first gap, so all missing components are
     * logged in one pass; an empty iterable counts as intact.
     */
    boolean isDownloadComponentsIntact(Iterable<String> components)
    {
        Log.info(TAG, "[isDownloadComponentsIntact] check component available");
        boolean intact = true;
        for (String id : components) {
            if (!preloadedIds.contains(id)) {
                Log.error(TAG, "[isDownloadComponentsIntact] lack of component id=" + id);
                intact = false;
            }
        }
        return intact;
    }

    /**
     * Checks reference ids against the look metadata map, which after readLookMetadata only holds
     * version-valid items; like the method above it logs every gap and returns true for an empty
     * list.
     */
    static boolean isReferenceElementIntegrity(Iterable<LookItem.LookReferenceElement> refElems, Map<String, LookItem> metadata)
    {
        boolean integrity = true;
        for (LookItem.LookReferenceElement referenceItem : refElems) {
            if (!metadata.containsKey(referenceItem.id)) {
                Log.error(TAG, "[isReferenceElementIdIntegrity] lack of element id=" + referenceItem.id);
                integrity = false; // continue looping but report missing element
            }
        }
        return integrity;
    }

    /**
     * Only used with a FILE image source. It copies the SKU's room-image zip from
     * skuPath/<skuGUID>/ to its download location and extracts it synchronously, returning the
     * extracted folder. Any failure, or a missing or unnamed zip, yields null, so room images are
     * optional for a SKU.
     */
    String getRoomFolder(SkuRecord record)
    {
        if (imageSource != Configuration.ImageSource.FILE) {
            return null;
        }

        try {
            final String folder = IO.appendSeparator(skuPath) + IO.appendSeparator(record.skuGUID);
            final String sourceFileName = fileNameOf(record.sku_images_room_zip);
            final String targetFilePath = DownloadFolderHelper.getDownloadFilePath(SkuZipPathResolver.resolve(record, SkuZipPathResolver.ZipKind.IMAGE_ZIP));
            copyFromFolder(folder, sourceFileName, targetFilePath);

            if (new File(targetFilePath).exists()) {
                final SkuHandler.Task task = new SkuHandler.ImageZipTask(record, true);
                // Preconditions.checkNotNull is called on the zip path before extraction.
                Preconditions.checkNotNull(task.getZipPath());
                task.extract(true);  // block
                return task.getOutputPath();
            }
        } catch (Throwable th) {
            Log.info(TAG, "[getRoomFolder] failed. id=" + record.skuGUID);
        }

        return null;
    }

    /**
     * Requires the content zip (allowFail is false), so a missing archive throws and fails this
     * SKU. The pattern ids recorded here are what later checks in preloadedIds look for, and the
     * extracted folder is removed once the patterns are collected.
     */
    void preloadEyeContactPatterns(SkuRecord record, SkuDataForProtocol out) throws FileNotFoundException
    {
        final File contentZip = prepareContentZip(record, true, false);
        SkuDataForProtocol.collectEyeContactPatterns(record, out, contentZip);

        // Record the pattern IDs as preloaded.
        for (SkuRecord.SkuItemInfo item : record.items) {
            // nullToEmptyList lets items without a patterns list pass through without a
            // NullPointerException.
            for (IdcPattern pattern : MoreCollections.nullToEmptyList(item.info.itemContent.patterns)) {
                preloadedIds.add(pattern.attr_guid);
            }
        }

        FileUtils.deleteRecursive(contentZip);
    }

    /**
     * Returns the text after the last "/": "sku/abc/content.zip" gives "content.zip", a string
     * without "/" is returned whole because lastIndexOf gives -1, and null or empty gives "".
     */
    static String fileNameOf(String fullPath)
    {
        return TextUtils.isEmpty(fullPath) ? "" : fullPath.substring(fullPath.lastIndexOf("/") + 1);
    }

    String readFileText(String path) throws FileNotFoundException
    {
        // The stream is opened here and handed to FileUtils.readText; a missing test file surfaces
        // as FileNotFoundException, which the stage handlers log without a stack trace.
        return FileUtils.readText(isFileSource ? new FileInputStream(path) : Apk.openAsset(PfCommons.getContext(), path));
    }

    /**
     * Copies skuPath/<skuGUID>/<content zip name> to the SKU's download path, extracts it
     * synchronously and returns the extracted folder. allowFail only softens a
     * FileNotFoundException from the copy into a null result.
     */
    File prepareContentZip(SkuRecord record, boolean forceExtract, boolean allowFail) throws FileNotFoundException
    {
        final String folder = IO.appendSeparator(skuPath) + IO.appendSeparator(record.skuGUID);
        final String sourceFileName = fileNameOf(record.content_zip);
        final String targetFilePath = DownloadFolderHelper.getDownloadFilePath(SkuZipPathResolver.resolve(record, SkuZipPathResolver.ZipKind.CONTENT_ZIP));

        try {
            copyFromFolder(folder, sourceFileName, targetFilePath);
        } catch (FileNotFoundException fe) {
            if (allowFail) {
                Log.error(TAG, "content zip is not in asset folder. SKU guid=" + record.skuGUID);
                return null;
            }
            throw fe;
        }

        // Also reached when content_zip is empty, because copyFromFolder then copies nothing; this
        // throws even when allowFail is true.
        if (!new File(targetFilePath).exists()) {
            throw new IllegalStateException("No content ZIP. SKU guid=" + record.skuGUID);
        }

        // forceExtract is handed to the task; eyewear cube and eye contact SKUs pass true, nail
        // SKUs pass false.
        final SkuHandler.Task task = new SkuHandler.ContentZipTask(record, forceExtract);
        Preconditions.checkNotNull(task.getZipPath());
        task.extract(true);  // block

        // Extraction errors that do not throw are caught here by checking that the output folder
        // really exists.
        final File contentZip = new File(task.getOutputPath());
        if (!contentZip.exists()) {
            throw new IllegalStateException("Content ZIP file unzip failed. SKU guid=" + record.skuGUID);
        }

        return contentZip;
    }

    /**
     * Uses allowFail so a nail SKU without a bundled content zip still gets flushed through the
     * component check in preloadSkuByProtocolMethod instead of failing.
     */
    void preloadNailTemplates(SkuRecord record, SkuDataForProtocol out) throws FileNotFoundException
    {
        final File contentZip = prepareContentZip(record, false, true);
        if (contentZip == null) { // for some skus, content_zip is not in the asset folder
            return;
        }

        // The template is read from the extracted folder with the SKU source type, and its
        // components are merged into the protocol data before their ids are marked preloaded.
        final TemplateUtils.TemplateSection templates = TemplateUtils.parseTemplate(IO.appendSeparator(contentZip.getAbsolutePath()), "makeup_template.xml", YMKPrimitiveData.SourceType.SKU);
        SkuDataForProtocol.mergeTemplates(record, out, templates);

        boolean containsComponents = false;
        for (TemplateComponent component : templates.getComponents()) {
            preloadedIds.add(component.getId());
            containsComponents = true;
        }

        if (!containsComponents) { // only delete when there isn't any component in it
            FileUtils.deleteRecursive(contentZip);
        }
    }

    /**
     * Each stage is joined with andThen, so it only starts after the previous one completes.
     * ID-system components come first because SKUs and looks later require their ids in
     * preloadedIds. Per-item results are collected with toList() only to wait for all of them,
     * then dropped.
     */
    private Completable preloadContents()
    {
        // The last path segment of each built-in entry is taken as the component id, so for
        // example "Built-in/abc" gives id "abc".
        return Observable.fromCallable(this::listBuiltInFolder)
                .flatMapIterable(names -> Arrays.asList(names))
                .map(path -> new File(path).getName())
                .filter(id -> !TextUtils.isEmpty(id))
                .filter(this::needsIdSystemPreload)
                .flatMapSingle(this::preloadIdSystemComponent)
                .toList()
                .ignoreElement()
                .doOnComplete(() -> Log.info(TAG, "[preloadIdSystemContent] done"))
                .onErrorResumeNext(e -> {
                    Log.exception(TAG, "preload ID system content error", e);
                    return Completable.complete();
                })
                .andThen(Observable.fromCallable(this::readFunStickerTemplates)
                        .flatMapIterable(Functions.identity())
                        .filter(template -> !TextUtils.isEmpty(template.guid))
                        .filter(this::needsFunStickerPreload)
                        .flatMapSingle(this::preloadFunSticker)
                        .toList()
                        .ignoreElement()
                        .doOnComplete(() -> Log.info(TAG, "[preloadFunStickerContent] done"))
                        .onErrorResumeNext(e -> {
                            // A FileNotFoundException here usually means the fun sticker metadata
                            // file is absent, so it is logged as a short error without a stack
                            // trace.
                            if (e instanceof FileNotFoundException) {
                                Log.error(TAG, "preload fun sticker content error." + e);
                            } else {
                                Log.exception(TAG, "preload fun sticker content error", e);
                            }
                            return Completable.complete();
                        }))
                .andThen(Observable.defer(this::readSkuMetadata)
                        .flatMapSingle(this::preloadSku)
                        .toList()
                        .doOnSuccess(skus -> Log.info(TAG, "[preloadSku] success, preloaded size=" + skus.size()))
                        .ignoreElement()
                        .doOnComplete(() -> Log.info(TAG, "[preloadSku] complete"))
                        .onErrorResumeNext(e -> {
                            if (e instanceof FileNotFoundException) {
                                Log.error(TAG, "[preloadSku] error, please check json files format and void empty(null) item." + e);
                            } else {
                                Log.exception(TAG, "[preloadSku] error, please check json files format and void empty(null) item", e);
                            }
                            return Completable.complete();
                        }))
                .andThen(Single.fromCallable(this::readLookMetadata)
                        .flatMapObservable(this::filterLooks)
                        .flatMapSingle(this::preloadLook)
                        .toList()
                        .doOnSuccess(looks -> Log.info(TAG, "[preloadLook] success, preloaded size=" + looks.size()))
                        .ignoreElement()
                        .doOnComplete(() -> Log.info(TAG, "[preloadLook] complete"))
                        .onErrorResumeNext(e -> {
                            if (e instanceof FileNotFoundException) {
                                Log.error(TAG, "[preloadLook] error, please check json files format and void empty(null) item." + e);
                            } else {
                                Log.exception(TAG, "[preloadLook] error, please check json files format and void empty(null) item", e);
                            }
                            return Completable.complete();
                        }))
                .andThen(Observable.fromArray(SkuBeautyMode.FeatureType.values())
                        .filter(type -> type != SkuBeautyMode.FeatureType.UNDEFINED)
                        .map(SkuBeautyMode.FeatureType::toString)
                        .flatMap(this::preloadMapping)
                        .toList()
                        .doOnSuccess(ProductMappingUtility.updateConsumer)
                        .ignoreElement());
    }

    /**
     * File.list returns null when the path is not a directory; requireNonNull turns that into an
     * exception with the path, which the ID-system stage handler logs.
     */
    private String[] listBuiltInFolder() throws IOException
    {
        final String[] names;
        if (isFileSource) {
            names = new File(builtInPath).list();
        } else {
            names = PfCommons.getContext().getAssets().list(builtInPath);
        }
        Objects.requireNonNull(names, "asset folder is invalid, path=" + builtInPath);
        return names;
    }

    /**
     * A component found in either the pattern or texture table is treated as installed and still
     * added to preloadedIds, so SKUs that reference it pass their checks without reinstalling it.
     */
    private boolean needsIdSystemPreload(String id)
    {
        final SQLiteDatabase database = YMKDatabase.getReadableDb();
        if (PatternDao.find(database, id) == null && TextureDao.get(database, id) == null) {
            return true;
        }
        preloadedIds.add(id);
        Log.info(TAG, "[preloadIdSystemContent] pass already in database component, id=" + id);
        return false;
    }

    /**
     * Errors are recovered per id by emitting the id anyway, so one broken component is reported
     * through the callback and the remaining ids keep loading.
     */
    private SingleSource<String> preloadIdSystemComponent(String id)
    {
        return Single.fromCallable(() -> installIdSystemComponent(id))
                .onErrorResumeNext(e -> {
                    Log.exception(TAG, "preload ID system content failed, id=" + id, e);
                    callback.recordFailure(id, new ContentIssueException(e));
                    return Single.fromCallable(() -> id);
                });
    }

    /**
     * Unzips Built-in/<id>/content.zip into the ID-system data folder, parses its
     * makeup_template.xml, then releases the templates and records the id inside one transaction.
     * The id is marked preloaded only after all of this succeeds.
     */
    private String installIdSystemComponent(String id)
    {
        Log.info(TAG, "[preloadIdSystemContent] copy component id=" + id);
        final String zipPath = IO.appendSeparator(builtInPath) + IO.appendSeparator(id) + "content.zip";
        final File folder = new File(DownloadFolderHelper.getIdSystemDataFolder(), id);
        unzipContent(zipPath, folder);
        Log.info(TAG, "[preloadIdSystemContent] parse and insert component id=" + id);
        final TemplateUtils.TemplateSection templates = TemplateUtils.parseTemplate(IO.appendSeparator(folder.getAbsolutePath()), "makeup_template.xml",
                YMKPrimitiveData.SourceType.DOWNLOAD);
        DBUtility.runInTransaction(YMKDatabase.getWritableDb(), () -> {
            TemplateUtils.release(templates);
            IdSystemDao.insert(YMKDatabase.getWritableDb(), new IdSystemInfo(id));
        });
        preloadedIds.add(id);
        return id;
    }

    /**
     * Reads metadata.json from the quality subfolder; the templates it lists are filtered by guid
     * before any unzip happens.
     */
    private Collection<FunStickerMetadata.Template> readFunStickerTemplates() throws FileNotFoundException
    {
        final String metadataFilePath = funStickerPath + "metadata.json";
        Log.info(TAG, "[preloadFunStickerContent] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = readFileText(metadataFilePath);
        final Collection<FunStickerMetadata.Template> templates = GsonHelper.GSON.fromJson(metadataJson, FunStickerMetadata.class).templates;
        Log.info(TAG, "[preloadFunStickerContent] parse templates, size=" + templates.size());
        return templates;
    }

    /**
     * A guid already recorded in the ID-system table is marked preloaded and skipped.
     */
    private boolean needsFunStickerPreload(FunStickerMetadata.Template template)
    {
        final String guid = template.guid;
        if (!IdSystemDao.find(YMKDatabase.getReadableDb(), guid).isPresent()) {
            return true;
        }
        preloadedIds.add(guid);
        Log.info(TAG, "[preloadFunStickerContent] pass already in database component, id=" + guid);
        return false;
    }

    /**
     * The target folder is resolved before the Single runs so the error path can delete a partly
     * unzipped folder. A version mismatch is reported as-is, while every other error is wrapped in
     * ContentIssueException.
     */
    private SingleSource<String> preloadFunSticker(FunStickerMetadata.Template template)
    {
        final String guid = template.guid;
        final File folder = ComponentFileLocator.getFolder(guid);
        return Single.fromCallable(() -> installFunSticker(guid, template, folder))
                .onErrorResumeNext(e -> {
                    FileUtils.deleteRecursive(folder);
                    Log.exception(TAG, "preload fun sticker content failed, id=" + guid, e);
                    if (e instanceof FunStickerNotSupportedException) {
                        callback.recordFailure(guid, e);
                    } else {
                        callback.recordFailure(guid, new ContentIssueException(e));
                    }
                    return Single.fromCallable(() -> guid);
                });
    }

    /**
     * downloadURL is used as a file name under funStickerPath/<guid>/, not as a network address.
     * The version check runs after unzipping, so an unsupported template throws before any
     * database insert and its folder is then removed by preloadFunSticker.
     */
    private String installFunSticker(String guid, FunStickerMetadata.Template template, File folder)
    {
        Log.info(TAG, "[preloadFunStickerContent] copy component id=" + guid);
        unzipContent(IO.appendSeparator(funStickerPath) + IO.appendSeparator(guid) + template.downloadURL, folder);
        Log.info(TAG, "[preloadFunStickerContent] validate version id=" + guid);
        final FunStickerTemplate funStickerTemplate = FunStickerTemplateParser.parse(guid, false);
        if (!funStickerTemplate.isSupportedVersion()) {
            throw new FunStickerNotSupportedException("SDK supports version 5 but template \"" + guid + "\" is version "
                    + funStickerTemplate.getVersion());
        }
        Log.info(TAG, "[preloadFunStickerContent] insert component id=" + guid);
        final SQLiteDatabase database = YMKDatabase.getWritableDb();
        DBUtility.runInTransaction(database, () -> IdSystemDao.insert(database, new IdSystemInfo(guid)));
        preloadedIds.add(guid);
        return guid;
    }

    /**
     * A SKU is kept only when its guid appears in both SKU_info.json and metadata.json and its
     * versions are in range. Guids found in only one file are reported, while SKUs dropped by the
     * version check are only counted in the log. The survivors are sorted by
     * ApplyEffectUtility.sortSkus before being emitted one at a time.
     */
    private ObservableSource<SkuRecord> readSkuMetadata() throws FileNotFoundException
    {
        final String versionFilePath = skuPath + "SKU_info.json";
        Log.info(TAG, "[preloadSku] read versionFilePath=" + versionFilePath);
        final String versionJson = readFileText(versionFilePath);
        final SkuVersions versions = GsonHelper.GSON.fromJson(versionJson, SkuVersions.class);
        Log.info(TAG, "[preloadSku] check versions, size=" + versions.skus.size());
        final String metadataFilePath = skuPath + "metadata.json";
        Log.info(TAG, "[preloadSku] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = readFileText(metadataFilePath);
        final SkuMetadataParser parser = new SkuMetadataParser(metadataJson);
        final Collection<SkuRecord> skus = parser.getSkus();
        final List<String> skuIds = FluentIterable.from(skus).transform(record -> record.skuGUID).toList();
        final Map<String, SkuVersions.SkuVersion> versionMap = new HashMap<>();
        for (SkuVersions.SkuVersion version : versions.skus) {
            // A guid listed twice in SKU_info.json keeps its last entry.
            versionMap.put(version.guid, version);
            if (!skuIds.contains(version.guid)) {
                final String msg = "sku id=" + version.guid
                        + " only define in file SKU_info.json, also has to define in metadata.json!";
                Log.error(TAG, "[preloadSku] " + msg);
                callback.recordFailure(version.guid, new ContentIssueException(msg));
            }
        }
        final List<SkuRecord> validSkus = new ArrayList<>();
        for (SkuRecord sku : skus) {
            final SkuVersions.SkuVersion version = versionMap.get(sku.skuGUID);
            if (version == null) {
                final String msg = "sku id=" + sku.skuGUID
                        + " only define in file metadata.json, also has to define in SKU_info.json correctly!";
                Log.error(TAG, "[preloadSku] " + msg);
                callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                continue;
            }
            // Range rules: makeupVer must lie in [1.0, supported version for the SKU type] and
            // skuFormatVer in [1.0, 4.0]. Example: makeupVer 2.0 with supported 3.0 and
            // skuFormatVer 4.0 passes; skuFormatVer 4.5 or makeupVer 0 is dropped.
            if (Float.compare(version.makeupVer, 1.0F) >= 0
                    && Float.compare(SkuBeautyMode.FeatureType.getSupportedVersion(sku.type), version.makeupVer) >= 0
                    && Float.compare(version.skuFormatVer, 1.0F) >= 0 && Float.compare(4.0F, version.skuFormatVer) >= 0) {
                validSkus.add(sku);
            }
        }
        Log.info(TAG, "[preloadSku] preload metadata size=" + parser.getSkus().size() + ", after version filter size=" + validSkus.size());
        return Observable.fromIterable(ApplyEffectUtility.sortSkus(validSkus));
    }

    /**
     * On error the SKU is still emitted after recording a failure, so one bad SKU does not stop
     * the rest of the stage.
     */
    private SingleSource<SkuRecord> preloadSku(SkuRecord sku)
    {
        Log.info(TAG, "[preloadSku] preload the new SKU, id=" + sku.skuGUID);
        return Single.fromCallable(() -> preloadSkuByProtocolMethod(sku))
                .onErrorResumeNext(e -> {
                    Log.exception(TAG, "[preloadSku] failed, id=" + sku.skuGUID, e);
                    callback.recordFailure(sku.skuGUID, new ContentIssueException(e));
                    return Single.just(sku);
                });
    }

    /**
     * Adapts copyFromFolder to the processor interface used by SkuDataForProtocol, rethrowing
     * IOException unchecked; file names are resolved against the skuPath root rather than the
     * SKU's own folder.
     */
    private void copySkuFile(String fileName, String targetPath)
    {
        try {
            copyFromFolder(skuPath, fileName, targetPath);
        } catch (IOException e) {
            throw Unchecked.propagate(e);
        }
    }

    /**
     * Builds the protocol data for one SKU and writes it with flushToDb only after the checks for
     * its feature type pass. Eyewear, ring, bracelet, watch and earrings SKUs need every pattern
     * GUID already in preloadedIds and stop at the first missing one. All other types need their
     * IDC components preloaded. On every skip or failure path nothing is flushed and the SKU is
     * returned unchanged.
     */
    private SkuRecord preloadSkuByProtocolMethod(SkuRecord sku) throws FileNotFoundException
    {
        Log.info(TAG, "[preloadSkuByProtocolMethod] sku id=" + sku.skuGUID);
        // The room folder is extracted before createWithExtraInfo because that call reads from it;
        // it is deleted right after, since its contents are no longer needed.
        final String roomFolder = getRoomFolder(sku);
        final SkuDataForProtocol.ExtraInfoImageProcessor processor = this::copySkuFile;
        final SkuDataForProtocol protocol = SkuDataForProtocol.createWithExtraInfo(Collections.singleton(sku), imageSource, roomFolder, processor);
        if (roomFolder != null) {
            FileUtils.deleteRecursive(new File(roomFolder));
        }
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EYE_WEAR) {
            // Eyewear needs a sub type to pick between the cube and 3D paths; without one the SKU
            // is skipped with only a log line and no recorded failure.
            if (TextUtils.isEmpty(sku.subType)) {
                Log.error(TAG, "Skip empty sub type for eyewear SKU.");
                return sku;
            }
            if (ItemSubType.EYEWEAR_CUBE.getKeyword().equals(sku.subType)) {
                // Cube eyewear takes its patterns from the SKU's own content zip, which is removed
                // once they are collected.
                final File contentZip = prepareContentZip(sku, true, false);
                SkuDataForProtocol.collectEyewearPatterns(sku, protocol, contentZip);
                FileUtils.deleteRecursive(contentZip);
            } else {
                // Any sub type other than cube or 3D is skipped with a log line only; 3D eyewear
                // instead depends on patterns installed by the ID-system stage.
                if (!ItemSubType.EYEWEAR_3D.getKeyword().equals(sku.subType)) {
                    Log.error(TAG, "Skip unknown sub type '" + sku.subType + "' for eyewear SKU.");
                    return sku;
                }
                for (SkuRecord.SkuItemInfo item : sku.items) {
                    for (IdcPattern pattern : item.info.itemContent.patterns) {
                        if (TextUtils.isEmpty(pattern.attr_patternGuid)) {
                            final String msg = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                            Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                            callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                            return sku;
                        }
                        if (!preloadedIds.contains(pattern.attr_patternGuid)) {
                            final String msg = "preload sku failed, lack of pattern=" + pattern.attr_patternGuid + ", id="
                                    + sku.skuGUID;
                            Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                            callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                            return sku;
                        }
                    }
                }
            }
            protocol.flushToDb();
            return sku;
        }
        // Ring, bracelet and watch SKUs apply the same pattern GUID rules as 3D eyewear.
        if (ImmutableList.of(SkuBeautyMode.FeatureType.RING, SkuBeautyMode.FeatureType.BRACELET,
                SkuBeautyMode.FeatureType.WATCH).contains(SkuTemplateUtils.parseFeatureType(sku.type))) {
            for (SkuRecord.SkuItemInfo item : sku.items) {
                for (IdcPattern pattern : item.info.itemContent.patterns) {
                    if (TextUtils.isEmpty(pattern.attr_patternGuid)) {
                        final String msg = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                        Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                        callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                        return sku;
                    }
                    if (!preloadedIds.contains(pattern.attr_patternGuid)) {
                        final String msg = "preload sku failed, lack of pattern=" + pattern.attr_patternGuid + ", id=" + sku.skuGUID;
                        Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                        callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                        return sku;
                    }
                }
            }
            protocol.flushToDb();
            return sku;
        }
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EARRINGS) {
            for (SkuRecord.SkuItemInfo item : sku.items) {
                // Earrings list their pattern GUIDs as plain strings on item.info.pattern instead
                // of IdcPattern objects, but the same emptiness and preloaded checks apply.
                for (String patternGuid : item.info.pattern) {
                    if (TextUtils.isEmpty(patternGuid)) {
                        final String msg = "No pattern GUID can be found in SKU '" + item.itemGUID + "'";
                        Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                        callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                        return sku;
                    }
                    if (!preloadedIds.contains(patternGuid)) {
                        final String msg = "preload sku failed, lack of pattern=" + patternGuid + ", id=" + sku.skuGUID;
                        Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
                        callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
                        return sku;
                    }
                }
            }
            protocol.flushToDb();
            return sku;
        }
        // Nail and eye contact SKUs first add their own templates or patterns to the protocol and
        // to preloadedIds, so those ids pass the component check below.
        if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.NAIL) {
            preloadNailTemplates(sku, protocol);
        } else if (SkuTemplateUtils.parseFeatureType(sku.type) == SkuBeautyMode.FeatureType.EYE_CONTACT) {
            preloadEyeContactPatterns(sku, protocol);
        }
        // Only IDC and IDC_FILES components must be preloaded; other download types do not block
        // the flush.
        if (isDownloadComponentsIntact(FluentIterable.from(protocol.components)
                .filter(component -> component.getType() == SkuDataForProtocol.DownloadType.IDC
                        || component.getType() == SkuDataForProtocol.DownloadType.IDC_FILES)
                .transform(SkuDataForProtocol.DownloadComponent::getId).toList())) {
            protocol.flushToDb();
        } else {
            final String msg = "preload sku failed, lack of download component, id=" + sku.skuGUID;
            Log.error(TAG, "[preloadSkuByProtocolMethod] " + msg);
            callback.recordFailure(sku.skuGUID, new ContentIssueException(msg));
        }
        return sku;
    }

    /**
     * Joins LOOK_info.json versions with metadata.json looks. A look missing from LOOK_info.json
     * is reported. NailLook is checked against 15.0, while Look, Earrings and EyeWear are checked
     * against TemplateUtils.MAKEUP_VERSION. Any other type is skipped without a report.
     */
    private Map<String, LookItem> readLookMetadata() throws FileNotFoundException
    {
        final String versionFilePath = lookPath + "LOOK_info.json";
        Log.info(TAG, "[preloadLook] read versionFilePath=" + versionFilePath);
        final String versionJson = readFileText(versionFilePath);
        final LookVersions versions = GsonHelper.GSON.fromJson(versionJson, LookVersions.class);
        Log.info(TAG, "[preloadLook] check versions, size=" + versions.looks.size());
        final String metadataFilePath = lookPath + "metadata.json";
        Log.info(TAG, "[preloadLook] read metadataFilePath=" + metadataFilePath);
        final String metadataJson = readFileText(metadataFilePath);
        final List<LookItem> looks = new LookMetadataParser(metadataJson).getLooks();
        // blockingGet returns at once here because fromIterable over an in-memory list completes
        // synchronously; a guid listed twice keeps its last version.
        final Map<String, Float> versionMap = Observable.fromIterable(versions.looks)
                .collect(HashMap<String, Float>::new, (map, version) -> map.put(version.guid, version.makeupVer))
                .blockingGet();
        final HashMap<String, LookItem> validLooks = new HashMap<>();
        for (LookItem look : looks) {
            final String id = look.getId();
            final Float version = versionMap.get(look.getId());
            if (version == null) {
                final String msg = id + " is only defined in metadata.json, also has to be defined in LOOK_info.json!";
                Log.error(TAG, "[preloadLook] " + msg);
                callback.recordFailure(id, new ContentIssueException(msg));
                continue;
            }
            final float supportedVersion;
            if ("NailLook".equalsIgnoreCase(look.getType())) {
                supportedVersion = 15.0F;
            } else {
                if (!"Look".equalsIgnoreCase(look.getType()) && !"Earrings".equalsIgnoreCase(look.getType())
                        && !"EyeWear".equalsIgnoreCase(look.getType())) {
                    continue;
                }
                supportedVersion = TemplateUtils.MAKEUP_VERSION;
            }
            putValidMetadata(validLooks, look, version, supportedVersion);
        }
        return validLooks;
    }

    /**
     * Splits the valid metadata into reference elements, meaning every type other than Look and
     * NailLook, and looks. A reference element not yet in the makeup item table is queued, and a
     * look is queued only when all its reference elements survived readLookMetadata and its
     * version is newer than the installed one. Reference elements are emitted first so they are
     * processed before the looks that use them.
     */
    private ObservableSource<LookItem> filterLooks(Map<String, LookItem> metadata)
    {
        final List<LookItem> referenceElements = new ArrayList<>();
        final List<LookItem> looks = new ArrayList<>();
        for (LookItem item : metadata.values()) {
            final StringBuilder message;
            if (!"Look".equalsIgnoreCase(item.getType()) && !"NailLook".equalsIgnoreCase(item.getType())) {
                // Reference element ids go into preloadedIds before installation, whether or not
                // they are queued.
                preloadedIds.add(item.getId());
                if (MakeupItemDao.get(YMKDatabase.getReadableDb(), item.getId()) == null) {
                    referenceElements.add(item);
                    continue;
                }
                message = new StringBuilder("[preloadLook] pass already in database reference_element, id=");
            } else {
                if (!isReferenceElementIntegrity(item.getReferenceElements(), metadata)) {
                    final String msg = "preload failed, lack of reference_element, id=" + item.getId();
                    Log.error(TAG, msg);
                    callback.recordFailure(item.getId(), new ContentIssueException(msg));
                    continue;
                }
                // A newer look first has its cached data cleared by id so the preload replaces the
                // old install; an equal or older version is kept as is.
                if (item.getVersion() > LookHandler.getInstalledVersion(item)) {
                    CacheCleaner.deleteById(item.getId(), true);
                    looks.add(item);
                    continue;
                }
                message = new StringBuilder("[preloadLook] pass already in database look, id=");
            }
            Log.info(TAG, message.append(item.getId()).toString());
        }
        Log.info(TAG, "[preloadLook] preload referenceElementList.size()=" + referenceElements.size() + ", lookList.size()=" + looks.size());
        final Collection<LookItem> items = new ArrayList<>(referenceElements);
        items.addAll(looks);
        return Observable.fromIterable(items);
    }

    /**
     * defer delays the file copy in downloadLook until subscription. On success the copied archive
     * is deleted and the look is registered with LookHandler; on failure it is reported and still
     * emitted, so the stage continues.
     */
    private SingleSource<LookItem> preloadLook(LookItem look)
    {
        return Single.defer(() -> downloadLook(look))
                .map(file -> {
                    FileUtils.deleteRecursive(file);
                    LookHandler.addLook(look);
                    return look;
                })
                .onErrorResumeNext(e -> {
                    Log.exception(TAG, "[preloadLook] failed, id=" + look.getId(), e);
                    callback.recordFailure(look.getId(), new ContentIssueException(e));
                    return Single.just(look);
                });
    }

    private SingleSource<File> downloadLook(LookItem look) throws FileNotFoundException
    {
        Log.info(TAG, "[preloadLook] id=" + look.getId());
        final String fileName = fileNameOf(look.getDownloadUrl());
        final String targetPath = DownloadFolderHelper.getLookFolder(look) + "/" + fileName;
        copyFromFolder(lookPath + look.getId() + "/", fileName, targetPath);
        final File file = new File(targetPath);
        return ComponentDownloadManager.Builder.forLook(look, file)
                .setIsLook("Look".equalsIgnoreCase(look.getType()))
                .setDownloadKey(DownloadKey.Guid.of(look.getGuid()))
                .setMonitor(DownloadStateMonitors.createMonitor(MCSDKDownloadLookEvent.Source.CAM, look.getId(), file.length()))
                .setPreloadedIds(preloadedIds)
                .build()
                .download()
                .map(result -> {
                    MakeupDao.insert(YMKDatabase.getWritableDb(), look.getDatabaseKey(), look);
                    return file;
                })
                .doFinally(() -> {
                    if (!"Look".equalsIgnoreCase(look.getId())) {
                        preloadedIds.remove(look.getId());
                    }
                });
    }

    /**
     * Returns an empty stream when the mapping file for the feature type is missing, so absent
     * types add nothing. For assets, existence is probed by opening and closing the asset because
     * there is no plain exists check. The real read is deferred through readerCallable, and a
     * parse failure is logged and also becomes empty.
     */
    private ObservableSource preloadMapping(String featureType)
    {
        final Callable<Reader> readerCallable;
        if (isFileSource) {
            final File file = new File(mappingPath, featureType + ".json");
            if (!file.exists()) {
                Log.info(TAG, "Feature type \"" + featureType + "\" isn't existed.");
                return Observable.empty();
            }
            if (!file.isFile()) {
                Log.info(TAG, "Mapping file isn't a file. path=" + file);
                return Observable.empty();
            }
            readerCallable = () -> openFileReader(file);
        } else {
            final String assetPath = mappingPath + featureType + ".json";
            InputStream stream = null;
            try {
                stream = Apk.openAsset(PfCommons.getContext(), assetPath);
            } catch (Throwable th) {
                Log.info(TAG, "Mapping file isn't existed or isn't a file. path=" + assetPath);
                return Observable.empty();
            } finally {
                Closeables.closeQuietly(stream);
            }
            readerCallable = () -> openAssetReader(assetPath);
        }
        return Single.fromCallable(() -> readMapping(readerCallable, featureType))
                .toObservable()
                .onErrorResumeNext(e -> {
                    Log.exception(TAG, "Preload mapping table failed. type=" + featureType, e);
                    return Observable.empty();
                });
    }

    /**
     * The reader is closed by try-with-resources even when parsing throws; the result pairs the
     * feature type name with the parsed SKU groups.
     */
    private static Pair readMapping(Callable<Reader> readerCallable, String featureType) throws Exception
    {
        final SkuQueryResponse response;
        try (Reader reader = readerCallable.call()) {
            response = GsonBaseResponse.gson.fromJson(reader, SkuQueryResponse.class);
        }
        Log.info(TAG, "Feature type \"" + featureType + "\" mapping file preloaded.");
        return Pair.create(featureType, response.getSkuGroups());
    }

    /**
     * If wrapping fails, the already opened FileReader is closed before the error is rethrown
     * unchecked.
     */
    private static Reader openFileReader(File file)
    {
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            return new BufferedReader(reader);
        } catch (Throwable th) {
            Closeables.closeQuietly(reader);
            throw Unchecked.propagate(th);
        }
    }

    /**
     * InputStreamReader here uses the platform default charset to decode the mapping JSON.
     */
    private static Reader openAssetReader(String assetPath)
    {
        InputStream stream = null;
        try {
            stream = Apk.openAsset(PfCommons.getContext(), assetPath);
            return new BufferedReader(new InputStreamReader(stream));
        } catch (Throwable th) {
            Closeables.closeQuietly(stream);
            throw Unchecked.propagate(th);
        }
    }

    /**
     * Converts the nanoTime difference to milliseconds by integer division, for example
     * 2,500,000,000 ns logs as 2500 ms.
     */
    private static void logTotalTime(Long startTime)
    {
        Log.info(TAG, "preload total time=" + (System.nanoTime() - startTime) / 1000000L + " ms");
    }

    /**
     * Completable.using takes the start time at subscription and logs the elapsed time when the
     * pipeline completes, fails or is disposed. Nothing runs until the returned Completable is
     * subscribed.
     */
    @Keep
    Completable preload()
    {
        return Completable.using(
                System::nanoTime,
                startTime -> preloadContents(),
                ContentPreloader::logTotalTime);
    }

    /**
     * Shape of SKU_info.json as parsed by GsonHelper.GSON. A SKU entry missing a version field
     * keeps 0.0, which fails the 1.0 lower bound in readSkuMetadata.
     */
    @Gsonlizable
    static final class SkuVersions
    {
        List<SkuVersion> skus;

        @Gsonlizable
        static final class SkuVersion
        {
            String guid;
            float skuFormatVer;
            float makeupVer;
        }
    }

    /**
     * Shape of LOOK_info.json; an entry without makeupVer keeps 0.0 and is rejected and reported
     * by putValidMetadata.
     */
    @Gsonlizable
    static final class LookVersions
    {
        List<LookVersion> looks;

        @Gsonlizable
        static final class LookVersion
        {
            String guid;
            float makeupVer;
        }
    }

    @Gsonlizable
    static final class FunStickerMetadata
    {
        /**
         * Starts as an empty list, so metadata without a templates field yields no fun stickers
         * instead of a null list.
         */
        final List<Template> templates = Collections.emptyList();

        @Gsonlizable
        static final class Template
        {
            final String guid;
            final String downloadURL;

            /**
             * Gson calls this no-arg constructor, so a template without a guid keeps "" and is
             * dropped by the fun sticker stage's empty-guid filter.
             */
            Template()
            {
                guid = "";
                downloadURL = "";
            }
        }
    }
}
