package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate.ActionHint;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.Iterables;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A high level class for virtual try-on.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoApplier
{

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface FunStickerActionHintCallback
    {
        /**
         * This is the default listener. It discards hints, which lets the applier pass a callback
         * without null checks.
         */
        static final FunStickerActionHintCallback NOP = actionHints -> {
        };

        /**
         * Each trigger delivers a list, so several hints can be reported in one call.
         */
        void onTrigger(@Nonnull List<FunStickerActionHint> actionHints);
    }

    @Keep
    @KeepPublicClassMembers
    public enum FunStickerActionHint
    {
        MOUTH_OPEN(ActionHint.MOUTH_OPEN),

        BLINK(ActionHint.BLINK), ;

        /**
         * This is a linear scan over the few constants. Template hints with no public counterpart
         * yield absent rather than an exception, so new template hints can be added without
         * breaking callers.
         */
        static @Nonnull Optional<FunStickerActionHint> fromTemplateHint(@Nonnull ActionHint templatHint)
        {
            // Comparison is by identity, which is reliable because ActionHint values are enum
            // constants.
            for (FunStickerActionHint hint : values())
                if (hint.templateHint == templatHint)
                    return Optional.of(hint);

            return Optional.absent();
        }

        /**
         * This is the template-side hint this public constant maps to. The mapping must stay
         * one-to-one for fromTemplateHint to return a single match.
         */
        @Nonnull
        private ActionHint templateHint;

        private FunStickerActionHint(@Nonnull ActionHint templateHint)
        {
            this.templateHint = templateHint;
        }
    }

    /**
     * The callback for downloading and applying Look.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback
    {
        /**
         * A NOP implementation for [DownloadAndApplyCallback]
         */
        static final DownloadAndApplyCallback NOP  = new DownloadAndApplyCallback()
        {
            @Override
            public void onSuccess(@Nonnull Bitmap result)
            {
            }

            @Override
            public void onFailure(@Nonnull Throwable throwable)
            {
            }

            @Override
            public void downloadProgress(double progress)
            {
            }
        };

        /**
         * Called when Look is successfully downloaded and applied.
         * @param lookApplied the applied look
         */
        public void onSuccess(@Nonnull Bitmap lookApplied);

        /**
         * Called when a error occurred from downloading or applying the look.
         * @param throwable the error
         */
        public void onFailure(@Nonnull Throwable throwable);

        /**
         * Called while the look is downloading.
         * @param progress current progress
         */
        public void downloadProgress(double progress);
    }

    /**
     * The callback for applying effects.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback
    {

        /**
         * A NOP implementation for [ApplyCallback]
         */
        static final ApplyCallback NOP = new ApplyCallback()
        {

            @Override
            public void onSuccess(@Nonnull Bitmap result)
            {
            }

            @Override
            public void onFailure(@Nonnull Throwable throwable)
            {
            }
        };

        /**
         * Called when the processing is successful.
         * @param result the applied result
         */
        public void onSuccess(@Nonnull Bitmap result);

        /**
         * Called when a error occurred while processing.
         * @param throwable the error
         */
        public void onFailure(@Nonnull Throwable throwable);
    }

    /**
     * The callback for creating {@link VtoApplier}
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        public void onSuccess(@Nonnull VtoApplier applier);

        public void onFailure(@Nonnull Throwable throwable);
    }

    /**
     * Applier for a live camera target. Every mutating call hands MakeupCamInternal the action
     * hint callback current at call time, so fun-sticker hints can reach the listener.
     */
    static final class MakeupCamApplier extends VtoApplier
    {
        @Nonnull
        final MakeupCamInternal internal;
        @Nullable
        private final MakeupVideoSourceImpl videoSource;

        /**
         * The internal wrapper is created before the video source. MakeupVideoSourceImpl receives
         * this applier, so the internal field must already be set for it to use.
         */
        MakeupCamApplier(@Nonnull MakeupCam makeupCam)
        {
            internal = new MakeupCamInternal(makeupCam);
            // The video source exists only when the camera has a video capture source. Otherwise
            // getMakeupVideoSource returns null for the life of this applier, even if a capture
            // source is attached later.
            videoSource = makeupCam.getVideoCaptureSource() == null ? null : new MakeupVideoSourceImpl(this);
        }

        @Override
        public final Cancelable apply(@Nonnull LookSetting lookSetting, @Nonnull DownloadAndApplyCallback downloadAndApplyCallback)
        {
            // The strategy is read once into a local so the log line and the branch below see the
            // same value, even if the global setting changes during the call.
            final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
            Log.info("VtoApplier", "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + cacheStrategy);

            // With CACHE_ONLY nothing is downloaded, so there is no task to cancel and a shared
            // no-op Cancelable is returned. Results still arrive only through the callback.
            if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                // A null callback is replaced with the NOP implementation before proxying, so the
                // internal layer is never handed a null listener.
                internal.applyLookGuid(lookSetting.getLookGuid(),
                        Proxies.newProxy(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(downloadAndApplyCallback)),
                        actionHintCallback);
                return DownloadTaskCancelable.NOP_INSTANCE;
            }
            else
            {
                // Any strategy other than CACHE_ONLY goes through the download path, and the
                // returned Cancelable belongs to that download.
                return internal.downloadAndApplyLook(lookSetting.getLookGuid(), cacheStrategy,
                        Proxies.newProxy(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(downloadAndApplyCallback)),
                        actionHintCallback);
            }
        }

        @Override
        public final void applyEffectIds(@Nullable List<EffectId> effectIdList, @Nullable List<ReshapeEffectId> reshapeEffectIdList,
                boolean merge, @Nonnull ApplyCallback applyCallback)
        {
            // Unlike the photo applier, this path does not reject a null reshape list here; null
            // handling is left to MakeupCamInternal.
            internal.applyEffectIds(effectIdList, reshapeEffectIdList, merge, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)),
                    actionHintCallback);
        }

        @Override
        public final void clearEffect(@Nonnull PerfectEffect effect, @Nonnull ApplyCallback applyCallback)
        {
            internal.clearEffect(effect, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), actionHintCallback);
        }

        @Override
        public final void setLipstickTransition(int startColor, int endColor)
        {
            internal.setLipstickTransition(startColor, endColor);
        }

        @Override
        public final void clearAllEffects(@Nonnull ApplyCallback applyCallback)
        {
            // The action hint callback is forwarded here, unlike the photo clearAllEffects, so
            // clearing on camera can still report hints.
            internal.clearAllEffects(Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), actionHintCallback);
        }

        @Override
        public final void getEffectIds(@Nonnull EffectIdCallback callback)
        {
            // The getters pass the caller's callback straight through without the OrNop
            // substitution. A null callback is not replaced with a NOP here.
            internal.getEffectIds(Proxies.newProxy(EffectIdCallback.class, callback));
        }

        @Override
        public final void getReshapeEffectIds(@Nonnull ReshapeEffectIdCallback callback)
        {
            internal.getReshapeEffectIds(Proxies.newProxy(ReshapeEffectIdCallback.class, callback));
        }

        @Override
        public final void setIntensities(@Nonnull Map<PerfectEffect, int[]> intensities, @Nonnull ApplyCallback applyCallback)
        {
            // Intensity changes do not forward the action hint callback, so they never report
            // fun-sticker hints.
            internal.setIntensities(intensities, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
        }

        @Override
        public final void getProductIds(@Nonnull ProductIdCallback callback)
        {
            internal.getProductIds(Proxies.newProxy(ProductIdCallback.class, callback));
        }

        @Override
        public final void getIntensities(@Nonnull IntensitiesCallback callback)
        {
            internal.getIntensities(Proxies.newProxy(IntensitiesCallback.class, callback));
        }

        @Override
        public final void setReshapeIntensities(@Nonnull Map<ReshapeEffect, Integer> intensities, @Nonnull ApplyCallback applyCallback)
        {
            internal.setReshapeIntensities(intensities, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
        }

        @Override
        public final void getReshapeIntensities(@Nonnull ReshapeIntensitiesCallback callback)
        {
            internal.getReshapeIntensities(Proxies.newProxy(ReshapeIntensitiesCallback.class, callback));
        }

        @Override
        public final Cancelable apply(@Nonnull List<VtoSetting> vtoSettings, @Nullable EffectConfig effectConfig,
                @Nonnull ApplyCallback applyCallback)
        {
            final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
            Log.info("VtoApplier", "[apply] vtoSettings=" + Iterables.toString(vtoSettings) + ", cacheStrategy" + cacheStrategy + ", effectConfig=" + effectConfig);

            if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                internal.applySkus(vtoSettings, effectConfig, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
                return DownloadTaskCancelable.NOP_INSTANCE;
            }
            else
            {
                // The settings path never forwards actionHintCallback. The last argument is always
                // null for both CACHE_ONLY and download modes.
                return internal.downloadAndApplySkus(vtoSettings, effectConfig, cacheStrategy, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), null);
            }
        }

        @Override
        public final Object getMakeupVideoSource()
        {
            return videoSource;
        }
    }

    /**
     * Applier for a still photo target. It has no video source, and it does not support lipstick
     * transitions.
     */
    static final class PhotoMakeupApplier extends VtoApplier
    {
        @Nonnull
        private final PhotoMakeupInternal internal;

        /**
         * All photo operations are delegated to PhotoMakeupInternal, which is built once per
         * applier and held for its lifetime.
         */
        PhotoMakeupApplier(@Nonnull PhotoMakeup photoMakeup)
        {
            internal = new PhotoMakeupInternal(photoMakeup);
        }

        @Override
        public final Cancelable apply(@Nonnull LookSetting lookSetting, @Nonnull DownloadAndApplyCallback downloadAndApplyCallback)
        {
            final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
            Log.info("VtoApplier", "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + cacheStrategy);
            // Same cache rule as the camera applier. CACHE_ONLY applies only what is already
            // cached and returns the shared no-op Cancelable.
            if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                internal.applyLookGuid(lookSetting.getLookGuid(),
                        Proxies.newProxy(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(downloadAndApplyCallback)), actionHintCallback);
                return DownloadTaskCancelable.NOP_INSTANCE;
            }
            else
            {
                return internal.downloadAndApplyLook(lookSetting.getLookGuid(), cacheStrategy,
                        Proxies.newProxy(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(downloadAndApplyCallback)), actionHintCallback);
            }
        }

        @Override
        public final void applyEffectIds(@Nullable List<EffectId> effectIdList, @Nullable List<ReshapeEffectId> reshapeEffectIdList,
                boolean merge, @Nonnull ApplyCallback applyCallback)
        {
            // This check throws NullPointerException synchronously, before any callback runs. A
            // null reshape list therefore never reaches onFailure, despite the @Nullable
            // annotation.
            Objects.requireNonNull(reshapeEffectIdList, "reshapeEffectIds can't be null");
            internal.applyEffectIds(effectIdList, reshapeEffectIdList, merge, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), actionHintCallback);
        }

        @Override
        public final void clearEffect(@Nonnull PerfectEffect effect, @Nonnull ApplyCallback applyCallback)
        {
            internal.clearEffects(effect, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), actionHintCallback);
        }

        @Override
        public final void setLipstickTransition(int startColor, int endColor)
        {
            // Accepted but ignored. Only a warning is logged, and the current state is left
            // unchanged.
            Log.warn("VtoApplier", "[setLipstickTransition] Unsupported usage.");
        }

        @Override
        public final void clearAllEffects(@Nonnull ApplyCallback applyCallback)
        {
            // No action hint callback is passed when clearing all photo effects.
            internal.clearAllEffects(Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
        }

        @Override
        public final void getEffectIds(@Nonnull EffectIdCallback callback)
        {
            internal.getEffectIds(Proxies.newProxy(EffectIdCallback.class, callback));
        }

        @Override
        public final void getReshapeEffectIds(@Nonnull ReshapeEffectIdCallback callback)
        {
            internal.getReshapeEffectIds(Proxies.newProxy(ReshapeEffectIdCallback.class, callback));
        }

        @Override
        public final void setIntensities(@Nonnull Map<PerfectEffect, int[]> intensities, @Nonnull ApplyCallback applyCallback)
        {
            internal.setIntensities(intensities, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
        }

        @Override
        public final void getProductIds(@Nonnull ProductIdCallback callback)
        {
            internal.getProductIds(Proxies.newProxy(ProductIdCallback.class, callback));
        }

        @Override
        public final void getIntensities(@Nonnull IntensitiesCallback callback)
        {
            internal.getIntensities(Proxies.newProxy(IntensitiesCallback.class, callback));
        }

        @Override
        public final void setReshapeIntensities(@Nonnull Map<ReshapeEffect, Integer> intensities, @Nonnull ApplyCallback applyCallback)
        {
            internal.setReshapeIntensities(intensities, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
        }

        @Override
        public final void getReshapeIntensities(@Nonnull ReshapeIntensitiesCallback callback)
        {
            internal.getReshapeIntensities(Proxies.newProxy(ReshapeIntensitiesCallback.class, callback));
        }

        @Override
        public final Cancelable apply(@Nonnull List<VtoSetting> vtoSettings, @Nullable EffectConfig effectConfig, @Nonnull ApplyCallback applyCallback)
        {
            final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
            Log.info("VtoApplier", "[apply] vtoSettings=" + Iterables.toString(vtoSettings) + ", cacheStrategy" + cacheStrategy + ", effectConfig=" + effectConfig);
            // Same as the camera settings path. Action hint callbacks are not forwarded, and
            // CACHE_ONLY returns the no-op Cancelable.
            if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                internal.applySkus(vtoSettings, effectConfig, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)));
                return DownloadTaskCancelable.NOP_INSTANCE;
            }
            else
            {
                return internal.downloadAndApplySkus(vtoSettings, effectConfig, cacheStrategy, Proxies.newProxy(ApplyCallback.class, applyCallbackOrNop(applyCallback)), null);
            }
        }

        @Override
        public final Object getMakeupVideoSource()
        {
            // Always null, since photos have no video capture source.
            return null;
        }
    }


    /**
     * The field is volatile so a callback set from one thread is seen by applies started on
     * another. Each apply reads it once and passes that value on, so replacing it later does not
     * redirect work already started.
     */
    volatile FunStickerActionHintCallback actionHintCallback = FunStickerActionHintCallback.NOP;

    /**
     * These helpers let every mutating entry point accept a null callback. Callers that pass null
     * get silent completion instead of a NullPointerException.
     */
    static @Nonnull ApplyCallback applyCallbackOrNop(@Nullable ApplyCallback callback)
    {
        return callback != null ? callback : ApplyCallback.NOP;
    }

    static @Nonnull DownloadAndApplyCallback downloadAndApplyCallbackOrNop(@Nullable DownloadAndApplyCallback callback)
    {
        return callback != null ? callback : DownloadAndApplyCallback.NOP;
    }

    VtoApplier()
    {
    }

    /**
     * Create a {@link VtoApplier} for a given {@link ApplierTarget}.
     * <br><br>
     * The creation of {@link VtoApplier} will be executed on background thread and the callback will happen on Android main thread.
     * @param applierTarget the instance of {@link ApplierTarget}. Must be non null.
     * @param callback must be non null
     */
    public static void create(@Nonnull ApplierTarget applierTarget, @Nonnull CreateCallback callback)
    {
        // Both checks throw on the caller's thread before anything is scheduled. A null argument
        // never turns into an onFailure call.
        Objects.requireNonNull(applierTarget, "applierTarget can't be null");
        Objects.requireNonNull(callback, "createCallback can't be null");
        // An exception thrown inside this lambda is routed to callback.onFailure by the
        // ConsumerSingleObserver below, rather than thrown to the caller.
        Single.fromCallable(() -> {
            // When makeup is disabled in ModuleConfig, every target falls through to the
            // IllegalArgumentException, including MakeupCam and PhotoMakeup.
            if (ModuleConfig.supportMakeup)
            {
                // Only these two target types are recognised. Any other ApplierTarget
                // implementation is reported as a failure.
                if (applierTarget instanceof MakeupCam)
                    return new MakeupCamApplier((MakeupCam)applierTarget);
                else if (applierTarget instanceof PhotoMakeup)
                    return new PhotoMakeupApplier((PhotoMakeup)applierTarget);
            }
            throw new IllegalArgumentException("Unknown instance of applier target.");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(callback::onSuccess, callback::onFailure));
    }

    /**
     * Set a callback to be notified whenever a {@link FunStickerActionHint} has been triggered.
     *
     * @param callback the callback to be notified, this method use NOP as default implementation
     */
    public void setFunStickerActionHintCallback(@Nullable FunStickerActionHintCallback callback)
    {
        // Null resets the field to NOP, so the field is never null and appliers can pass it on
        // without checking.
        this.actionHintCallback = callback != null ? callback : FunStickerActionHintCallback.NOP;
    }

    /**
     * Download and apply look by using {@link LookSetting}.
     *
     * @param lookSetting must be non null
     * @param downloadAndApplyCallback the callback. Can be null.
     * @return the instance of {@link Cancelable} which allow you cancel the task.
     */
    public abstract Cancelable apply(@Nonnull LookSetting lookSetting, @Nullable DownloadAndApplyCallback downloadAndApplyCallback);

    /**
     * Apply effects by using {@link EffectId} and {@link ReshapeEffectId}
     * <br><br>
     * Use the effect ids information from {@link #getEffectIds(EffectIdCallback)} or {@link #getReshapeEffectIds(ReshapeEffectIdCallback)}.
     *
     * @param effectIdList the list of {@link EffectId} for applying. Can be null.
     * @param reshapeEffectIdList the list of {@link ReshapeEffectId}.
     * @param merge true for merge effects, false for start fresh.
     * @param applyCallback the callback. Can be null.
     */
    public abstract void applyEffectIds(@Nullable List<EffectId> effectIdList , @Nullable List<ReshapeEffectId> reshapeEffectIdList, boolean merge, @Nullable ApplyCallback applyCallback);

    /**
     * Clear the given effect.
     *
     * @param effect the effect to clear
     * @param applyCallback the callback. Can be null.
     */
    public abstract void clearEffect(@Nonnull PerfectEffect effect, @Nullable ApplyCallback applyCallback);

    /**
     * Sets lipstick mixing color transition.
     * <p>
     * Note: currently not supported by {@link PhotoMakeup}
     * @param startColor lipstick mixing color transition start color
     * @param endColor lipstick mixing color transition end color
     */
    public abstract void setLipstickTransition(int startColor, int endColor);

    /**
     * Clear all effects and restore to initial state.
     * @param applyCallback the callback. Can be null.
     */
    public abstract void clearAllEffects(@Nullable ApplyCallback applyCallback);

    /**
     * Get the current effect ids in the state.
     * <br><br>
     * For example: If the current state contains Lashes and Lipstick, the callback will give you the effect ids information of Lashes and Lipstick.
     * Use the effect ids information to control effect directly by {@link #applyEffectIds(List, List, boolean, ApplyCallback)}.
     * @param callback must be non null
     * @see ApplierTarget
     */
    public abstract void getEffectIds(@Nonnull EffectIdCallback callback);

    /**
     * Get the current reshape effects ids in the state.
     * <br><br>
     * For example: If the current state contains ReshapeLips and LipsHeight, the callback will give you the reshape effect ids information of ReshapeLips and LipsHeight.
     * @param callback must be non null
     */
    public abstract void getReshapeEffectIds(@Nonnull ReshapeEffectIdCallback callback);

    /**
     * Get all current makeup color product ids.
     * @param callback must be non null
     */
    public abstract void getProductIds(@Nonnull ProductIdCallback callback);

    /**
     * Get the current intensity of all effects in the state.
     * <br><br>
     * For example: If the current state contains Lashes and Lipstick,
     * the callback will give you the intensites of Lashes and Lipstick.
     * @param callback must be non null
     */
    public abstract void getIntensities(@Nonnull IntensitiesCallback callback);

    /**
     * Get the current intensity of all reshape effects in the state.
     * <br><br>
     * For example: If the current state contains ReshapeLips and LipsHeight,
     * the callback will give you the intensites of ReshapeLips and LipsHeight.
     * @param callback must be non null
     */
    public abstract void getReshapeIntensities(@Nonnull ReshapeIntensitiesCallback callback);

    /**
     * Set the intensities of the given effects.
     * @param intensities what how strong about the effects.
     * @param applyCallback the callback. Can be null.
     */
    public abstract void setIntensities(@Nonnull Map<PerfectEffect, int[]> intensities, @Nullable ApplyCallback applyCallback);

    /**
     * Set the intensities of the given reshape effect.
     * @param intensities what how strong about the effect.
     * @param applyCallback the callback. Can be null.
     */
    public abstract void setReshapeIntensities(@Nonnull Map<ReshapeEffect, Integer> intensities, @Nullable ApplyCallback applyCallback);

    /**
     * Get the video source for MakeupCam.
     * @return the video source, or null if there is no video capture source.
     */
    public abstract @Nullable Object getMakeupVideoSource();

    public abstract Cancelable apply(@Nonnull List<VtoSetting> vtoSettings, @Nullable EffectConfig effectConfig, @Nonnull ApplyCallback applyCallback);

    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback
    {
        void onSuccess(@Nonnull List<EffectId> effectIdList);

        void onFailure(@Nonnull Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback
    {
        void onSuccess(@Nonnull List<ProductId> productIdList);

        void onFailure(@Nonnull Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReshapeEffectIdCallback
    {
        void onSuccess(@Nonnull List<ReshapeEffectId> reshapeEffectIdList);

        void onFailure(@Nonnull Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback
    {
        void onSuccess(@Nonnull Map<PerfectEffect, int[]> intensities);

        void onFailure(@Nonnull Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReshapeIntensitiesCallback
    {
        void onSuccess(@Nonnull Map<ReshapeEffect, Integer> intensities);

        void onFailure(@Nonnull Throwable error);
    }
}
