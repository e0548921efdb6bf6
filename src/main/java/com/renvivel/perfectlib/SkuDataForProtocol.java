/*
 * Turns a list of SKU records into the work needed to install them: download components (images,
 * ID-system content ZIPs and pattern files), template sections, and the image, background and
 * ID-system rows to write to the database. buildProtocol walks every record and links each SKU to
 * its components through two mirrored multimaps, skuToComponentIds and componentToSkuIds. As
 * downloads finish, releaseComponentSkus reports the SKUs whose last component has just completed,
 * and removeComponent drops every SKU tied to a failed component. flushToDb then evicts and
 * re-registers the pending SKUs and writes the collected rows in one transaction. The multimaps
 * are not thread-safe, so the builder, the tracking methods and flushToDb hold the instance's lock
 * while they touch them.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.common.debug.PerformanceCounter;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.io.IO;
import com.renvivel.common.network.DownloadHandle;
import com.renvivel.common.network.DownloadKey;
import com.renvivel.common.network.DownloadTaskHelper;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundDao;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.idsystem.IdSystemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentFileLocator;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.PatternMaskProvider;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.PatternResource;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuResponse;
import com.renvivel.perfectlib.ph.kernelctrl.sku.FeatureTypeRegistry;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuNameResolver;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuZipPathResolver;
import com.renvivel.perfectlib.ph.template.IdSystemInfo;
import com.renvivel.perfectlib.ph.template.RoomTemplate;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.idc.IdcColor;
import com.renvivel.perfectlib.ph.template.idc.IdcPalette;
import com.renvivel.perfectlib.ph.template.idc.IdcPattern;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCache;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.ArrayListMultimap;
import com.renvivel.thirdparty.com.google.common.collect.HashMultimap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.collect.Multimap;
import com.renvivel.thirdparty.com.google.common.collect.SetMultimap;
import com.renvivel.thirdparty.com.google.common.collect.Sets;
import com.renvivel.thirdparty.com.google.common.io.Files;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.functions.Action;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class SkuDataForProtocol
{
    /**
     * Timing counters. collectDataCounter covers one buildProtocol run. insertToDbTotalCounter
     * covers all of flushToDb, including the wait for the lock. Counters 1 to 5 time the stages
     * inside the transaction, 6 times the whole transaction body and 7 times the runInTransaction
     * call.
     */
    private static final PerformanceCounter collectDataCounter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::collectData");
    private static final PerformanceCounter insertToDbTotalCounter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::total");
    /* package */ static final PerformanceCounter insertToDbStep1Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::1");
    /* package */ static final PerformanceCounter insertToDbStep2Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::2");
    /* package */ static final PerformanceCounter insertToDbStep3Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::3");
    /* package */ static final PerformanceCounter insertToDbStep4Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::4");
    /* package */ static final PerformanceCounter insertToDbStep5Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::5");
    /* package */ static final PerformanceCounter insertToDbStep6Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::6");
    private static final PerformanceCounter insertToDbStep7Counter = PerformanceCounter.createInMillis(false, "SkuDataForProtocol::insertToDb::7");
    /**
     * One-element list holding the EARRINGS feature type string. collectPatternComponents checks
     * skuRecord.type against it to decide whether the item-level pattern GUID list must also be
     * scanned.
     */
    private static final List<String> earringFeatureTypes = Collections.singletonList(SkuBeautyMode.FeatureType.EARRINGS.toString());
    /**
     * Monitor for the fields below. The ConcurrentHashMap-backed fields are safe on their own, but
     * the Guava multimaps, contentZipIds and completedIds are plain collections, so every read and
     * write of them must hold this lock.
     */
    private final Object lock = new Object();

    /* package */ final Queue<String> pendingSkuIds = new LinkedBlockingQueue<>();
    /* package */ final Map<String, SkuRecord> skuRecords = new ConcurrentHashMap<>();
    /* package */ final Multimap<String, TemplateUtils.TemplateSection> skuTemplates = ArrayListMultimap.create();
    /**
     * Forward half of the SKU/component link. Each put here is paired with the reverse put into
     * componentToSkuIds, and releaseComponentSkus relies on both halves staying in step to tell
     * when a SKU has no outstanding components.
     */
    private final SetMultimap<String, String> skuToComponentIds = HashMultimap.create();
    /* package */ final Multimap<String, String> idToSkuIds = HashMultimap.create();
    private final SetMultimap<String, String> componentToSkuIds = HashMultimap.create();
    /* package */ final Map<String, BackgroundInfo> backgroundInfos = new ConcurrentHashMap<>();
    /**
     * Writable backing set for the read-only view just below. None of the component classes here
     * override equals, so the set keeps distinct objects. Image and content-ZIP duplicates are
     * avoided by the componentToSkuIds and contentZipIds checks made before adding.
     */
    private final Set<DownloadComponent> componentSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /* package */ final Set<DownloadComponent> components = Collections.unmodifiableSet(componentSet);
    /* package */ final Multimap<String, DownloadImageInfo.Builder> imageInfoBuilders = ArrayListMultimap.create();
    /**
     * GUIDs that already have an IdSystemContentZip queued, so a content ZIP shared by several
     * patterns or SKUs is downloaded only once.
     */
    private final Set<String> contentZipIds = Sets.newHashSet();
    /**
     * SKUs that releaseComponentSkus has already reported as complete. They are skipped
     * afterwards, so each SKU is returned at most once even if more components are released later.
     */
    private final Collection<String> completedIds = new HashSet<>();

    /**
     * Callback used by buildImageInfoBuilders for eyewear frame thumbnails. It must leave the
     * processed file at dst, because dst's length is read right after the call and stored as the
     * image size.
     */
    @FunctionalInterface
    public interface ExtraInfoImageProcessor
    {
        /**
         * @param src
         *            original image path from product MetaData <code>extra_info</code>
         * @param dst
         *            destination image path after processed
         */
        void process(String src, String dst);
    }

    /**
     * Wraps a URL in an Image component. The callback reads data.imageInfoBuilders only when the
     * file arrives, so builders added for the same URL after this call (as collectImages does
     * right after creating the component) also get the path and size.
     */
    private static Image createImageComponent(final SkuDataForProtocol data, final String url)
    {
        return new Image(new DownloadImageHelper.DownloadComponent(url), file -> {
            for (final DownloadImageInfo.Builder builder : data.imageInfoBuilders.get(url))
            {
                builder.setPath(file.getAbsolutePath()).setSize(file.length());
            }
        });
    }

    /* package */ static SkuDataForProtocol create(final Iterable<SkuRecord> skuList, final Configuration.ImageSource imageSource)
    {
        // Same as createWithExtraInfo with no room folder and no processor, so every image gets a
        // plain record builder with no local path.
        return buildProtocol(skuList, imageSource, null, null);
    }

    /* package */ static SkuDataForProtocol createWithExtraInfo(
            final Iterable<SkuRecord> skuList,
            final Configuration.ImageSource imageSource,
            final String roomFolder,
            final ExtraInfoImageProcessor extraInfoImageProcessor
    )
    {
        // A non-null roomFolder lets room images be copied from local files instead of downloaded.
        // A non-null processor prepares eyewear frame thumbnails locally.
        return buildProtocol(skuList, imageSource, roomFolder, extraInfoImageProcessor);
    }

    /**
     * Gathers every non-empty image URL from the room template and from the eyewear frames into a
     * URL-to-builder multimap; the same URL listed twice gives two builders under one key. A
     * builder that already has a path and size stands for a file already on disk; the others still
     * need downloading.
     */
    private static Multimap<String, DownloadImageInfo.Builder> buildImageInfoBuilders(
            final SkuRecord skuRecord,
            final String roomFolder,
            final ExtraInfoImageProcessor extraInfoImageProcessor
    )
    {
        // The resolver exists only when a room folder is given, and its presence switches on the
        // local-copy branch below.
        final SkuNameResolver skuNameResolver = roomFolder != null ? new SkuNameResolver(skuRecord, roomFolder) : null;

        // URL -> builder
        final Multimap<String, DownloadImageInfo.Builder> imageInfoBuilders = ArrayListMultimap.create();

        for (final RoomTemplate.RoomSku roomSku : skuRecord.info.room.skus)
        {
            for (final RoomTemplate.SkuTemplate skuTemplate : roomSku.sku)
            {
                for (final RoomTemplate.SkuImage skuImage : skuTemplate.image)
                {
                    final String url = skuImage.attr_path;
                    if (!TextUtils.isEmpty(url))
                    {
                        final DownloadImageInfo.Builder builder = new DownloadImageInfo.Builder() //
                                .setUrl(url) //
                                .setReferenceId(skuRecord.skuGUID) //
                                .setType(DownloadImageDao.Type.SKU);

                        if (skuNameResolver != null)
                        {
                            // there system room folder, use room folder's image instead of downloading.
                            if (skuImage.attr_name == null)
                            {
                                // Skipping here also skips the put at the bottom of the loop, so
                                // with a room folder an image without attr_name gets no record at
                                // all.
                                continue;
                            }

                            final String localZipPath;

                            // Only the four known image names map to a file in the room folder.
                            // Any other name gets an empty path and falls through to a plain
                            // builder, so that image is downloaded.
                            switch (skuImage.attr_name)
                            {
                                case "menu":
                                    localZipPath = skuNameResolver.menuName();
                                    break;
                                case "item_thumbnail":
                                    localZipPath = skuNameResolver.itemThumbnailName(skuImage.attr_item_guid);
                                    break;
                                case "menu_popup_n":
                                    localZipPath = skuNameResolver.menuPopupName();
                                    break;
                                case "sku_thumbnail":
                                    localZipPath = skuNameResolver.skuThumbnailName();
                                    break;
                                default:
                                    localZipPath = "";
                            }

                            if (!TextUtils.isEmpty(localZipPath))
                            {
                                try
                                {
                                    // The copy target is the path the image helper would download
                                    // this URL to, so the local copy sits exactly where a download
                                    // would have put it.
                                    final File dst = new File(new DownloadImageHelper.DownloadComponent(url).getLocalPath());
                                    Files.copy(new File(localZipPath), dst);

                                    // The builder gets the copied file's path and size, and
                                    // continue skips the plain put below so the URL is not
                                    // recorded twice.
                                    imageInfoBuilders.put(url, builder.setPath(dst.getAbsolutePath()).setSize(dst.length()));
                                    continue;
                                }
                                catch (final Throwable ex)
                                {
                                    // If the copy fails, the error is logged and the code falls
                                    // through to the plain put, so the image is recorded without a
                                    // path and downloaded instead.
                                    Log.e("SkuDataForProtocol", "[getImageInfoBuilders] can't copy image from room folder.", ex);
                                }
                            }
                        }
                        imageInfoBuilders.put(url, builder);
                    }
                }
            }
        }

        final SkuRecord.SkuExtraInfo skuExtraInfo = skuRecord.extraInfo;
        if (skuExtraInfo != null)
        {
            final SkuRecord.SkuExtraInfo.EyewearInfo eyewearInfo = skuExtraInfo.eyewearInfo;
            if (eyewearInfo != null)
            {
                for (final SkuRecord.SkuExtraInfo.EyewearInfo.EyewearAttributes.Frame frame : eyewearInfo.eyewear_attributes.frames)
                {
                    final String url = frame.frame_thumbnail;
                    if (!TextUtils.isEmpty(url))
                    {
                        final DownloadImageInfo.Builder builder = new DownloadImageInfo.Builder() //
                                .setUrl(url) //
                                .setReferenceId(skuRecord.skuGUID) //
                                .setType(DownloadImageDao.Type.SKU);

                        // With a processor, the thumbnail is produced locally and its size read
                        // back. Without one, the builder has no path and the URL is left for
                        // download.
                        if (extraInfoImageProcessor != null)
                        {
                            final File dst = new File(new DownloadImageHelper.DownloadComponent(url).getLocalPath());
                            extraInfoImageProcessor.process(url, dst.getAbsolutePath());

                            builder.setPath(dst.getAbsolutePath()).setSize(dst.length());
                        }
                        imageInfoBuilders.put(url, builder);
                    }
                }
            }
        }

        return imageInfoBuilders;
    }

    private static Map<String, PatternResource> buildPatternTasks(
            final SkuRecord skuRecord,
            final IdcPattern pattern
    )
    {
        // Maps each of the pattern's resource keys to a PatternResource located against the SKU's
        // content-ZIP path. copyPatternFile and PatternMaskProvider look resources up by the mask
        // attribute values used as keys here.
        return PatternResource.create(pattern, SkuZipPathResolver.resolve(skuRecord, SkuZipPathResolver.ZipKind.CONTENT_ZIP));
    }

    private static void collectImages(
            final SkuDataForProtocol data,
            final SkuRecord skuRecord,
            final Configuration.ImageSource imageSource,
            final String roomFolder,
            final ExtraInfoImageProcessor extraInfoImageProcessor
    )
    {
        // With the FILE image source, a URL becomes an Image download component only when no
        // database row exists for it and no component with that id (the URL) is queued yet. Other
        // sources record builders only and queue no downloads.
        if (imageSource == Configuration.ImageSource.FILE)
        {
            final Multimap<String, DownloadImageInfo.Builder> urls = buildImageInfoBuilders(skuRecord, roomFolder, extraInfoImageProcessor);
            for (final String url : urls.keySet())
            {
                final Collection<DownloadImageInfo.Builder> imageInfoBuilders = urls.get(url);

                // check DB records; only add tasks that has not been downloaded
                final List<DownloadImageInfo> localImageInfo = DownloadImageDao.instance.getByUrl(YMKDatabase.getReadableDb(), url);

                final DownloadComponent component = createImageComponent(data, url);
                // The component is built even when it is not queued. If a second SKU shares a URL
                // already queued by a first SKU, only its builders are appended; the second SKU is
                // not linked to that component in either map.
                if (localImageInfo.isEmpty() && !data.componentToSkuIds.containsKey(component.getId()))
                {
                    data.skuToComponentIds.put(skuRecord.skuGUID, component.getId());
                    data.componentToSkuIds.put(component.getId(), skuRecord.skuGUID);
                    data.componentSet.add(component);
                }

                // Builders are recorded in every case, so flushToDb writes an image row for this
                // URL whether or not a download was queued.
                data.imageInfoBuilders.putAll(url, imageInfoBuilders);
            }
            return;
        }

        for (final Map.Entry<String, DownloadImageInfo.Builder> entry : buildImageInfoBuilders(skuRecord, roomFolder, extraInfoImageProcessor).entries())
        {
            data.imageInfoBuilders.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * For each section the SKU already holds, copies its data, replaces the sections and metadata
     * lists with those of the given section, and keeps the other fields. The SKU's sections are
     * then swapped for the copies. An empty section changes nothing, and a SKU with no sections
     * stays without any. Runs without taking the lock.
     */
    public static void mergeTemplates(
            final SkuRecord skuRecord,
            final SkuDataForProtocol data,
            final TemplateUtils.TemplateSection section
    )
    {
        if (MoreCollections.isEmpty(section.getEntries()))
        {
            return;
        }

        final Collection<TemplateUtils.TemplateSection> oldSections = data.skuTemplates.get(skuRecord.skuGUID);
        final Collection<TemplateUtils.TemplateSection> newSections = new ArrayList<>();
        for (final TemplateUtils.TemplateSection oldSection : oldSections)
        {
            final TemplateUtils.TemplateData templateData = TemplateUtils.copyTemplate(oldSection.getData());

            templateData.sections.clear();
            templateData.sections.addAll(section.getData().sections);

            templateData.metadata.clear();
            templateData.metadata.addAll(section.getData().metadata);

            newSections.add(new TemplateUtils.TemplateSection(templateData));
        }

        data.skuTemplates.removeAll(skuRecord.skuGUID);

        data.skuTemplates.putAll(skuRecord.skuGUID, newSections);
    }

    /**
     * Reads makeup_template.xml in zipFolder to map each pattern GUID to its mask labels and the
     * file names they point to inside the ZIP. It then copies those files to each pattern's
     * resource paths and adds the pattern's template. The makeup, eye_wear and patterns elements
     * must exist, because the first of each is used without a null check. Any failure is rethrown
     * unchecked.
     */
    public static void collectEyewearPatterns(
            final SkuRecord skuRecord,
            final SkuDataForProtocol data,
            final File zipFolder
    )
    {
        final Map<String, Map<String, String>> patternId_MaskLabel_MaskSrc = new HashMap<>();
        final File makeupTemplate = new File(zipFolder, "makeup_template.xml");
        {
            InputStream inputStream = null;

            try
            {
                inputStream = new FileInputStream(makeupTemplate);
                final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // external entities are never resolved
                documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                final Document doc = documentBuilder.parse(inputStream);

                // Normalizing merges adjacent text nodes before the element lookups.
                doc.getDocumentElement().normalize();

                final Element makeup = (Element) doc.getElementsByTagName("makeup").item(0);
                final Element eyeWear = (Element) makeup.getElementsByTagName("eye_wear").item(0);
                final Element patterns = (Element) eyeWear.getElementsByTagName("patterns").item(0);
                final NodeList patternList = patterns.getElementsByTagName("pattern");

                for (int patternIndex = 0; patternIndex < patternList.getLength(); patternIndex++)
                {
                    final Element patternElement = (Element) patternList.item(patternIndex);
                    final String guid = patternElement.getAttribute("guid");
                    final Element patternMask = (Element) ((Element) patternElement.getElementsByTagName("pattern_mask_cube_eyewear").item(0)) //
                            .getElementsByTagName("mask").item(0);
                    // putAttribute stores only non-empty attributes, so a label absent from the
                    // XML yields null from this map later on.
                    final Map<String, String> maskLabelAndSrc = new HashMap<>();
                    putAttribute(patternMask, maskLabelAndSrc, "front_src");
                    putAttribute(patternMask, maskLabelAndSrc, "left_src");
                    putAttribute(patternMask, maskLabelAndSrc, "right_src");
                    putAttribute(patternMask, maskLabelAndSrc, "env_region_src");
                    putAttribute(patternMask, maskLabelAndSrc, "env_map_src");
                    putAttribute(patternMask, maskLabelAndSrc, "env_frame_src");

                    patternId_MaskLabel_MaskSrc.put(guid, maskLabelAndSrc);
                }
            }
            catch (final Throwable cause)
            {
                throw Unchecked.propagate(cause);
            }
            finally
            {
                IO.closeQuietly(inputStream);
            }
        }

        for (final SkuRecord.SkuItemInfo itemInfo : skuRecord.items)
        {
            for (final IdcPattern pattern : MoreCollections.nullToEmptyList(itemInfo.info.itemContent.patterns))
            {
                final String patternGuid = pattern.attr_guid;

                final Map<String, PatternResource> downloadTasks = buildPatternTasks(skuRecord, pattern);
                // The pattern's GUID must appear in the XML; otherwise this lookup is null and the
                // get calls below throw.
                final Map<String, String> maskLabelAndSrc = patternId_MaskLabel_MaskSrc.get(patternGuid);
                // Only the first cube of the first eyewear mask is read. Its attribute values are
                // keys into downloadTasks, while the XML values name the source files in the ZIP.
                final IdcPattern.EyewearCube maskCube = pattern.pattern_mask_cube_eyewear.get(0).getCube(0);

                // One copy per mask label. copyPatternFile skips any label whose cube attribute is
                // empty, so a pattern lacking, for example, env_map_src simply copies five files.
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("front_src"),
                        maskLabelAndSrc.get("front_src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("left_src"),
                        maskLabelAndSrc.get("left_src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("right_src"),
                        maskLabelAndSrc.get("right_src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("env_region_src"),
                        maskLabelAndSrc.get("env_region_src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("env_map_src"),
                        maskLabelAndSrc.get("env_map_src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.getAttribute("env_frame_src"),
                        maskLabelAndSrc.get("env_frame_src"),
                        downloadTasks
                );

                // The template is built only after the copies, because PatternMaskProvider
                // resolves masks to the paths just written.
                applyPatternTemplate(data, skuRecord, pattern, downloadTasks);
            } // end for each pattern
        } // end for each item-info
    }

    /**
     * Copies one ZIP entry to the pattern resource path, and only when the pattern names that
     * mask. When maskSrc is set, maskSrcFile must be non-null, because File's constructor rejects
     * a null child. Files.copy overwrites any existing target, and an IOException is rethrown
     * unchecked.
     */
    private static void copyPatternFile(
            final File zipFolder,
            final String patternGuid,
            final String maskSrc,
            final String maskSrcFile,
            final Map<String, PatternResource> downloadTasks
    )
    {
        if (!TextUtils.isEmpty(maskSrc))
        {
            final File src = new File(zipFolder, maskSrcFile);
            final String dstPath = PatternResource.resolvePath(patternGuid, downloadTasks.get(maskSrc));

            try
            {
                Files.copy(src, new File(dstPath));
            }
            catch (final IOException e)
            {
                throw Unchecked.propagate(e);
            }
        }
    }

    /**
     * The DOM returns an empty string for a missing attribute, so the emptiness check keeps absent
     * attributes out of the map.
     */
    private static void putAttribute(final Element element, final Map<String, String> map, final String attrName)
    {
        final String attr = element.getAttribute(attrName);
        if (!TextUtils.isEmpty(attr))
        {
            map.put(attrName, attr);
        }
    }

    /**
     * Collect palette templates and add to <code>data</code>.<br>
     * Also collect instances of {@link DownloadComponent}s for downloading needed resources.
     *
     * @return true if any templates found
     */
    private static boolean collectPaletteTemplates(final SkuDataForProtocol data,
                                                   final SkuRecord skuRecord,
                                                   final SkuRecord.SkuItemInfo itemInfo)
    {
        // Each palette that yields a template adds a section and marks the result true. Palettes
        // returning an empty Optional are skipped.
        final String sku = skuRecord.skuGUID;
        boolean hasTemplate = false;

        for (final IdcPalette palette : MoreCollections.nullToEmptyList(itemInfo.info.itemContent.palettes))
        {
            final Optional<TemplateUtils.TemplateData> templateData = palette.createTemplate(
                    null,
                    skuRecord.type,
                    YMKPrimitiveData.SourceType.SKU,
                    PatternMaskProvider.DEFAULT_PROVIDER
            );

            if (!templateData.isPresent())
            {
                continue;
            }

            hasTemplate = true;
            final TemplateUtils.TemplateData data2 = templateData.get();
            data.skuTemplates.put(sku, new TemplateUtils.TemplateSection(data2));

            for (final TemplateUtils.TemplateIdEntry idEntry : data2.idEntries.values())
            {
                // Overlay-mode SKUs register every ID entry. Other SKUs skip the entry whose id
                // equals the palette's own GUID. For example, a palette P with entries P and Q in
                // a non-overlay SKU registers only Q. Each registered entry is linked both ways,
                // recorded for the IdSystem table and queued as an IdSystem download.
                if (isBeautyModeSku(skuRecord) || !palette.attr_guid.equals(idEntry.getId()))
                {
                    data.skuToComponentIds.put(sku, idEntry.getId());
                    data.componentToSkuIds.put(idEntry.getId(), sku);
                    data.idToSkuIds.put(idEntry.getId(), sku);
                    data.componentSet.add(new IdSystem(idEntry));
                }
            }
        }

        return hasTemplate;
    }

    private static boolean isBeautyModeSku(final SkuRecord skuRecord)
    {
        // Converts the SKU's feature type string to a BeautyMode and asks whether that mode draws
        // in overlay mode.
        return SkuTemplateUtils.isOverlayMode(BeautyMode.valueOfSkuFeatureType(skuRecord.type));
    }

    /**
     * Returns true as soon as any mask in any pattern mask has an obb_path whose extension is
     * "obb", compared without case, so "x/y.OBB" counts.
     */
    private static boolean hasObbMask(final IdcPattern pattern)
    {
        for (final IdcPattern.PatternMask patternMask : pattern.pattern_mask)
        {
            for (final IdcPattern.Mask mask : patternMask.mask)
            {
                final String name = FileUtils.getFileExtension(new File(mask.attr_obb_path));
                if ("obb".equalsIgnoreCase(name))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Build the data structures needed for downloading content from server.
     */
    private static SkuDataForProtocol buildProtocol(
            final Iterable<SkuRecord> skuList,
            final Configuration.ImageSource imageSource,
            final String roomFolder,
            final ExtraInfoImageProcessor extraInfoImageProcessor
    )
    {
        // Builds a fresh instance and fills it under its lock. Records with background info
        // contribute only images from their JSON payload and need no template. Other records must
        // produce at least one template across their items, or a ContentIssueException aborts the
        // whole build. A SKU joins pendingSkuIds and skuRecords only after its collection
        // succeeds.
        final PerformanceCounter.Tracer tracer = collectDataCounter.newTracer();
        final SkuDataForProtocol data = new SkuDataForProtocol();

        synchronized (data.lock)
        {
            for (final SkuRecord skuRecord : skuList)
            {
                final String skuGuid = skuRecord.skuGUID;

                if (skuRecord.backgroundInfo != null)
                {
                    if (skuRecord.backgroundInfo != null && skuRecord.backgroundInfo.payload != null)
                    {
                        // The payload is parsed with Gson as a SKU response. The first background
                        // and the first foreground entry must exist, since get(0) is called on
                        // them. Up to three URLs result: the thumbnail and those two images.
                        final SkuResponse.SkuResponseData skuResponseData = GsonHelper.GSON.fromJson(skuRecord.backgroundInfo.payload, SkuResponse.SkuResponseData.class);
                        final Collection<String> imageURLs = new ArrayList<>();

                        if (!TextUtils.isEmpty(skuResponseData.data.thumbnail))
                        {
                            imageURLs.add(skuResponseData.data.thumbnail);
                        }

                        if (!TextUtils.isEmpty(skuResponseData.makeup.background.get(0).imageUrl))
                        {
                            imageURLs.add(skuResponseData.makeup.background.get(0).imageUrl);
                        }

                        if (!TextUtils.isEmpty(skuResponseData.makeup.foreground.get(0).imageUrl))
                        {
                            imageURLs.add(skuResponseData.makeup.foreground.get(0).imageUrl);
                        }

                        for (final String examplePictureURL : imageURLs)
                        {
                            final DownloadImageInfo.Builder builder = new DownloadImageInfo.Builder() //
                                    .setUrl(examplePictureURL) //
                                    .setReferenceId(skuRecord.skuGUID) //
                                    .setType(DownloadImageDao.Type.SKU);

                            // check DB records; only add tasks that has not been downloaded
                            final List<DownloadImageInfo> localImageInfo = DownloadImageDao.instance.getByUrl(YMKDatabase.getReadableDb(), examplePictureURL);

                            final DownloadComponent component = createImageComponent(data, examplePictureURL);
                            // Same dedupe rule as collectImages, but applied whatever image source
                            // is configured.
                            if (localImageInfo.isEmpty() && !data.componentToSkuIds.containsKey(component.getId()))
                            {
                                data.skuToComponentIds.put(skuRecord.skuGUID, component.getId());
                                data.componentToSkuIds.put(component.getId(), skuRecord.skuGUID);
                                data.componentSet.add(component);
                            }

                            // The builder is kept even when no download is queued, so flushToDb
                            // still writes the image row.
                            data.imageInfoBuilders.putAll(examplePictureURL, Collections.singletonList(builder));
                        }
                    }

                    // The background row is stored even when the payload is null, in which case no
                    // images are collected.
                    data.backgroundInfos.put(skuRecord.backgroundInfo.guid, skuRecord.backgroundInfo);
                    data.pendingSkuIds.add(skuGuid);
                    data.skuRecords.put(skuGuid, skuRecord);
                }
                else
                {
                    boolean hasTemplate = false;
                    for (final SkuRecord.SkuItemInfo itemInfo : skuRecord.items)
                    {
                        // The three collectors run as separate statements before the OR, so each
                        // runs for every item even after an earlier one has found a template.
                        final boolean paletteTemplateFound = collectPaletteTemplates(data, skuRecord, itemInfo);
                        final boolean patternFound = collectPatternComponents(data, skuRecord, itemInfo);
                        final boolean colorFound = collectColorTemplates(data, skuRecord, itemInfo);
                        hasTemplate = hasTemplate || patternFound || paletteTemplateFound || colorFound;
                    } // end for each item-info

                    // Images are gathered before the template check. If the check throws, the
                    // partly filled instance is discarded along with them.
                    collectImages(data, skuRecord, imageSource, roomFolder, extraInfoImageProcessor);

                    if (!hasTemplate)
                    {
                        throw new ContentIssueException("Invalid metadata for product ID=" + skuGuid);
                    }

                    data.pendingSkuIds.add(skuGuid);
                    data.skuRecords.put(skuGuid, skuRecord);
                }
            } // end for each sku-record
        } // end synchronized (data.lock)

        tracer.close();
        return data;
    }

    /* package */ static void applyPatternTemplate(
            final SkuDataForProtocol data,
            final SkuRecord skuRecord,
            final IdcPattern pattern,
            final Map<String, PatternResource> downloadTasks
    )
    {
        // Builds the pattern's template with a mask provider backed by the resource map, then adds
        // the section under the lock. It is called once the files exist: right after the copies in
        // the collect*Patterns methods, or as the onComplete action of IdSystemFiles after all its
        // downloads. Any failure is rethrown unchecked.
        try
        {
            final TemplateUtils.TemplateData templateData = pattern.buildTemplateWithMapper(null,
                    YMKPrimitiveData.SourceType.SKU,
                    skuRecord.type,
                    TemplateUtils.DEFAULT_OPTIONS,
                    new PatternMaskProvider(downloadTasks));

            synchronized (data.lock)
            {
                data.skuTemplates.put(skuRecord.skuGUID, new TemplateUtils.TemplateSection(templateData));
            }
        }
        catch (final Throwable cause)
        {
            throw Unchecked.propagate(cause);
        }
    }

    /**
     * Like collectEyewearPatterns, but for eye_contact patterns: each pattern's thumbnail and the
     * src and imagesrc attributes of its first mask are copied out of the ZIP before its template
     * is added. A failure to open the file, parse it or close it is rethrown unchecked.
     */
    public static void collectEyeContactPatterns(
            final SkuRecord skuRecord,
            final SkuDataForProtocol data,
            final File zipFolder
    )
    {
        final Map<String, String> patternId_ThumbnailPath = new HashMap<>();
        final Map<String, Map<String, String>> patternId_PatternAttributes = new HashMap<>();
        final File makeupTemplate = new File(zipFolder, "makeup_template.xml");

        {
            final InputStream inputStream;

            try
            {
                inputStream = new FileInputStream(makeupTemplate);
            }
            catch (final Throwable cause)
            {
                throw Unchecked.propagate(cause);
            }

            try
            {
                final DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // external entities are never resolved
                documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                final Document doc = documentBuilder.parse(inputStream);

                doc.getDocumentElement().normalize();

                final Element makeup = (Element) doc.getElementsByTagName("makeup").item(0);
                final Element eyeContact = (Element) makeup.getElementsByTagName("eye_contact").item(0);
                final Element patterns = (Element) eyeContact.getElementsByTagName("patterns").item(0);
                final NodeList patternList = patterns.getElementsByTagName("pattern");

                for (int patternIndex = 0; patternIndex < patternList.getLength(); patternIndex++)
                {
                    final Element patternElement = (Element) patternList.item(patternIndex);
                    final String guid = patternElement.getAttribute("guid");
                    // The thumbnail is stored without an emptiness check, unlike the mask
                    // attributes, so a missing attribute is stored as an empty string.
                    patternId_ThumbnailPath.put(guid, patternElement.getAttribute("thumbnail"));

                    final Element patternMask = (Element) ((Element) patternElement.getElementsByTagName("pattern_mask").item(0)) //
                            .getElementsByTagName("mask").item(0);
                    final Map<String, String> patternAttributes = new HashMap<>();
                    putAttribute(patternMask, patternAttributes, "src");
                    putAttribute(patternMask, patternAttributes, "imagesrc");

                    patternId_PatternAttributes.put(guid, patternAttributes);
                }
            }
            catch (final Throwable cause)
            {
                // On a parse failure the stream is closed quietly first, so the original cause is
                // the one rethrown.
                try
                {
                    inputStream.close();
                }
                catch (final Throwable ignored)
                {
                }

                throw Unchecked.propagate(cause);
            }

            try
            {
                // The stream is closed once more after a successful parse, and here a close
                // failure is rethrown.
                inputStream.close();
            }
            catch (final Throwable cause)
            {
                throw Unchecked.propagate(cause);
            }
        }

        for (final SkuRecord.SkuItemInfo itemInfo : skuRecord.items)
        {
            for (final IdcPattern pattern : MoreCollections.nullToEmptyList(itemInfo.info.itemContent.patterns))
            {
                final String patternGuid = pattern.attr_guid;

                final Map<String, PatternResource> downloadTasks = buildPatternTasks(skuRecord, pattern);

                // The pattern's thumbnail attribute is the resource key, and the XML thumbnail
                // names the file to copy.
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        pattern.attr_thumbnail,
                        patternId_ThumbnailPath.get(patternGuid),
                        downloadTasks
                );

                final Map<String, String> maskLabelAndSrc = patternId_PatternAttributes.get(patternGuid);
                // Only the first mask of the first pattern mask is used, matching the single mask
                // read from the XML above.
                final IdcPattern.Mask maskCube = pattern.pattern_mask.get(0).mask.get(0);

                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.attr_src,
                        maskLabelAndSrc.get("src"),
                        downloadTasks
                );
                copyPatternFile(
                        zipFolder,
                        patternGuid,
                        maskCube.attr_imagesrc,
                        maskLabelAndSrc.get("imagesrc"),
                        downloadTasks
                );

                applyPatternTemplate(data, skuRecord, pattern, downloadTasks);
            } // end for each pattern
        } // end for each item-info
    }

    /**
     * @return true if any template found
     */
    private static boolean collectColorTemplates(
            final SkuDataForProtocol data,
            final SkuRecord skuRecord,
            final SkuRecord.SkuItemInfo itemInfo
    )
    {
        final String skuGuid = skuRecord.skuGUID;
        boolean hasTemplate = false;

        for (final IdcColor color : MoreCollections.nullToEmptyList(itemInfo.info.itemContent.colors))
        {
            final Optional<TemplateUtils.TemplateData> templateData = color.createTemplate(skuRecord.type, YMKPrimitiveData.SourceType.SKU);
            if (!templateData.isPresent())
            {
                continue;
            }

            hasTemplate = true;
            final TemplateUtils.TemplateData templateData2 = templateData.get();
            data.skuTemplates.put(skuGuid, new TemplateUtils.TemplateSection(templateData2));
        }

        return hasTemplate;
    }

    /**
     * @return true if any template found
     */
    private static boolean collectPatternComponents(
            final SkuDataForProtocol data,
            final SkuRecord skuRecord,
            final SkuRecord.SkuItemInfo itemInfo
    )
    {
        // Handles three cases. REAL_3D patterns and ring, bracelet or watch SKUs rely on a content
        // ZIP keyed by the pattern GUID. Other patterns build a template and register their ID
        // entries, using an IdSystemFiles download for overlay patterns. Earring SKUs also queue
        // content ZIPs for their item-level pattern GUIDs. Any Throwable, including a failed
        // precondition, is logged, and the result found so far is returned with the partial state
        // left in place.
        final String skuGuid = skuRecord.skuGUID;
        boolean found = false;

        try
        {
            for (final IdcPattern pattern : MoreCollections.nullToEmptyList(itemInfo.info.itemContent.patterns))
            {
                final TemplateUtils.TemplateData template;

                final Collection<YMKPrimitiveData.TextureSupportedMode> supportedModes = YMKPrimitiveData.TextureSupportedMode.parseModes(pattern.attr_texture_supported_mode);

                if (supportedModes.contains(YMKPrimitiveData.TextureSupportedMode.REAL_3D) ||
                    ImmutableList.of(SkuBeautyMode.FeatureType.RING, SkuBeautyMode.FeatureType.BRACELET, SkuBeautyMode.FeatureType.WATCH).contains(SkuTemplateUtils.parseFeatureType(skuRecord.type)))
                {
                    // Content-ZIP path: no template is built. The ZIP is queued only when
                    // locateExisting returns a non-empty result, and only once per GUID. It is
                    // linked in idToSkuIds but not in the SKU/component maps, so it never holds
                    // back a SKU's completion.
                    final String patternGuid = pattern.attr_patternGuid;

                    Preconditions.checkArgument(!TextUtils.isEmpty(patternGuid),
                            "patternGuid is empty. productGuid=" + skuGuid + ", skuGuid=" + pattern.attr_guid);

                    found = true;
                    if (!ComponentFileLocator.locateExisting(Collections.singletonList(patternGuid), skuGuid, -98432).isEmpty())
                    {
                        data.idToSkuIds.put(patternGuid, skuGuid);
                        if (!data.contentZipIds.contains(patternGuid))
                        {
                            data.componentSet.add(new IdSystemContentZip(patternGuid));
                            data.contentZipIds.add(patternGuid);
                        }
                    }
                    continue;
                }
                else
                {
                    template = pattern.buildTemplate(null, YMKPrimitiveData.SourceType.SKU, skuRecord.type, TemplateUtils.DEFAULT_OPTIONS);
                }

                found = true;
                // Overlay handling applies only to overlay-mode SKUs whose pattern has no obb
                // mask. Such a pattern's template is added later by IdSystemFiles once its
                // resource files are downloaded, not stored now.
                final boolean overlayMode = isBeautyModeSku(skuRecord) && !hasObbMask(pattern);
                if (overlayMode)
                {
                    final Map<String, PatternResource> downloadTasks = buildPatternTasks(skuRecord, pattern);
                    final DownloadComponent files = new IdSystemFiles(pattern.attr_guid, downloadTasks.values(),
                            () -> applyPatternTemplate(data, skuRecord, pattern, downloadTasks));

                    data.skuToComponentIds.put(skuGuid, files.getId());
                    data.componentToSkuIds.put(files.getId(), skuGuid);
                    data.componentSet.add(files);
                }

                if (!overlayMode)
                {
                    data.skuTemplates.put(skuGuid, new TemplateUtils.TemplateSection(template));
                }

                // In overlay mode the entry for the pattern's own GUID is skipped, because
                // IdSystemFiles already covers that id. All other entries are linked both ways and
                // recorded for the IdSystem table. Eye-contact SKUs get no IdSystem download for
                // them, yet stay linked in skuToComponentIds.
                for (final TemplateUtils.TemplateIdEntry idEntry : template.idEntries.values())
                {
                    if (overlayMode && pattern.attr_guid.equals(idEntry.getId()))
                    {
                        continue;
                    }

                    data.skuToComponentIds.put(skuGuid, idEntry.getId());
                    data.componentToSkuIds.put(idEntry.getId(), skuGuid);
                    data.idToSkuIds.put(idEntry.getId(), skuGuid);
                    if (!skuRecord.type.equals(SkuBeautyMode.FeatureType.EYE_CONTACT.toString()))
                    {
                        data.componentSet.add(new IdSystem(idEntry));
                    }
                }
            } // end for each pattern

            // Non-earring SKUs stop here. For earrings, each GUID in the item's pattern list
            // follows the same content-ZIP rule as the REAL_3D branch.
            if (!earringFeatureTypes.contains(skuRecord.type))
            {
                return found;
            }

            for (final String guid : MoreCollections.nullToEmptyList(itemInfo.info.pattern))
            {
                Preconditions.checkArgument(!TextUtils.isEmpty(guid),
                        "patternGuid is empty. productGuid=" + skuGuid + ", skuGuid=" + itemInfo.itemGUID);

                found = true;
                if (!ComponentFileLocator.locateExisting(Collections.singletonList(guid), skuGuid, -84242).isEmpty())
                {
                    data.idToSkuIds.put(guid, skuGuid);
                    if (!data.contentZipIds.contains(guid))
                    {
                        data.componentSet.add(new IdSystemContentZip(guid));
                        data.contentZipIds.add(guid);
                    }
                }
            }

            return found;
        }
        catch (final Throwable cause)
        {
            Log.e("SkuDataForProtocol", "[collectData] parse pattern failed. skuId=" + skuGuid, cause);
            return found;
        }
    }

    /* package */ final SkuRecord getSku(final String skuGuid)
    {
        // Takes the lock even though the map is concurrent, so a lookup never sees a half-finished
        // removeComponent.
        synchronized (lock)
        {
            return skuRecords.get(skuGuid);
        }
    }

    /**
     * @return list of SKUs which do not contain any {@link DownloadComponent}s.<br>
     *         Could be empty.
     */
    /* package */ final List<String> findSkuIdsWithoutComponents()
    {
        // Lists SKUs in skuRecords that have no entry in skuToComponentIds; the asMap view returns
        // null for an absent key. For example, a background SKU whose images are all in the
        // database already, or a color-only SKU, has no components and appears here.
        synchronized (lock)
        {
            final List<String> skuWithoutComponents = new ArrayList<>();

            final Map<String, Collection<String>> skuToComponentMap = skuToComponentIds.asMap();

            for (final String skuGuid : skuRecords.keySet())
            {
                final Collection<String> componentIds = skuToComponentMap.get(skuGuid);
                if (MoreCollections.isEmpty(componentIds))
                {
                    skuWithoutComponents.add(skuGuid);
                    Log.d("SkuDataForProtocol", "SKU contains no DownloadComponent. skuGuid=" + skuGuid);
                }
            }
            return skuWithoutComponents;
        }
    }

    /* package */ final List<String> releaseComponentSkus(final DownloadComponent downloadComponent)
    {
        // Removes the component's reverse links and then its id from each linked SKU's forward
        // set, which is a live view, so the removal writes through. A SKU whose set becomes empty
        // is marked complete and returned. Example: SKU S with components A and B gives [] for A,
        // [S] for B, and [] for B again, because its links are already gone.
        synchronized (lock)
        {
            final String componentId = downloadComponent.getId();
            final List<String> skuGuids = new ArrayList<>();

            // The removed values are copied into an ImmutableSet before iterating, which drops
            // duplicates and keeps the loop off the multimap it changes.
            for (final String skuGuid : ImmutableSet.copyOf(MoreCollections.nullToEmptyCollection(componentToSkuIds.removeAll(componentId))).asList())
            {
                if (completedIds.contains(skuGuid))
                {
                    continue;
                }

                final Set<String> skuToComponentIds2 = skuToComponentIds.get(skuGuid);
                skuToComponentIds2.remove(componentId);

                if (skuToComponentIds2.isEmpty())
                {
                    completedIds.add(skuGuid);
                    skuGuids.add(skuGuid);
                }
            }
            return skuGuids;
        }
    }

    /* package */ final List<String> removeComponent(final DownloadComponent downloadComponent)
    {
        // Drops every SKU linked to the component: its forward links, its templates and its
        // record. Because skuRecords no longer holds them, flushToDb skips evicting and
        // registering those SKUs. The reverse links of their other components, plus idToSkuIds,
        // imageInfoBuilders and backgroundInfos, are left as they are.
        synchronized (lock)
        {
            final List<String> skuGuids = ImmutableSet.copyOf(MoreCollections.nullToEmptyCollection(componentToSkuIds.removeAll(downloadComponent.getId()))).asList();
            for (final String skuGuid : skuGuids)
            {
                skuToComponentIds.removeAll(skuGuid);
                skuTemplates.removeAll(skuGuid);
                skuRecords.remove(skuGuid);
            }
            return skuGuids;
        }
    }

    /* package */ final void flushToDb()
    {
        final PerformanceCounter.Tracer tracer = insertToDbTotalCounter.newTracer();

        synchronized (lock)
        {
            final PerformanceCounter.Tracer tracer7 = insertToDbStep7Counter.newTracer();

            // All five stages run inside one database transaction and in a fixed order: evict and
            // re-register pending SKUs, insert background rows, release template sections, insert
            // IdSystem rows, and insert image rows.
            DBUtility.runInTransaction(YMKDatabase.getWritableDb(), () -> {
                final PerformanceCounter.Tracer tracer6 = insertToDbStep6Counter.newTracer();

                {
                    final PerformanceCounter.Tracer tracer1 = insertToDbStep1Counter.newTracer();
                    {
                        for (final String skuGuid : pendingSkuIds)
                        {
                            final SkuRecord skuRecord = skuRecords.get(skuGuid);
                            if (skuRecord != null)
                            {
                                // Only SKUs still present in skuRecords are touched, so entries
                                // removed by removeComponent stay untouched in the database.
                                SkuDbHelper.evictSku(YMKDatabase.getWritableDb(), skuRecord);
                                FeatureTypeRegistry.register(skuRecord);
                            }
                        }
                    }
                    tracer1.close();
                }

                {
                    final PerformanceCounter.Tracer tracer2 = insertToDbStep2Counter.newTracer();
                    {
                        for (final BackgroundInfo backgroundInfo : backgroundInfos.values())
                        {
                            BackgroundDao.INSTANCE.insertOrReplace(YMKDatabase.getWritableDb(), backgroundInfo);
                        }
                    }
                    tracer2.close();
                }

                {
                    final PerformanceCounter.Tracer tracer3 = insertToDbStep3Counter.newTracer();
                    {
                        for (final TemplateUtils.TemplateSection section : skuTemplates.values())
                        {
                            TemplateUtils.release(section);
                        }
                    }
                    tracer3.close();
                }

                {
                    final PerformanceCounter.Tracer tracer4 = insertToDbStep4Counter.newTracer();
                    {
                        // insert IdSystem
                        for (final Map.Entry<String, String> entry : idToSkuIds.entries())
                        {
                            IdSystemDao.insert(YMKDatabase.getWritableDb(), new IdSystemInfo(entry.getKey(), entry.getValue()));
                        }
                    }
                    tracer4.close();
                }

                {
                    final PerformanceCounter.Tracer tracer5 = insertToDbStep5Counter.newTracer();
                    {
                        // insert image URLs
                        for (final DownloadImageInfo.Builder imageInfo : imageInfoBuilders.values())
                        {
                            // Each builder is built now, so image rows carry whatever path and
                            // size the download callbacks or local copies set by this point.
                            DownloadImageDao.instance.insertOrReplace(YMKDatabase.getWritableDb(), imageInfo.build());
                        }
                    }
                    tracer5.close();
                }

                tracer6.close();
            });

            tracer7.close();
        }

        tracer.close();
    }

    /**
     * Downloads the content ZIP of one ID-system GUID and installs its template. The GUID is the
     * component id, which contentZipIds and idToSkuIds are keyed by. The sku argument is not used.
     */
    public static class IdSystemContentZip implements DownloadComponent
    {
        String guid;

        public IdSystemContentZip(final String guid)
        {
            this.guid = guid;
        }

        @Override
        public final String getId()
        {
            return guid;
        }

        @Override
        public final String getDescription()
        {
            return "IDC_CONTENT_ZIP";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC;
        }

        @Override
        public final Completable download(
                final String sku,
                final NetworkTaskManager.TaskPriority priority,
                final DownloadTaskCancelable cancelable
        )
        {
            // Fetches the ID-system data for this GUID and uses only the first returned pattern. A
            // missing pattern or an empty item-ZIP path ends the chain with
            // IdSystemDataNotFoundException.
            return new NetworkCache.IdSystemRequest(Collections.singletonList(guid)).fetch()
                    .map(result -> {
                        final List<IdcPattern> patterns = result.getPatterns();
                        if (patterns.isEmpty())
                        {
                            throw new IdSystemDataNotFoundException("Can't find pattern '" + guid + "'");
                        }
                        final IdcPattern pattern = patterns.get(0);
                        if (TextUtils.isEmpty(pattern.attr_itemZIP))
                        {
                            throw new IdSystemDataNotFoundException("No content ZIP in pattern '" + guid + "'");
                        }
                        return pattern.attr_itemZIP;
                    })
                    .flatMap(itemZIP -> {
                        // The result of mkdirs is ignored, and isDirectory is checked instead,
                        // which also passes when the folder already exists.
                        final File dataFolder = new File(DownloadFolderHelper.getIdSystemDataFolder());
                        dataFolder.mkdirs();
                        if (!dataFolder.isDirectory())
                        {
                            throw new IOException("Unable to create directories of " + dataFolder);
                        }
                        // The download goes to a "<guid>_tmp" file with directory "<guid>" under
                        // the ID-system data folder, keyed by the GUID and run at the given
                        // priority.
                        final DownloadHandle handle = new DownloadTaskHelper.FileDownloader().setUri(NetworkManager.getHeDomainUri(itemZIP))
                                .setKey(DownloadKey.Guid.of(guid)).setStateMonitor(DownloadStateMonitors.NO_OP).setPriority(priority)
                                .setThreadLimit(DownloadPriority.getDownloadPriority())
                                .setFile(new File(DownloadFolderHelper.getIdSystemDataFolder(), guid + "_tmp"))
                                .setDir(new File(DownloadFolderHelper.getIdSystemDataFolder(), guid))
                                .download(NetworkTaskManagerHolder.getNetworkTaskManager());
                        // The handle is registered with the cancelable so that cancelling the task
                        // can stop this download.
                        cancelable.addDownloadHandles(Collections.singletonList(handle));
                        return handle.subscribeDefault();
                    })
                    .flatMapCompletable(report -> {
                        // The template inside the downloaded folder is parsed and released
                        // together with an IdSystem row in one transaction, so the row is written
                        // only alongside the template.
                        final String pathname = report.getFile().getAbsolutePath();
                        final TemplateUtils.TemplateSection data =
                                TemplateUtils.parseTemplate(IO.normalizePath(pathname), "makeup_template.xml", YMKPrimitiveData.SourceType.DOWNLOAD);
                        DBUtility.runInTransaction(YMKDatabase.getWritableDb(), () -> {
                            TemplateUtils.release(data);
                            IdSystemDao.insert(YMKDatabase.getWritableDb(), new IdSystemInfo(guid));
                        });
                        return Completable.complete();
                    });
        }
    }

    // =================================================================================================================
    public static class IdSystem implements DownloadComponent
    {
        private TemplateUtils.TemplateIdEntry template;

        /* package */ IdSystem(final TemplateUtils.TemplateIdEntry template)
        {
            this.template = template;
        }

        @Override
        public final String getId()
        {
            return template.getId();
        }

        @Override
        public final String getDescription()
        {
            return "IDC";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC;
        }

        @Override
        public final Completable download(
                final String sku,
                final NetworkTaskManager.TaskPriority priority,
                final DownloadTaskCancelable cancelable
        )
        {
            return new IdSystemContentZip(template.getId()).download(sku, priority, cancelable);
        }
    }

    // =================================================================================================================
    public static class IdSystemFiles implements DownloadComponent
    {
        String guid;
        private Collection<PatternResource> patterns;
        private Action onComplete;

        /* package */ IdSystemFiles(final String guid, final Collection<PatternResource> patterns, final Action onComplete)
        {
            this.guid = guid;
            this.patterns = patterns;
            this.onComplete = onComplete;
        }

        @Override
        public final String getId()
        {
            return guid;
        }

        @Override
        public final String getDescription()
        {
            return "IDC files";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IDC_FILES;
        }

        @Override
        public final Completable download(
                final String sku,
                final NetworkTaskManager.TaskPriority priority,
                final DownloadTaskCancelable cancelable
        )
        {
            return Observable.fromIterable(patterns)
                    .flatMapSingle(pattern -> PatternResource
                            .download(guid, pattern, priority)
                            .download(NetworkTaskManagerHolder.getNetworkTaskManager()).subscribeDefault())
                    .toList().ignoreElement().doOnComplete(onComplete);
        }
    }

    // =================================================================================================================
    public static class Image implements DownloadComponent
    {
        private DownloadImageHelper.DownloadComponent imageComponent;
        private Consumer<File> onDownloaded;

        /* package */ Image(final DownloadImageHelper.DownloadComponent imageComponent, final Consumer<File> onDownloaded)
        {
            this.imageComponent = imageComponent;
            this.onDownloaded = onDownloaded;
        }

        @Override
        public final String getId()
        {
            return imageComponent.getUrl();
        }

        @Override
        public final String getDescription()
        {
            return "image";
        }

        @Override
        public final DownloadType getType()
        {
            return DownloadType.IMAGE;
        }

        @Override
        public final Completable download(
                final String sku,
                final NetworkTaskManager.TaskPriority priority,
                final DownloadTaskCancelable cancelable
        )
        {
            return Single.fromObservable(DownloadImageHelper.getDownloadImageObservable(Collections.singleton(imageComponent), priority, cancelable))
                    .map(downloadedFiles -> downloadedFiles.get(0))
                    .doOnSuccess(onDownloaded)
                    .ignoreElement();
        }
    }

    // =================================================================================================================
    public interface DownloadComponent
    {
        Completable download(
                final String itemId,
                final NetworkTaskManager.TaskPriority priority,
                final DownloadTaskCancelable cancelable
        );

        String getId();

        String getDescription();

        DownloadType getType();
    }

    // =================================================================================================================
    public enum DownloadType
    {
        IDC,

        IMAGE,

        IDC_FILES
    }
}
