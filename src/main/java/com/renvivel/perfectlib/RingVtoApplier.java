package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.perfectlib.ph.utility.ApplyParams;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

/**
 * Applies ring effects to a hand target.
 * <pre>
 * 1. Create a HandApplierTarget, either a {@link HandCam} or a {@link PhotoHandAr}.
 * 2. Convert it to a RingVtoApplier by {@link #create(HandApplierTarget, CreateCallback)}.
 * 3. Call {@link #apply(List, ApplyCallback)} to do the Ring VTO.
 * </pre>
 */
@Keep
@KeepPublicClassMembers
public abstract class RingVtoApplier {
    /**
     * Package-private so only classes in this package, such as RingVtoApplierImpl, can subclass
     * it.
     */
    RingVtoApplier() {
    }
    /**
     * Sent once after a target is converted successfully, as a create event for the ring
     * functionality.
     */
    static void logRingFunctionality() {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.RING).send();
    }

    /**
     * Both arguments are checked on the calling thread, so a null throws there instead of reaching
     * the callback. The rest runs off the main thread and the callback is invoked on the Android
     * main thread.
     */
    public static void create(final HandApplierTarget handApplierTarget, final CreateCallback createCallback) {
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        Single
                .fromCallable(() -> {
                    // When hand support is off, every target falls through to the
                    // IllegalArgumentException below.
                    if (ModuleConfig.supportHand) {
                        // COV1 IGNORE BRANCH
                        if (handApplierTarget instanceof HandCam) {
                            // The license is read when the work runs, not when create is called. A
                            // missing license reaches onFailure as an
                            // UnsupportedOperationException.
                            if (PerfectLib.handFunctionalities.isRingLiveEnabled) {
                                final HandCam cam = (HandCam) handApplierTarget;
                                // Ring functionality is enabled on the camera before the applier
                                // that renders through its engine is built.
                                cam.enableFunctionality(Functionality.RING);
                                // The applier shares the camera's task disposables, so its pending
                                // work ends with the camera's tasks.
                                final RingVtoApplierImpl ringVtoApplier = new RingVtoApplierImpl("RingVtoApplierHandCam", cam.taskDisposables, ClflurryLiveEvent.Source.LIVE_CAM) {
                                    @Override
                                    ListenableFuture<Bitmap> renderRing(ApplyParams applyParams) {
                                        // Both anchor ratios come from the SKU mask and default to
                                        // 0 when absent.
                                        return cam.handEngineCtrl.applyRing(cam.loadRing3dObject(applyParams.obbPath), applyParams.anchorRightTop, applyParams.anchorRightBottom);
                                    }

                                    @Override
                                    void checkNotReleased() {
                                        // Every state check is routed to the camera, so use after
                                        // the camera is released fails there.
                                        cam.assertNotReleased();
                                    }

                                    /* COV1 IGNORE METHOD */
                                    @Override
                                    ListenableFuture<Bitmap> clearEngineEffects() {
                                        return cam.handEngineCtrl.clearAllEffects();
                                    }
                                };
                                /* COV1 IGNORE METHODS */
                                cam.onPictureTakenListener = new HandCam.OnPictureTakenListener() {
                                };
                                return ringVtoApplier;
                            } else {
                                throw new UnsupportedOperationException("Doesn't have a valid license.");
                            }
                        }
                        // Only reached for targets that are not a HandCam, because the HandCam
                        // branch always returns or throws.
                        if (handApplierTarget instanceof PhotoHandAr) {
                            if (PerfectLib.handFunctionalities.isRingPhotoEnabled) {
                                final PhotoHandAr ar = ((PhotoHandAr) handApplierTarget);
                                ar.enableFunctionality(Functionality.RING);
                                // Unlike the camera variant, this one also overrides
                                // validateState, so the photo target's own state is checked before
                                // initialization.
                                return new RingVtoApplierImpl("RingVtoApplierPhotoHandAr", ar.taskDisposables, ClflurryLiveEvent.Source.PHOTO_EDITING) {
                                    @Override
                                    ListenableFuture<Bitmap> renderRing(ApplyParams applyParams) {
                                        return ar.handEngineCtrl.applyRing(ar.loadRing3dObject(applyParams.obbPath), applyParams.anchorRightTop, applyParams.anchorRightBottom);
                                    }

                                    @Override
                                    void checkNotReleased() {
                                        ar.assertNotReleased();
                                    }

                                    /* COV1 IGNORE METHOD */
                                    @Override
                                    ListenableFuture<Bitmap> clearEngineEffects() {
                                        return ar.handEngineCtrl.clearAllEffects();
                                    }

                                    @Override
                                    void validateState() {
                                        ar.validateState();
                                    }
                                };
                            } else {
                                throw new UnsupportedOperationException("Doesn't have a valid license.");
                            }
                        }
                    }
                    // COV1_BEGIN IGNORE STATEMENT
                    throw new IllegalArgumentException("Unknown instance of applier target.");
                    // COV1_END IGNORE STATEMENT
                })
                .subscribeOn(Schedulers.io())
                .doOnSuccess(t -> logRingFunctionality())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(ringVtoApplier -> createCallback.onSuccess(ringVtoApplier), throwable -> createCallback.onFailure(throwable)));
    }

    // COV_BEGIN IGNORE NON_PUBLIC_API
    public abstract void applyEffectIds(List<EffectId> effectIds, ApplyCallback applyCallback);

    /**
     * Clears every ring effect. A null callback is replaced by ApplyCallback.NOP in the
     * implementation.
     */
    public abstract void clearAllEffects(ApplyCallback applyCallback);
    // COV_END IGNORE NON_PUBLIC_API

    /**
     * Apply a list of VTO settings to current engine instance.
     *
     * @param settings       a list of VTO settings.
     * @param applyCallback  the callback to receive the result status.
     * @return a Cancelable for the applying process.
     */
    public abstract Cancelable apply(List<VtoSetting> settings, ApplyCallback applyCallback);

    /**
     * Returns the product ids of the applied effects.
     *
     * @param productIdCallback  the callback to receive the result status.
     */
    public abstract void getProductIds(ProductIdCallback productIdCallback);

    /**
     * Returns the effect ids that are currently applied.
     *
     * @param effectIdCallback  the callback to receive the result status.
     */
    public abstract void getEffectIds(EffectIdCallback effectIdCallback);

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onSuccess(RingVtoApplier ringVtoApplier);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback {
        /**
         * Shared no-op callback used where a caller passes null, so results can be dropped without
         * null checks.
         */
        ApplyCallback NOP = new ApplyCallback() {
            @Override
            public void onSuccess(Bitmap result) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        };

        @Override
        void onSuccess(Bitmap bitmap);

        @Override
        void onFailure(Throwable error);
    }

    /**
     * To get the effect ids that are applied.
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback {
        /**
         * Called when {@link #getEffectIds(EffectIdCallback)} completed.
         * @param effectIds the current applied EffectIds.
         */
        @Override
        void onSuccess(List<EffectId> effectIds);

        /**
         * Called when there is an error occurred.
         *
         * @param error what error it is.
         */
        @Override
        void onFailure(Throwable error);
    }

    /**
     * To get the product ids info depended on current applied effects.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback {
        /**
         * Called when {@link #getProductIds(ProductIdCallback)} completed.
         * @param productIds the product ids which are correlative with current applied effects.
         */
        @Override
        void onSuccess(List<ProductId> productIds);

        /**
         * Called when there is an error occurred.
         *
         * @param error what error it is.
         */
        @Override
        void onFailure(Throwable error);
    }
}
