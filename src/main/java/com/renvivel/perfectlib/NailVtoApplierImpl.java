/*
 * Applies nail try-on effects to a hand AR renderer and answers queries about what is currently
 * shown. Each public entry point runs on the main thread, bumps a sequence counter, snapshots its
 * input and queues a static worker on the apply scheduler; downloads first run on a separate
 * download scheduler. Results come back on the main thread through a wrapped callback. Workers
 * turn looks, VtoSettings or EffectIds into HandARParameters, merge them with currentParameters
 * where needed, render, and store what was rendered as the new currentParameters. A worker whose
 * sequence number is stale throws SkipCallbackException, and the error handlers drop it silently,
 * so only the newest request reports.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.camera.CameraSetting;
import com.renvivel.perfectlib.ph.clflurry.ClflurryCaptureEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.look.LookConstants;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternQuery;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateConverter;
import com.renvivel.perfectlib.ph.template.idc.IdcPalette;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableMap;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses supply ensureInitialized and renderAsync, and may override checkState; everything
 * else is shared. State is split by thread: lastCancelable is touched only from entry points that
 * assert the main thread, while currentParameters is written by renderAndReset inside tasks on
 * applyScheduler and read by later tasks queued there.
 */
abstract class NailVtoApplierImpl extends NailVtoApplier {
    /**
     * Prefix for every log line and for the names of both schedulers built in the constructor.
     */
    final String tag;
    /**
     * Read once from the global configuration at construction, so later configuration changes do
     * not reach this instance; passed to every download call.
     */
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Source value attached to each ClflurryLiveEvent sent after an apply.
     */
    final ClflurryLiveEvent.Source liveEventParam;
    /**
     * Parameters of the last successful render, or a newly constructed set before any render.
     * Merges, intensity changes, clears and all getters start from it. It is replaced only in
     * renderAndReset, after the render future returns, so if rendering throws the previous value
     * stays.
     */
    CLHandARFilter.HandARParameters currentParameters = new CLHandARFilter.HandARParameters();
    /**
     * Container supplied by the caller; every subscription made here is added to it, so disposing
     * it ends all pending work started by this instance.
     */
    private final CompositeDisposable disposables;
    /**
     * Incremented by each entry point that starts a download; download workers compare their
     * captured value with it to notice that they were superseded.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    private final Scheduler downloadScheduler;
    /**
     * Incremented by every entry point that changes the rendered result. Apply workers throw
     * SkipCallbackException when it has moved past their captured value. The getters never
     * increment or check it, so they are never skipped.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    /**
     * Every task that reads or writes currentParameters is subscribed on or observed onto this
     * scheduler, including the getters and the apply step of the download chains.
     */
    private final Scheduler applyScheduler;
    /**
     * Cancelable of the most recent download; each new download cancels it before replacing it. It
     * starts as the no-op instance, so the first cancel call needs no null check.
     */
    private Cancelable lastCancelable = DownloadTaskCancelable.NOP_INSTANCE;

    NailVtoApplierImpl(
            String tag,
            CompositeDisposable disposables,
            ClflurryLiveEvent.Source liveEventParam) {
        this.tag = tag;
        this.disposables = disposables;
        this.liveEventParam = liveEventParam;
        this.downloadScheduler = MakeupCamInternal.createSerialScheduler(tag + "#downloadTaskExecutor");
        this.applyScheduler = MakeupCamInternal.createSerialScheduler(tag + "#applyTaskExecutor");
    }

    /**
     * Hook run by every entry point before any work is queued. Any Throwable it throws is
     * delivered to the callback's onFailure on the UI thread instead of starting the task. Here it
     * accepts every state.
     */
    void checkState() {
        /* no op */
    }

    /**
     * Called at the start of every public entry point, before the callback is wrapped or
     * checkState runs.
     */
    abstract void ensureInitialized();

    /**
     * Throws SkipCallbackException when another download has started since this task captured its
     * number. Example: calls A and B take numbers 1 and 2; when A's worker runs, the counter reads
     * 2, so A stops, and its error handler drops the exception without calling the callback.
     */
    final void checkDownloadTaskSn(int expectedDownloadTaskSN) {
        int currentDownloadTaskSN = downloadTaskSn.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException(
                    "currentDownloadTaskSN(" + currentDownloadTaskSN + ")" +
                            " != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")"
            );
        }
    }

    /**
     * Same rule for the apply counter, which is checked at the start of every apply worker. The
     * download paths bump both counters, so a download chain superseded by any later apply-type
     * call, even setIntensities, is also skipped at its apply step.
     */
    final void checkApplyTaskSn(int expectedApplyTaskSN) {
        int currentApplyTaskSN = applyTaskSn.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException(
                    "currentApplyTaskSN(" + currentApplyTaskSN + ")" +
                            " != expectedApplyTaskSN(" + expectedApplyTaskSN + ")"
            );
        }
    }

    /**
     * Must return a future for the bitmap rendered from the given parameters; renderAndReset
     * blocks on it from the apply scheduler.
     */
    abstract ListenableFuture<Bitmap> renderAsync(CLHandARFilter.HandARParameters params);

    /**
     * Blocks until rendering finishes, then stores the given object itself as currentParameters
     * and returns the bitmap, absent when the renderer returned null. If the future fails,
     * getUnchecked throws and currentParameters is left unchanged.
     */
    final Optional<Bitmap> renderAndReset(CLHandARFilter.HandARParameters handARParameters) {
        Bitmap bitmap = MoreFutures.getUnchecked(renderAsync(handARParameters));
        // Image buffers have been consumed by the renderer; drop them and the change flags.
        for (CLHandARFilter.NailArtImage nailArtImage : handARParameters.nail_art_images) {
            nailArtImage.buffer = null;
        }

        for (CLHandARFilter.NailTipShape nailTipShape : handARParameters.nail_tip_shapes) {
            nailTipShape.buffer = null;
        }

        // Clearing the flags matters because this object becomes the basis of the next merge.
        // mergeParameters keeps the basis flags for nails the new request leaves alone, so those
        // nails are passed to the renderer as unchanged next time.
        Arrays.fill(handARParameters.is_nail_art_image_changed, false);
        Arrays.fill(handARParameters.is_nail_tip_shape_changed, false);
        currentParameters = handARParameters;
        return Optional.fromNullable(bitmap);
    }

    /**
     * Writes one CameraSetting into the per-nail slots of handARParameters at the index of its
     * position. The four GUID arguments are stored as given and read back later by buildEffectId.
     * The CameraSetting itself is kept as payload so it can be returned inside an EffectId. This
     * also sets is_pbr for the whole parameter set.
     */
    final void fillNailFinishSetting(
            CLHandARFilter.HandARParameters handARParameters,
            CameraSetting cameraSetting,
            String skuGuid,
            String skuItemGuid,
            String paletteGuid,
            String wearingStyleGuid) {
        int nailIndex = getNailIndex(cameraSetting.position);
        CLHandARFilter.NailPbrFinish nailPbrFinish = handARParameters.nail_pbr_finish[nailIndex];
        handARParameters.is_pbr = true;
        nailPbrFinish.skuGuid = skuGuid;
        nailPbrFinish.skuItemGuid = skuItemGuid;
        nailPbrFinish.paletteGuid = paletteGuid;
        nailPbrFinish.wearingStyleGuid = wearingStyleGuid;
        nailPbrFinish.payload = cameraSetting;
        // getFinishType returns an ordinal, with empty or unknown names mapped to the cream
        // finish, so this branch also enables nails whose finish name is empty.
        int finishType = getFinishType(cameraSetting.finishName);
        if (finishType >= 0) { // Valid finishName
            nailPbrFinish.is_enabled = true;

            // The primary color wins; the secondary color is used only when no primary is set. If
            // neither is set, color keeps whatever value the slot already had.
            if (cameraSetting.color != null) {
                nailPbrFinish.color = new int[] {
                        cameraSetting.color.getRed(),
                        cameraSetting.color.getGreen(),
                        cameraSetting.color.getBlue()
                };
            } else if (cameraSetting.secondaryColor != null) {
                nailPbrFinish.color = new int[] {
                        cameraSetting.secondaryColor.getRed(),
                        cameraSetting.secondaryColor.getGreen(),
                        cameraSetting.secondaryColor.getBlue()
                };
            }

            // The remaining PBR values are copied as they are, with no range check here.
            nailPbrFinish.transparency = cameraSetting.transparency;
            nailPbrFinish.roughness = cameraSetting.roughness;
            nailPbrFinish.reflection = cameraSetting.reflection;
            nailPbrFinish.contrast = cameraSetting.contrast;
            nailPbrFinish.glitter_opacity = cameraSetting.glitterOpacity;
            nailPbrFinish.texture_granularity = cameraSetting.textureGranularity;
            nailPbrFinish.shimmer_granularity = cameraSetting.shimmerGranularity;
            nailPbrFinish.finish_type = finishType;
        }

        // Art and tip are independent flags of the nail type. A type with both loads the art image
        // first, and the tip branch below then replaces it with the tip shape image.
        boolean isNailArt = cameraSetting.nailType.hasNailArt();
        boolean isNailTip = cameraSetting.nailType.hasNailTip();
        nailPbrFinish.is_nail_art = isNailArt;
        if (isNailArt) {
            CLHandARFilter.NailArtImage image = new CLHandARFilter.NailArtImage();
            HandCam.loadNailArtImage(cameraSetting.imagePath, image);
            handARParameters.nail_art_images[nailIndex] = image;
            handARParameters.is_nail_art_image_changed[nailIndex] = true;
        }

        if (isNailTip) {
            CLHandARFilter.NailTipShape shape = new CLHandARFilter.NailTipShape();
            // A TIP_IMAGE tip takes its shape from the image alone; any other tip type loads the
            // shape from the image together with the secondary color's value, so those types need
            // secondaryColor set.
            if (cameraSetting.nailType == CameraSetting.NailType.TIP_IMAGE) {
                HandCam.loadNailTipShape(cameraSetting.imagePath, shape);
            } else {
                HandCam.loadNailTipShape(cameraSetting.imagePath, cameraSetting.secondaryColor.color, shape);
            }

            handARParameters.nail_tip_shapes[nailIndex] = shape;
            handARParameters.is_nail_tip_shape_changed[nailIndex] = true;
            // The shape's buffer and size are also handed to the renderer as this nail's art
            // image, so both slots share one buffer, and both change flags are raised.
            CLHandARFilter.NailArtImage image = new CLHandARFilter.NailArtImage();
            image.buffer = shape.buffer;
            image.width = shape.width;
            image.height = shape.height;
            handARParameters.nail_art_images[nailIndex] = image;
            handARParameters.is_nail_art_image_changed[nailIndex] = true;

            // TIP_SHAPE uses the renderer's default tip mode and every other tip type uses the
            // customized mode; the mode is stored as its ordinal together with the setting's
            // aspect ratio.
            CLHandARFilter.NailTipMode nailTipMode = cameraSetting.nailType == CameraSetting.NailType.TIP_SHAPE ? CLHandARFilter.NailTipMode.NAIL_TIP_DEFAULT : CLHandARFilter.NailTipMode.NAIL_TIP_CUSTOMIZED;
            handARParameters.nail_tip_parameter[nailIndex].m_nail_tip_mode = nailTipMode.ordinal();
            handARParameters.nail_tip_parameter[nailIndex].m_aspect_ratio = cameraSetting.aspectRatio;
        }

        // The slot's mode follows only the tip flag, so polish with nail art still counts as
        // polish mode; buildEffectId reads this to choose NAIL or NAIL_TIP.
        nailPbrFinish.vtoMode = isNailTip
                ? CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode
                : CLHandARFilter.HandARMetadata.CurrentVTOMode.NailPolishVTOMode;

        // An empty finish name is still rendered, as cream, but it is logged as unsupported.
        if (TextUtils.isEmpty(cameraSetting.finishName)) {
            Log.warn(tag, "apply the unsupported non-PBR nail effect. skuGuid=" + skuGuid + ", skuItemGuid=" + skuItemGuid);
        }
    }

    /**
     * Maps a position to its slot in the five-element per-nail arrays, from thumb at 0 to little
     * finger at 4; any other value throws AssertionError.
     */
    static int getNailIndex(NailPosition nailPosition) {
        switch (nailPosition) {
            case THUMB: return 0;
            case FOREFINGER: return 1;
            case MIDDLE_FINGER: return 2;
            case RING_FINGER: return 3;
            case LITTLE_FINGER: return 4;
            default: throw new AssertionError();
        }
    }

    /**
     * Turns each nail VtoSetting into a CameraSetting and writes it into handARParameters;
     * settings with another parameter type are skipped. Resolution order is: a pattern from the
     * SKU's wearing style for this nail, else the first pattern palette of the SKU, else the
     * palette's first color with finish values from its JSON extra info. A missing SKU GUID,
     * palette, pattern, mask or extra info throws, which fails the whole request.
     */
    final void fillFromVtoSettings(
            List<VtoSetting> vtoSettings,
            CLHandARFilter.HandARParameters handARParameters) {
        for (VtoSetting itemSetting : vtoSettings) {
            VtoSetting.Parameter parameter = itemSetting.parameter;
            if (!(parameter instanceof NailParameter)) {
                continue;
            }

            NailPosition nailPosition = ((NailParameter) parameter).nailPosition;
            String productGuid = itemSetting.productGuid;
            String skuGuid = itemSetting.skuGuid;
            String wearingStyleGuid = itemSetting.wearingStyleGuid;
            YMKPrimitiveData.Palette palette;
            CameraSetting cameraSetting;

            /* Validation */
            if (TextUtils.isEmpty(skuGuid)) {
                throw new IllegalArgumentException("No SKU GUID");
            }

            palette = TemplateUtils.getPalette(skuGuid);
            if (palette == null) {
                throw new IllegalArgumentException("No palette can be found for " + skuGuid);
            }

            List<YMKPrimitiveData.MakeupColor> colors = TemplateConverter.getPaletteColors(palette);

            // findByGuid returns an optional whose get throws when the SKU is not in the database.
            // The wearing-style lookup runs only when the SKU's extra data holds earringsOrNail
            // info.
            SkuItem.Extra skuItemInfo = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).get().getExtra();
            boolean hasWearingStyleGuid = skuItemInfo != null && skuItemInfo.earringsOrNail != null;
            String patternGuid = null;
            if (hasWearingStyleGuid) {
                Log.info(tag, "[fillNailFinishSetting][SKU] wearing style case");
                // Throws when wearingStyleGuid names no style of this SKU; an empty guid picks the
                // SKU's first style.
                SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle wearingStyle = findWearingStyle(productGuid, skuGuid, wearingStyleGuid, skuItemInfo.earringsOrNail.getWearingStyles());
                List<SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle.Pattern> nailPatterns = wearingStyle.pattern;
                for (SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle.Pattern nailPattern : nailPatterns) {
                    // Only the first pattern whose nail position string maps to this setting's
                    // position is used. If none matches, patternGuid stays null and the palette
                    // search below runs.
                    if (nailPosition == NailPosition.fromLookString(nailPattern.nailPosition)) {
                        patternGuid = nailPattern.patternGUID;
                        Log.info(tag, "[fillNailFinishSetting][SKU] found wearingStyleGuid=" + wearingStyleGuid + ", patternGuid=" + patternGuid);
                        break;
                    }
                }
            }

            if (patternGuid == null) {
                Log.info(tag, "[fillNailFinishSetting][SKU] no pattern with wearing style");
                // Falls back to the SKU's pattern palettes and takes the first one. With no
                // pattern at all, the palette must hold at least one color, because the color
                // branch reads its first color.
                List<PatternItem> patterns = PatternQuery.getPatternPalettes(YMKDatabase.getReadableDb(), skuGuid, String.valueOf(1));
                if (patterns.isEmpty()) {
                    Log.info(tag, "[fillNailFinishSetting][SKU] no pattern in palette=" + skuGuid);
                    Preconditions.checkState(!colors.isEmpty(), "no color in palette=" + skuGuid);
                } else {
                    patternGuid = patterns.get(0).getPatternGuid();
                    Log.info(tag, "[fillNailFinishSetting][SKU] found a pattern=" + patternGuid + " in palette=" + skuGuid);
                    Preconditions.checkState(patternGuid != null, "pattern GUID is null under palette=" + skuGuid);
                }
            }

            // Pattern branch: finish values come straight from the pattern fields, and the scale
            // comes from the field for this nail position.
            if (patternGuid != null) {
                YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
                if (pattern == null) {
                    throw new IllegalArgumentException("No pattern can be found for patternGuid=" + patternGuid);
                }

                String src = null;
                // A pattern texture path equal to the POLISH_COLOR type name needs no mask. Any
                // other path needs at least one mask, and only the first mask's source is used.
                if (!CameraSetting.NailType.POLISH_COLOR.typeName.equalsIgnoreCase(pattern.texturePath)) {
                    List<YMKPrimitiveData.Mask> masks = TemplateUtils.getMasks(patternGuid);
                    if (MoreCollections.isEmpty(masks)) {
                        throw new IllegalStateException("No pattern masks in patternGuid=" + patternGuid);
                    }

                    src = masks.get(0).getSrc();
                }

                // The pattern's finish name is taken from its iconPath, and its opacity, detail,
                // smudge and spread levels become transparency, roughness, reflection and
                // contrast.
                cameraSetting = new CameraSetting.Builder()
                        .setPosition(nailPosition)
                        .setTransparency(pattern.opacityLevel)
                        .setRoughness(pattern.detailLevel)
                        .setReflection(pattern.smudgeLevel)
                        .setContrast(pattern.spreadLevel)
                        .setGlitterOpacity(pattern.glitterOpacity)
                        .setTextureGranularity(pattern.textureGranularity)
                        .setShimmerGranularity(pattern.shimmerGranularity)
                        .setFinishType(pattern.iconPath)
                        .setTexturePath(pattern.texturePath)
                        .setSrc(src)
                        .setOverlayPath(pattern.overlayPath)
                        .setScale(getPatternScale(nailPosition, pattern))
                        .build();
            } else {
                // Color branch: the extra info is JSON stored in the palette. Each of
                // transparency, roughness, reflection and contrast becomes 0 when its string is
                // empty.
                IdcPalette.ExtraInfo extraInfo = GsonHelper.GSON.fromJson(palette.getExtraInfo(), IdcPalette.ExtraInfo.class);
                if (extraInfo == null) {
                    throw new IllegalStateException("No extra info in palette " + skuGuid);
                }

                cameraSetting = new CameraSetting.Builder()
                        .setPosition(nailPosition)
                        .setColor(colors.get(0))
                        .setTransparency(TextUtils.isEmpty(extraInfo.transparency) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.transparency, 0))
                        .setRoughness(TextUtils.isEmpty(extraInfo.roughness) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.roughness, 0))
                        .setReflection(TextUtils.isEmpty(extraInfo.reflection) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.reflection, 0))
                        .setContrast(TextUtils.isEmpty(extraInfo.contrast) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.contrast, 0))
                        .setFinishType(extraInfo.finishType)
                        .build();
                // A color setting has no wearing style, so the guid recorded for this nail is
                // cleared.
                wearingStyleGuid = "";
            }

            // The arguments shift here: productGuid is stored as the slot's SKU guid, and the SKU
            // guid is stored as both its sku item guid and its palette guid.
            fillNailFinishSetting(handARParameters, cameraSetting, productGuid, skuGuid, skuGuid, wearingStyleGuid);
        }
    }

    /**
     * Picks the pattern's per-finger scale for the nail; an unknown position throws
     * AssertionError.
     */
    private static float getPatternScale(NailPosition nailPosition, YMKPrimitiveData.Pattern pattern) {
        switch (nailPosition) {
            case THUMB: return pattern.thumbScale;
            case FOREFINGER: return pattern.forefingerScale;
            case MIDDLE_FINGER: return pattern.middleFingerScale;
            case RING_FINGER: return pattern.ringFingerScale;
            case LITTLE_FINGER: return pattern.littleFingerScale;
            default: throw new AssertionError();
        }
    }

    /**
     * Accepts both plain and V2 names for matte, metallic, sheer and jelly, while pearl, both
     * shimmer grains and textured match only their V2 names. Example: Metallic and MetallicV2 both
     * give the metallic ordinal, while Pearl without the suffix falls to the cream default, as do
     * null and empty names.
     */
    private static int getFinishType(String finishType) {
        final CLHandARFilter.NailFinishType nailFinishType;
        if (!TextUtils.isEmpty(finishType)) {
            switch (finishType) {
                case "MatteV2":
                case "Matte": nailFinishType = CLHandARFilter.NailFinishType.NailFinishMatte; break;
                case "MetallicV2":
                case "Metallic": nailFinishType = CLHandARFilter.NailFinishType.NailFinishMetallic; break;
                case "PearlV2": nailFinishType = CLHandARFilter.NailFinishType.NailFinishPearl; break;
                case "ShimmerCoarseV2": nailFinishType = CLHandARFilter.NailFinishType.NailFinishShimmerCoarse; break;
                case "SheerV2":
                case "Sheer": nailFinishType = CLHandARFilter.NailFinishType.NailFinishSheer; break;
                case "ShimmerFineV2": nailFinishType = CLHandARFilter.NailFinishType.NailFinishShimmerFine; break;
                case "JellyV2":
                case "Jelly": nailFinishType = CLHandARFilter.NailFinishType.NailFinishJelly; break;
                case "TexturedV2": nailFinishType = CLHandARFilter.NailFinishType.NailFinishTextured; break;
                default: nailFinishType = CLHandARFilter.NailFinishType.NailFinishCream; break;
                }
        } else {
            nailFinishType = CLHandARFilter.NailFinishType.NailFinishCream;
        }

        return nailFinishType.ordinal();
    }

    /**
     * Starts from a duplicate of basis, overlays from's skin smoothing values and lookGuid, then
     * copies every per-nail slot whose finish is enabled in from. Example: basis has a red thumb
     * and from enables only the ring finger, so the result keeps the red thumb and gains the new
     * ring finger. The copied slot objects are the same references as in from.
     */
    static CLHandARFilter.HandARParameters mergeParameters(
            CLHandARFilter.HandARParameters from,
            CLHandARFilter.HandARParameters basis) {
        CLHandARFilter.HandARParameters params = basis.duplicate();
        params.skin_smooth_intensity = from.skin_smooth_intensity;
        params.skin_smooth_color_intensity = from.skin_smooth_color_intensity;
        params.lookGuid = from.lookGuid;

        // Five slots, from thumb to little finger, in the order used by getNailIndex.
        for (int i = 0; i < 5; i++) {
            if (from.nail_pbr_finish[i].is_enabled) {
                params.nail_pbr_finish[i] = from.nail_pbr_finish[i];
                params.nail_art_images[i] = from.nail_art_images[i];
                params.is_nail_art_image_changed[i] = from.is_nail_art_image_changed[i];
                params.nail_tip_parameter[i] = from.nail_tip_parameter[i];
                params.nail_tip_shapes[i] = from.nail_tip_shapes[i];
                params.is_nail_tip_shape_changed[i] = from.is_nail_tip_shape_changed[i];
            }
        }

        // Set on the merge result because every slot this class writes is a PBR finish.
        params.is_pbr = true;
        return params;
    }

    /**
     * Renders a newly constructed parameter set instead of a merge, so nothing from
     * currentParameters, including its look GUID, carries over.
     */
    static Optional applyNailIndex(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters = new CLHandARFilter.HandARParameters();
        return impl.renderAndReset(handARParameters);
    }

    /**
     * Collect nail effect parameters from Look.
     *
     * @param lookGuid GUID to search for affected Look.
     */
    static Optional applyLookParameters(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN,
            String lookGuid) {
        // Cache-only look path. The look must already be in the database, otherwise
        // LookNotFoundException is thrown, and a look of another kind fails the argument check.
        // The built parameters replace currentParameters entirely, with no merge, and carry the
        // requested lookGuid.
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findLookByGuid(lookGuid);
        if (!optional.isPresent()) {
            throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
        }

        YMKPrimitiveData.Look look = optional.get();
        Preconditions.checkArgument(LookConstants.LookKind.fromString(look.getExtraInfo()) == LookConstants.LookKind.NAIL, "This is not a nail look.");
        CLHandARFilter.HandARParameters handARParameters = impl.buildLookParameters(look);
        handARParameters.lookGuid = lookGuid;
        HandCam.validateHandARParameters(handARParameters);

        // The event is filled from the parameters and sent before the render starts, so it is sent
        // even if rendering then fails.
        ClflurryLiveEvent clflurryLiveEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Nails, impl.liveEventParam);
        ClflurryEvent.addNailParameters(handARParameters, clflurryLiveEvent);
        clflurryLiveEvent.send();
        return impl.renderAndReset(handARParameters);
    }

    /**
     * Builds one slot for each look effect whose nail-position extra equals a NailPosition's look
     * string; effects that match no position are ignored. For a matched effect, the palette's
     * first color is used when it has colors, otherwise the effect's external pattern, and
     * applyExtras then lets the effect's extras override values. A missing palette or pattern is
     * logged and leaves that nail unset, while missing extra info or masks throws.
     */
    final CLHandARFilter.HandARParameters buildLookParameters(YMKPrimitiveData.Look look) {
        CLHandARFilter.HandARParameters handARParameters = new CLHandARFilter.HandARParameters();
        List<YMKPrimitiveData.Effect> effects = look.getEffects();
        for (YMKPrimitiveData.Effect effect : effects) {
            for (NailPosition nailPosition : NailPosition.values()) {
                if (nailPosition.lookString.equals(effect.getExtras().getNailPosition())) {
                    String paletteGuid = effect.getPaletteGuid();
                    YMKPrimitiveData.Palette palette = TemplateUtils.getPalette(paletteGuid);
                    if (palette != null) {
                        List<YMKPrimitiveData.MakeupColor> colors = TemplateConverter.getPaletteColors(palette);
                        String skuGuid = palette.getSkuGuid();
                        // The palette guid is recorded as the sku item guid only when the palette
                        // has a SKU guid; otherwise it is null.
                        String skuItemGuid = TextUtils.isEmpty(skuGuid) ? null : paletteGuid;

                        CameraSetting cameraSetting;
                        if (!MoreCollections.isEmpty(colors)) {
                            IdcPalette.ExtraInfo extraInfo = GsonHelper.GSON.fromJson(palette.getExtraInfo(), IdcPalette.ExtraInfo.class);
                            if (extraInfo == null) {
                                throw new IllegalStateException("No extra info in palette " + paletteGuid);
                            }

                            cameraSetting = new CameraSetting.Builder()
                                    .setPosition(nailPosition)
                                    .setColor(colors.get(0))
                                    .setTransparency(TextUtils.isEmpty(extraInfo.transparency) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.transparency, 0))
                                    .setRoughness(TextUtils.isEmpty(extraInfo.roughness) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.roughness, 0))
                                    .setReflection(TextUtils.isEmpty(extraInfo.reflection) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.reflection, 0))
                                    .setContrast(TextUtils.isEmpty(extraInfo.contrast) ? 0 : TemplateConsts.parseIntOrDefault(extraInfo.contrast, 0))
                                    .setFinishType(extraInfo.finishType)
                                    .build();
                            fillNailFinishSetting(handARParameters, applyExtras(effect, cameraSetting), skuGuid, skuItemGuid, paletteGuid, "");
                            // Leaves the position loop once this effect has been written, and the
                            // outer loop moves on to the next effect.
                            break;
                        }

                        // With no colors, the effect's external pattern is used instead.
                        Log.info(tag, "[fillNailFinishSetting][Look] No color in paletteGuid=" + paletteGuid);
                        String patternGuid = effect.getExternalPatternGuid();
                        YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
                        if (pattern != null) {
                            String src = null;
                            if (!CameraSetting.NailType.POLISH_COLOR.typeName.equalsIgnoreCase(pattern.texturePath)) {
                                List<YMKPrimitiveData.Mask> masks = TemplateUtils.getMasks(patternGuid);
                                if (MoreCollections.isEmpty(masks)) {
                                    throw new IllegalStateException("No pattern masks in patternGuid=" + patternGuid);
                                }

                                src = masks.get(0).getSrc();
                            }

                            cameraSetting = new CameraSetting.Builder()
                                    .setPosition(nailPosition)
                                    .setTransparency(pattern.opacityLevel)
                                    .setRoughness(pattern.detailLevel)
                                    .setReflection(pattern.smudgeLevel)
                                    .setContrast(pattern.spreadLevel)
                                    .setGlitterOpacity(pattern.glitterOpacity)
                                    .setTextureGranularity(pattern.textureGranularity)
                                    .setShimmerGranularity(pattern.shimmerGranularity)
                                    .setFinishType(pattern.iconPath)
                                    .setTexturePath(pattern.texturePath)
                                    .setSrc(src)
                                    .setOverlayPath(pattern.overlayPath)
                                    .setScale(getPatternScale(nailPosition, pattern))
                                    .build();
                            fillNailFinishSetting(handARParameters, applyExtras(effect, cameraSetting), skuGuid, skuItemGuid, paletteGuid, "");
                            break;
                        }

                        Log.e(tag, "[fillNailFinishSetting][Look] No pattern can be found for patternGuid=" + patternGuid);
                    } else {
                        Log.e(tag, "[fillNailFinishSetting][Look] Invalid palette " + paletteGuid);
                    }
                    // Reached only when a matched position could not be filled; one effect belongs
                    // to one position, so the search stops here too.
                    break;
                }
            }
        }

        return handARParameters;
    }

    /**
     * Collect nail effect parameters from Look.
     *
     * @param look the Look to apply.
     */
    static Optional applyLookParametersWithLook(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN,
            String parentLookGuid,
            YMKPrimitiveData.Look look) {
        // Download path: the look was fetched by downloadLook, so no database lookup happens here.
        // It is tagged with parentLookGuid, the GUID the caller requested, then validated, logged
        // and rendered like the cache-only path.
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters = impl.buildLookParameters(look);
        handARParameters.lookGuid = parentLookGuid;
        HandCam.validateHandARParameters(handARParameters);

        ClflurryLiveEvent clflurryLiveEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Nails, impl.liveEventParam);
        ClflurryEvent.addNailParameters(handARParameters, clflurryLiveEvent);
        clflurryLiveEvent.send();
        return impl.renderAndReset(handARParameters);
    }

    /**
     * Rebuilds an EffectId from a slot. Intensity is reported as 100 minus transparency, so a
     * transparency of 30 comes back as 70, and the color array is packed back into one RGB color.
     * The payload must be the CameraSetting stored by fillNailFinishSetting.
     */
    private static EffectId buildEffectId(NailPosition nailPosition, CLHandARFilter.NailPbrFinish nailPbrFinish) {
        PerfectEffect perfectEffect = nailPbrFinish.vtoMode == CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode ? PerfectEffect.NAIL_TIP : PerfectEffect.NAIL;
        return EffectId.newBuilder(perfectEffect)
                .setNailPosition(nailPosition)
                .setCameraSetting((CameraSetting) nailPbrFinish.payload)
                .setSkuGuid(nailPbrFinish.skuGuid)
                .setSubItemGuid(nailPbrFinish.skuItemGuid)
                .setPaletteGuid(nailPbrFinish.paletteGuid)
                .setWearingStyleGuid(nailPbrFinish.wearingStyleGuid)
                .setIntensities(Collections.singletonList(100 - nailPbrFinish.transparency))
                .setMakeupColors(Collections.singletonList(new YMKPrimitiveData.MakeupColor(Color.rgb(
                        nailPbrFinish.color[0],
                        nailPbrFinish.color[1],
                        nailPbrFinish.color[2]))))
                .build();
    }

    /**
     * Reads currentParameters; like the other getters it takes no sequence number, so it is never
     * skipped.
     */
    static List buildEffectIdsFor(
            NailVtoApplierImpl impl,
            boolean mapToNewProductGuid) {
        return buildEffectIds(mapToNewProductGuid, impl.currentParameters);
    }

    /**
     * Returns the intensity of each enabled nail as 100 minus its transparency, and an empty map
     * in nail tip mode as reported by HandCam.getVtoMode. Example: an enabled thumb with
     * transparency 25 and a disabled forefinger give a map that holds only THUMB mapped to 75.
     */
    static Map transparencyMap(NailVtoApplierImpl impl) {
        CLHandARFilter.HandARParameters handARParameters = impl.currentParameters;
        if (HandCam.getVtoMode(handARParameters) == CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode) {
            return Collections.emptyMap();
        }

        ImmutableMap.Builder builder = ImmutableMap.builder();
        if (handARParameters.nail_pbr_finish[0].is_enabled) {
            builder.put(NailPosition.THUMB, 100 - handARParameters.nail_pbr_finish[0].transparency);
        }

        if (handARParameters.nail_pbr_finish[1].is_enabled) {
            builder.put(NailPosition.FOREFINGER, 100 - handARParameters.nail_pbr_finish[1].transparency);
        }

        if (handARParameters.nail_pbr_finish[2].is_enabled) {
            builder.put(NailPosition.MIDDLE_FINGER, 100 - handARParameters.nail_pbr_finish[2].transparency);
        }

        if (handARParameters.nail_pbr_finish[3].is_enabled) {
            builder.put(NailPosition.RING_FINGER, 100 - handARParameters.nail_pbr_finish[3].transparency);
        }

        if (handARParameters.nail_pbr_finish[4].is_enabled) {
            builder.put(NailPosition.LITTLE_FINGER, 100 - handARParameters.nail_pbr_finish[4].transparency);
        }

        return builder.build();
    }

    /**
     * Collects EffectIds for enabled slots in thumb to little finger order. When mapEffectId is
     * set, the list goes through ProductMappingUtility.mapEffectIds before it is returned.
     */
    static List<EffectId> buildEffectIds(boolean mapEffectId, CLHandARFilter.HandARParameters handARParameters) {
        ImmutableList.Builder effectIdsBuilder = ImmutableList.builder();
        if (handARParameters.nail_pbr_finish[0].is_enabled) {
            effectIdsBuilder.add(buildEffectId(NailPosition.THUMB, handARParameters.nail_pbr_finish[0]));
        }

        if (handARParameters.nail_pbr_finish[1].is_enabled) {
            effectIdsBuilder.add(buildEffectId(NailPosition.FOREFINGER, handARParameters.nail_pbr_finish[1]));
        }

        if (handARParameters.nail_pbr_finish[2].is_enabled) {
            effectIdsBuilder.add(buildEffectId(NailPosition.MIDDLE_FINGER, handARParameters.nail_pbr_finish[2]));
        }

        if (handARParameters.nail_pbr_finish[3].is_enabled) {
            effectIdsBuilder.add(buildEffectId(NailPosition.RING_FINGER, handARParameters.nail_pbr_finish[3]));
        }

        if (handARParameters.nail_pbr_finish[4].is_enabled) {
            effectIdsBuilder.add(buildEffectId(NailPosition.LITTLE_FINGER, handARParameters.nail_pbr_finish[4]));
        }

        ImmutableList effectIds = effectIdsBuilder.build();
        if (mapEffectId) {
            return ProductMappingUtility.mapEffectIds(effectIds);
        } else {
            return effectIds;
        }
    }

    /**
     * Cache-only VtoSetting path. An empty list re-renders currentParameters unchanged. Otherwise
     * the settings are resolved, filled into a new set, merged over currentParameters and
     * validated.
     */
    static Optional applyVtoSettings(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN,
            List vtoSettings) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters;
        if (vtoSettings.isEmpty()) {
            handARParameters = impl.currentParameters;
        } else {
            handARParameters = new CLHandARFilter.HandARParameters();
            impl.fillFromVtoSettings(resolveVtoSettings(vtoSettings, false), handARParameters);

            /* Send event */
            ClflurryLiveEvent clflurryLiveEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Nails, impl.liveEventParam);
            // The event is filled before the merge, so it holds only the nails of this request and
            // not those kept from earlier renders.
            ClflurryEvent.addNailParameters(handARParameters, clflurryLiveEvent);
            // Merging onto currentParameters keeps nails set by earlier calls; only the positions
            // enabled in this request are replaced.
            handARParameters = mergeParameters(handARParameters, impl.currentParameters);
            HandCam.validateHandARParameters(handARParameters);
            clflurryLiveEvent.send();
        }

        return impl.renderAndReset(handARParameters);
    }

    /**
     * Second half of the download path. It receives the settings that downloadVtoSettings resolved
     * for download and resolves them again, this time not for download, then takes the same fill,
     * merge and validate steps as applyVtoSettings.
     */
    static Optional applyDownloadedVtoSettings(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN,
            List vtoSettings) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters;
        if (vtoSettings.isEmpty()) {
            handARParameters = impl.currentParameters;
        } else {
            List<VtoSetting> resolvedSettings = resolveVtoSettings(vtoSettings, false);
            CLHandARFilter.HandARParameters parameters = new CLHandARFilter.HandARParameters();
            impl.fillFromVtoSettings(resolvedSettings, parameters);

            /* Send event */
            ClflurryLiveEvent clflurryLiveEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Nails, impl.liveEventParam);
            ClflurryEvent.addNailParameters(parameters, clflurryLiveEvent);
            handARParameters = mergeParameters(parameters, impl.currentParameters);
            HandCam.validateHandARParameters(handARParameters);
            clflurryLiveEvent.send();
        }

        return impl.renderAndReset(handARParameters);
    }

    /**
     * Rebuilds slots from EffectIds; ids without a nail position are ignored. Each id's camera
     * setting is reused with its transparency set to 100 minus the first intensity, so intensity
     * 80 becomes transparency 20. With replaceAll the new set replaces every nail; without it, the
     * set is merged over currentParameters.
     */
    static Optional applyEffectIdList(
            NailVtoApplierImpl impl,
            int expectedApplyTaskSN,
            List effectIds,
            boolean replaceAll) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters;
        // An empty list with replaceAll renders a new parameter set, clearing all nails; without
        // replaceAll it just re-renders the current state.
        if (effectIds.isEmpty()) {
            if (replaceAll) {
                handARParameters = new CLHandARFilter.HandARParameters();
            } else {
                handARParameters = impl.currentParameters;
            }
        } else {
            handARParameters = new CLHandARFilter.HandARParameters();
            for (EffectId effectId : (List<EffectId>) effectIds) {
                if (effectId.nailPosition != null) {
                    // Throws when an id that has a nail position has no camera setting or no
                    // intensities.
                    impl.fillNailFinishSetting(handARParameters,
                            new CameraSetting.Builder(Objects.requireNonNull(effectId.cameraSetting))
                                    .setTransparency(100 - effectId.intensities.get(0).intValue())
                                    .build(),
                            effectId.productGuid, effectId.skuGuid, effectId.getPaletteGuid(), effectId.wearingStyleGuid);
                }
            }

            /* Send event */
            ClflurryLiveEvent clflurryLiveEvent = new ClflurryLiveEvent(YMKFeatures.EventFeature.Nails, impl.liveEventParam);
            ClflurryEvent.addNailParameters(handARParameters, clflurryLiveEvent);
            if (!replaceAll) {
                handARParameters = mergeParameters(handARParameters, impl.currentParameters);
            }
            HandCam.validateHandARParameters(handARParameters);
            clflurryLiveEvent.send();
        }

        return impl.renderAndReset(handARParameters);
    }

    /**
     * Changes transparency only for positions present in the map, working on a duplicate of
     * currentParameters so a failed render leaves the stored state untouched. Example: intensity
     * 60 becomes transparency 40. The slot's enabled flag is not touched, so a value given for a
     * cleared nail does not enable it again.
     */
    static Optional applyIntensities(NailVtoApplierImpl impl, int expectedApplyTaskSN, Map intensities) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters = impl.currentParameters.duplicate();
        NailPosition thumb = NailPosition.THUMB;
        if (intensities.containsKey(thumb)) {
            handARParameters.nail_pbr_finish[0].transparency = 100 - ((Integer) intensities.get(thumb)).intValue();
        }

        NailPosition forefinger = NailPosition.FOREFINGER;
        if (intensities.containsKey(forefinger)) {
            handARParameters.nail_pbr_finish[1].transparency = 100 - ((Integer) intensities.get(forefinger)).intValue();
        }

        NailPosition middleFinger = NailPosition.MIDDLE_FINGER;
        if (intensities.containsKey(middleFinger)) {
            handARParameters.nail_pbr_finish[2].transparency = 100 - ((Integer) intensities.get(middleFinger)).intValue();
        }

        NailPosition ringFinger = NailPosition.RING_FINGER;
        if (intensities.containsKey(ringFinger)) {
            handARParameters.nail_pbr_finish[3].transparency = 100 - ((Integer) intensities.get(ringFinger)).intValue();
        }

        NailPosition littleFinger = NailPosition.LITTLE_FINGER;
        if (intensities.containsKey(littleFinger)) {
            handARParameters.nail_pbr_finish[4].transparency = 100 - ((Integer) intensities.get(littleFinger)).intValue();
        }

        return impl.renderAndReset(handARParameters);
    }

    /**
     * Disables the given positions on a duplicate of currentParameters while their other slot
     * values stay in place; an empty set re-renders the current state.
     */
    static Optional clearNailPositions(NailVtoApplierImpl impl, int expectedApplyTaskSN, Set nailPositions) {
        impl.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters handARParameters = impl.currentParameters.duplicate();
        for (NailPosition nailPosition : (Set<NailPosition>) nailPositions) {
            int nailIndex = getNailIndex(nailPosition);
            handARParameters.nail_pbr_finish[nailIndex].is_enabled = false;
        }

        return impl.renderAndReset(handARParameters);
    }

    /**
     * Builds the effect ids of the current state, drops those whose product guid is the literal
     * N/A, and drops any whose SKU is not in the product's mask list, logging each such skip.
     */
    static ImmutableList buildProductIds(NailVtoApplierImpl impl, boolean mapToNewProductGuid) {
        List<EffectId> effectIds = buildEffectIds(mapToNewProductGuid, impl.currentParameters);
        ImmutableList.Builder builder = ImmutableList.builder();
        for (EffectId effectId : effectIds) {
            if (!"N/A".equals(effectId.productGuid)) {
                if (!SkuHandler.getProductMaskGuids(effectId.productGuid).contains(effectId.skuGuid)) {
                    Log.info(impl.tag,
                            "[getProductIds] Filter out SKU by product mask. productGuid=" + effectId.productGuid + ", skuGuid=" + effectId.skuGuid);
                    continue;
                }

                builder.add(new ProductId(effectId));
            }
        }

        return builder.build();
    }

    /**
     * Finds the style with the given guid in wearingStyles. With an empty guid, it reads the SKU
     * again and takes its first style, which throws if the SKU has no styles. No match throws
     * IllegalArgumentException naming the product, SKU and guid.
     */
    private static SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle findWearingStyle(
            String productGuid,
            String skuGuid,
            String wearingStyleGuid,
            List<SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle> wearingStyles) {
        SkuItem.Extra skuItemInfo = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), skuGuid).get().getExtra();
        SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle wearingStyle = null;
        if (!TextUtils.isEmpty(wearingStyleGuid)) {
            for (SkuRecord.SkuItemInfo.EarringsOrNail.WearingStyle style : wearingStyles) {
                if (wearingStyleGuid.equals(style.guid)) {
                    wearingStyle = style;
                    break;
                }
            }
        } else {
            wearingStyle = skuItemInfo.earringsOrNail.getWearingStyles().get(0);
        }

        if (wearingStyle == null) {
            throw new IllegalArgumentException("Invalid wearingStyleGuid. effect=Nail, productGuid=" + productGuid + ", skuGuid="
                    + skuGuid + ", wearingStyleGuid=" + wearingStyleGuid);
        }

        return wearingStyle;
    }

    /**
     * Copies cameraSetting and overrides each value that the look effect's extras give. A numeric
     * extra is skipped when it is empty or when parseInt returns -1, so a transparency extra of 40
     * overrides the palette's transparency while an empty one keeps it. The shimmer opacity extra
     * is written as glitter opacity, and the finish type is taken as text.
     */
    private static CameraSetting applyExtras(YMKPrimitiveData.Effect effect, CameraSetting cameraSetting) {
        CameraSetting.Builder builder = new CameraSetting.Builder(cameraSetting);
        EffectInfo.Extras extras = effect.getExtras();
        if (!TextUtils.isEmpty(extras.getTransparency())) {
            int value = TemplateConsts.parseInt(extras.getTransparency());
            if (value != -1) {
                builder.setTransparency(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getContrast())) {
            int value = TemplateConsts.parseInt(extras.getContrast());
            if (value != -1) {
                builder.setContrast(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getFinishType())) {
            builder.setFinishType(extras.getFinishType());
        }

        if (!TextUtils.isEmpty(extras.getReflection())) {
            int value = TemplateConsts.parseInt(extras.getReflection());
            if (value != -1) {
                builder.setReflection(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getRoughness())) {
            int value = TemplateConsts.parseInt(extras.getRoughness());
            if (value != -1) {
                builder.setRoughness(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getShimmerOpacity())) {
            int value = TemplateConsts.parseInt(extras.getShimmerOpacity());
            if (value != -1) {
                builder.setGlitterOpacity(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getTexturedGranularity())) {
            int value = TemplateConsts.parseInt(extras.getTexturedGranularity());
            if (value != -1) {
                builder.setTextureGranularity(value);
            }
        }

        if (!TextUtils.isEmpty(extras.getShimmerGranularity())) {
            int value = TemplateConsts.parseInt(extras.getShimmerGranularity());
            if (value != -1) {
                builder.setShimmerGranularity(value);
            }
        }

        return builder.build();
    }

    /**
     * Lets callers pass null; the no-op callback then receives the result.
     */
    private static NailVtoApplier.ApplyCallback orNop(NailVtoApplier.ApplyCallback callback) {
        if (callback != null) {
            return callback;
        }
        return NailVtoApplier.ApplyCallback.NOP;
    }

    /**
     * Blocks the calling thread until every setting is resolved. In mapping mode, each setting is
     * mapped to new product and SKU guids on the IO scheduler, and flatMapSingle adds the results
     * to the list in the order their queries finish. Otherwise ApplyEffectUtility handles settings
     * without a SKU guid, with forDownload passed through.
     */
    static List<VtoSetting> resolveVtoSettings(List<VtoSetting> vtoSettings, boolean forDownload) {
        return (List) (PerfectLib.configuration.mappingMode
                ? Observable.fromIterable(vtoSettings).subscribeOn(Schedulers.io()).flatMapSingle(NailVtoApplierImpl::mapVtoSetting).toList()
                : ApplyEffectUtility.handleNoSkuGuidSettingsOnScheduler(vtoSettings, forDownload, null)).blockingGet();
    }

    static SingleSource mapVtoSetting(VtoSetting setting) {
        return ProductMappingUtility.queryIdRow(setting.productGuid, setting.skuGuid).map(row -> withProductMapping(setting, row));
    }

    /**
     * The mapping row's SKU guid becomes the product guid and its SKU item guid becomes the
     * setting's SKU guid; all other fields are copied from the setting.
     */
    static VtoSetting withProductMapping(VtoSetting setting, ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Runs on the download scheduler. It stops if superseded, then blocks until the look is
     * downloaded, passing progress to the callback and the cancelable to the download, and finally
     * rejects looks that are not nail looks.
     */
    static YMKPrimitiveData.Look downloadLook(NailVtoApplierImpl impl, int expectedDownloadTaskSN, String lookGuid,
            DownloadCacheStrategy cacheStrategy, NailVtoApplier.DownloadAndApplyCallback callback,
            DownloadTaskCancelable cancelable) {
        impl.checkDownloadTaskSn(expectedDownloadTaskSN);
        Configuration.ImageSource imageSource = impl.imageSource;
        YMKPrimitiveData.Look look = MoreFutures.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, imageSource,
                callback::downloadProgress, cancelable).toFuture());
        Preconditions.checkArgument(LookConstants.LookKind.fromString(look.getExtraInfo()) == LookConstants.LookKind.NAIL, "This is not a nail look.");
        return look;
    }

    /**
     * Resolves the settings for download, then downloads each product in turn according to the
     * cache strategy, blocking on each one. The counter is checked again before every product, so
     * a superseded batch stops between products. The returned list feeds
     * applyDownloadedVtoSettings.
     */
    static List downloadVtoSettings(NailVtoApplierImpl impl, int expectedDownloadTaskSN, List vtoSettings,
            DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable cancelable) {
        impl.checkDownloadTaskSn(expectedDownloadTaskSN);
        List<VtoSetting> resolvedSettings = resolveVtoSettings(vtoSettings, true);
        for (VtoSetting setting : resolvedSettings) {
            impl.checkDownloadTaskSn(expectedDownloadTaskSN);
            MoreFutures.getUnchecked(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, cacheStrategy, impl.imageSource, cancelable,
                    NetworkTaskManager.TaskPriority.NORMAL, null).toFuture());
        }

        return resolvedSettings;
    }

    /**
     * Sends a ClflurryCaptureEvent that describes the nails in currentParameters.
     */
    static void logCaptureEvent(NailVtoApplierImpl impl) {
        ClflurryEvent event = new ClflurryCaptureEvent(null);
        ClflurryEvent.addNailParameters(impl.currentParameters, event);
        event.send();
    }

    /**
     * Only logs; a failed capture event is not reported to any callback.
     */
    static void onLogCaptureEventError(NailVtoApplierImpl impl, Throwable e) {
        Log.error(impl.tag, "[logCaptureEvent] failed", e);
    }

    static void doNothing() {}

    /**
     * Passes the rendered bitmap, or null when there is none, to the caller on the main thread.
     */
    static void onSetIntensitiesSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[setIntensities] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    /**
     * Stale tasks end here silently: a SkipCallbackException is logged at debug level and the
     * callback is not called. Every other error is logged and sent to onFailure. The other
     * on...Error handlers below follow the same rule.
     */
    static void onSetIntensitiesError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[setIntensities] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[setIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Used when checkState rejects the call, so no task exists that could be skipped and the
     * failure always reaches the callback.
     */
    static void notifySetIntensitiesFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ApplyCallback callback) {
        Log.error(impl.tag, "[setIntensities] failed", e);
        callback.onFailure(e);
    }

    static void onGetEffectIdsSuccess(NailVtoApplierImpl impl, NailVtoApplier.EffectIdCallback callback, List effectIds) {
        Log.info(impl.tag, "[getEffectIds] complete");
        callback.onSuccess(effectIds);
    }

    static void onGetEffectIdsError(NailVtoApplierImpl impl, NailVtoApplier.EffectIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[getEffectIds] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[getEffectIds] failed", e);
        callback.onFailure(e);
    }

    static void notifyGetEffectIdsFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.EffectIdCallback callback) {
        Log.error(impl.tag, "[getEffectIds] failed", e);
        callback.onFailure(e);
    }

    static void onGetIntensitiesSuccess(NailVtoApplierImpl impl, NailVtoApplier.IntensitiesCallback callback, Map intensities) {
        Log.info(impl.tag, "[getIntensities] complete");
        callback.onSuccess(intensities);
    }

    static void onGetIntensitiesError(NailVtoApplierImpl impl, NailVtoApplier.IntensitiesCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[getIntensities] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[getIntensities] failed", e);
        callback.onFailure(e);
    }

    static void notifyGetIntensitiesFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.IntensitiesCallback callback) {
        Log.error(impl.tag, "[getIntensities] failed", e);
        callback.onFailure(e);
    }

    static void onGetProductIdsSuccess(NailVtoApplierImpl impl, NailVtoApplier.ProductIdCallback callback, List productIds) {
        Log.info(impl.tag, "[getProductIds] complete");
        callback.onSuccess(productIds);
    }

    static void onGetProductIdsError(NailVtoApplierImpl impl, NailVtoApplier.ProductIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[getProductIds] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[getProductIds] failed", e);
        callback.onFailure(e);
    }

    static void notifyGetProductIdsFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ProductIdCallback callback) {
        Log.error(impl.tag, "[getProductIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Last step of the download look chain, run on the main thread.
     */
    static void onDownloadAndApplyLookSuccess(NailVtoApplierImpl impl, String lookGuid,
            NailVtoApplier.DownloadAndApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[downloadAndApplyLook] complete. lookGuid=" + lookGuid);
        callback.onSuccess((Bitmap) optional.orNull());
    }

    /**
     * Drops a skipped download or apply step silently. Other failures, such as a non-nail look or
     * a failed download, reach the callback, with the look guid logged.
     */
    static void onDownloadAndApplyLookError(NailVtoApplierImpl impl, String lookGuid,
            NailVtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[downloadAndApplyLook] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Log.error(impl.tag, "[downloadAndApplyLook] failed. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    /**
     * Success of the cache-only look path.
     */
    static void onApplyLookGuidSuccess(NailVtoApplierImpl impl, String lookGuid,
            NailVtoApplier.DownloadAndApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[applyLookGuid] complete. lookGuid=" + lookGuid);
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onApplyLookGuidError(NailVtoApplierImpl impl, String lookGuid,
            NailVtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[applyLookGuid] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Log.error(impl.tag, "[applyLookGuid] failed. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    /**
     * Used for the look entry point when checkState rejects the call.
     */
    static void notifyApplyLookFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.DownloadAndApplyCallback callback) {
        Log.error(impl.tag, "[apply] failed", e);
        callback.onFailure(e);
    }

    static void onApplyEffectIdsSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[applyEffectIds] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onApplyEffectIdsError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[applyEffectIds] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[applyEffectIds] failed", e);
        callback.onFailure(e);
    }

    static void notifyApplyEffectIdsFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ApplyCallback callback) {
        Log.error(impl.tag, "[applyEffectIds] failed", e);
        callback.onFailure(e);
    }

    static void onClearAllEffectsSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[clearAllEffects] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onClearAllEffectsError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[clearAllEffects] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[clearAllEffects] failed", e);
        callback.onFailure(e);
    }

    static void notifyClearAllEffectsFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ApplyCallback callback) {
        Log.error(impl.tag, "[clearAllEffects] failed", e);
        callback.onFailure(e);
    }

    static void onClearEffectsSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[clearEffects] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onClearEffectsError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[clearEffects] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[clearEffects] failed", e);
        callback.onFailure(e);
    }

    static void notifyClearEffectsFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ApplyCallback callback) {
        Log.error(impl.tag, "[clearEffects] failed", e);
        callback.onFailure(e);
    }

    static void onApplySkusSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[applySkus] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onApplySkusError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[applySkus] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[applySkus] failed", e);
        callback.onFailure(e);
    }

    /**
     * Success of the cache-only VtoSetting path; it logs under the same applySkus label as the
     * download path.
     */
    static void onApplyCachedSkusSuccess(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Optional optional) {
        Log.info(impl.tag, "[applySkus] complete");
        callback.onSuccess((Bitmap) optional.orNull());
    }

    static void onApplyCachedSkusError(NailVtoApplierImpl impl, NailVtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Log.d(impl.tag, "[applySkus] task canceled", e);
            return;
        }
        Log.error(impl.tag, "[applySkus] failed", e);
        callback.onFailure(e);
    }

    /**
     * Used for the VtoSetting entry point when checkState rejects the call.
     */
    static void notifyApplyFailure(NailVtoApplierImpl impl, Throwable e, NailVtoApplier.ApplyCallback callback) {
        Log.error(impl.tag, "[apply] failed", e);
        callback.onFailure(e);
    }

    /**
     * Starts applying a look and returns the Cancelable of its download, or the no-op instance
     * when nothing is downloaded. It must be called on the main thread. A null lookSetting throws
     * at once, while a checkState failure is reported through the callback.
     */
    @Override
    public Cancelable apply(LookSetting lookSetting, NailVtoApplier.DownloadAndApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(lookSetting, "lookSetting can't be null");
        // A null callback is replaced by the no-op callback before wrapping.
        NailVtoApplier.DownloadAndApplyCallback nonNullCallback = callback == null
                ? NailVtoApplier.DownloadAndApplyCallback.NOP : callback;
        NailVtoApplier.DownloadAndApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.DownloadAndApplyCallback.class,
                nonNullCallback);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyApplyLookFailure(this, e, wrappedCallback));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Log.info(tag, "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + cacheStrategy);
        String lookGuid = lookSetting.getLookGuid();
        // Every strategy except CACHE_ONLY downloads first. Both counters move, so older downloads
        // and applies are skipped, and the previous download is cancelled.
        if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY) {
            int downloadTaskSN = downloadTaskSn.incrementAndGet();
            int applyTaskSN = applyTaskSn.incrementAndGet();
            lastCancelable.cancel();
            DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
            lastCancelable = cancelable;
            // The cancelable is added to the LookHandler's disposables so that disposing them
            // cancels it. With no LookHandler instance, it is cancelled immediately, before the
            // download is even queued.
            LookHandler instance = LookHandler.getInstance();
            if (instance != null) {
                Log.info(tag, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
                instance.disposables.add(Disposables.fromAction(cancelable::cancel));
            } else {
                Log.info(tag, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
                cancelable.cancel();
            }

            // The download runs on downloadScheduler, the apply step on applyScheduler and the
            // callback on the main thread; each worker checks its own captured number.
            Disposable disposable = Single.fromCallable(() -> downloadLook(this, downloadTaskSN, lookGuid, cacheStrategy,
                    wrappedCallback, cancelable)).subscribeOn(downloadScheduler).observeOn(applyScheduler)
                    .map(look -> applyLookParametersWithLook(this, applyTaskSN, lookGuid, look)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(optional -> onDownloadAndApplyLookSuccess(this, lookGuid, wrappedCallback, optional),
                            throwable -> onDownloadAndApplyLookError(this, lookGuid, wrappedCallback, throwable));
            disposables.add(disposable);
            return cancelable;
        }

        // CACHE_ONLY: only the apply counter moves, the look is read from the database, and there
        // is nothing to cancel.
        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> applyLookParameters(this, applyTaskSN, lookGuid)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onApplyLookGuidSuccess(this, lookGuid, wrappedCallback, optional),
                        throwable -> onApplyLookGuidError(this, lookGuid, wrappedCallback, throwable));
        disposables.add(disposable);
        return DownloadTaskCancelable.NOP_INSTANCE;
    }

    /**
     * Renders the given EffectIds, merged with the current nails unless replaceAll is set. The
     * list is copied first, so later changes by the caller do not reach the queued task, and
     * ImmutableList.copyOf rejects null elements.
     */
    @Override
    public void applyEffectIds(List<EffectId> effectIds, boolean replaceAll, NailVtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        NailVtoApplier.ApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ApplyCallback.class, orNop(callback));
        ImmutableList copiedEffectIds = ImmutableList.copyOf(effectIds);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyApplyEffectIdsFailure(this, e, wrappedCallback));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> applyEffectIdList(this, applyTaskSN, copiedEffectIds, replaceAll)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onApplyEffectIdsSuccess(this, wrappedCallback, optional),
                        throwable -> onApplyEffectIdsError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Replaces the current state with a newly constructed parameter set; any earlier apply still
     * pending is skipped because the apply counter moves.
     */
    @Override
    public void clearAllEffects(NailVtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        NailVtoApplier.ApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ApplyCallback.class, orNop(callback));
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyClearAllEffectsFailure(this, e, wrappedCallback));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> applyNailIndex(this, applyTaskSN)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onClearAllEffectsSuccess(this, wrappedCallback, optional),
                        throwable -> onClearAllEffectsError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Disables the given positions; the set is copied before the task is queued.
     */
    @Override
    public void clearEffects(Set<NailPosition> nailPositions, NailVtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(nailPositions, "nailPositions can't be null");
        NailVtoApplier.ApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ApplyCallback.class, orNop(callback));
        ImmutableSet copiedNailPositions = ImmutableSet.copyOf(nailPositions);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyClearEffectsFailure(this, e, wrappedCallback));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> clearNailPositions(this, applyTaskSN, copiedNailPositions)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onClearEffectsSuccess(this, wrappedCallback, optional),
                        throwable -> onClearEffectsError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Reports the EffectIds of the current state. The callback is required here, unlike in the
     * apply methods. Mapping mode is read on the main thread when the call is made, not when the
     * task runs.
     */
    @Override
    public void getEffectIds(NailVtoApplier.EffectIdCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.EffectIdCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.EffectIdCallback.class, callback);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyGetEffectIdsFailure(this, e, wrappedCallback));
            return;
        }

        boolean mapToNewProductGuid = PerfectLib.configuration.mappingMode;
        // Queued on applyScheduler, so the ids come from currentParameters as left by the apply
        // tasks that ran there before it.
        Disposable disposable = Single.fromCallable(() -> buildEffectIdsFor(this, mapToNewProductGuid)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(effectIds -> onGetEffectIdsSuccess(this, wrappedCallback, effectIds),
                        throwable -> onGetEffectIdsError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Reports the per-nail intensities of the current state; the callback is required.
     */
    @Override
    public void getIntensities(NailVtoApplier.IntensitiesCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.IntensitiesCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.IntensitiesCallback.class, callback);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyGetIntensitiesFailure(this, e, wrappedCallback));
            return;
        }

        Disposable disposable = Single.fromCallable(() -> transparencyMap(this)).subscribeOn(applyScheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe(intensities -> onGetIntensitiesSuccess(this, wrappedCallback, intensities),
                        throwable -> onGetIntensitiesError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Reports ProductIds for the current state after filtering, with mapping mode captured at call
     * time.
     */
    @Override
    public void getProductIds(NailVtoApplier.ProductIdCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.ProductIdCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ProductIdCallback.class, callback);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyGetProductIdsFailure(this, e, wrappedCallback));
            return;
        }

        boolean mapToNewProductGuid = PerfectLib.configuration.mappingMode;
        Disposable disposable = Single.fromCallable(() -> buildProductIds(this, mapToNewProductGuid)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productIds -> onGetProductIdsSuccess(this, wrappedCallback, productIds),
                        throwable -> onGetProductIdsError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Changes per-nail intensity on the current state. The map is copied first, and positions
     * missing from it keep their values.
     */
    @Override
    public void setIntensities(Map<NailPosition, Integer> intensities, NailVtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(intensities, "intensities can't be null");
        NailVtoApplier.ApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ApplyCallback.class, orNop(callback));
        ImmutableMap copiedIntensities = ImmutableMap.copyOf(intensities);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifySetIntensitiesFailure(this, e, wrappedCallback));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> applyIntensities(this, applyTaskSN, copiedIntensities)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onSetIntensitiesSuccess(this, wrappedCallback, optional),
                        throwable -> onSetIntensitiesError(this, wrappedCallback, throwable));
        disposables.add(disposable);
    }

    /**
     * Applies VtoSettings, downloading their products first unless the strategy is CACHE_ONLY, and
     * returns the download's Cancelable or the no-op instance.
     */
    @Override
    public Cancelable apply(List<VtoSetting> vtoSettings, NailVtoApplier.ApplyCallback callback) {
        Threads.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        NailVtoApplier.ApplyCallback wrappedCallback = Proxies.newProxy(NailVtoApplier.ApplyCallback.class, orNop(callback));
        ImmutableList copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        try {
            checkState();
        } catch (Throwable e) {
            PfCommons.runOnUiThread(() -> notifyApplyFailure(this, e, wrappedCallback));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Log.info(tag, "[apply] copiedVtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);
        if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY) {
            int downloadTaskSN = downloadTaskSn.incrementAndGet();
            int applyTaskSN = applyTaskSn.incrementAndGet();
            lastCancelable.cancel();
            DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
            lastCancelable = cancelable;
            // Unlike the look path, the cancelable is registered through SkuHandler rather than
            // LookHandler.
            SkuHandler.cancelOnReleased(cancelable);
            // The download worker returns the resolved settings, which the apply step then renders
            // merged over currentParameters.
            Disposable disposable = Single.fromCallable(() -> downloadVtoSettings(this, downloadTaskSN, copiedVtoSettings, cacheStrategy,
                    cancelable)).subscribeOn(downloadScheduler).observeOn(applyScheduler)
                    .map(downloadedSettings -> applyDownloadedVtoSettings(this, applyTaskSN, downloadedSettings))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(optional -> onApplySkusSuccess(this, wrappedCallback, optional),
                            throwable -> onApplySkusError(this, wrappedCallback, throwable));
            disposables.add(disposable);
            return cancelable;
        }

        // CACHE_ONLY: the settings are resolved and applied without any download.
        int applyTaskSN = applyTaskSn.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> applyVtoSettings(this, applyTaskSN, copiedVtoSettings)).subscribeOn(applyScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> onApplyCachedSkusSuccess(this, wrappedCallback, optional),
                        throwable -> onApplyCachedSkusError(this, wrappedCallback, throwable));
        disposables.add(disposable);
        return DownloadTaskCancelable.NOP_INSTANCE;
    }
}
