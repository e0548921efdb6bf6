package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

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
 * Renders bracelet makeup on a {@link HandCam} or a {@link PhotoHandAr}.
 */
@Keep
@KeepPublicClassMembers
public abstract class BraceletVtoApplier {

  /**
   * Sends the create-functionality event tagged with the BRACELET functionality.
   */
  static void reportBraceletFunctionality() {
    new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.BRACELET).send();
  }

  /**
   * Creates a BraceletVtoApplier with a HandApplierTarget.
   * The result of the creation will be notified to the associated callback.
   * A target that is neither a {@link HandCam} nor a {@link PhotoHandAr}, or a missing license,
   * is reported through {@link CreateCallback#onFailure(Throwable)}.
   *
   * @param handApplierTarget A {@link HandCam} or a {@link PhotoHandAr}.
   * @param callback          A callback which notifies the creation result.
   * @throws NullPointerException if handApplierTarget or callback is null.
   */
  public static void create(@NonNull final HandApplierTarget handApplierTarget, @NonNull final CreateCallback callback) {
    // These null checks run on the caller's thread, so null arguments throw here rather than
    // reaching onFailure.
    Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
    Objects.requireNonNull(callback, "createCallback can't be null");

    // Every exception thrown in this lambda, including the license and unknown-target ones, is
    // passed to callback.onFailure instead of being thrown to the caller.
    Single.fromCallable(() -> {
      // When hand support is off, both target kinds fall through to the IllegalArgumentException
      // at the end.
      if (ModuleConfig.supportHand) {
        if (handApplierTarget instanceof HandCam) {
          // The license is checked before enableFunctionality, so an unlicensed HandCam is left
          // unchanged.
          if (!PerfectLib.handFunctionalities.isBraceletLiveEnabled) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
          }
          final HandCam handCam = (HandCam) handApplierTarget;
          handCam.enableFunctionality(Functionality.BRACELET);
          // Tag and source differ per target kind; the camera's own taskDisposables are handed to
          // the applier.
          final BraceletVtoApplierImpl braceletVtoApplier = new BraceletVtoApplierImpl(
              "BraceletVtoApplierHandCam", handCam.taskDisposables,
              /*source=*/ClflurryLiveEvent.Source.LIVE_CAM) {
            @Override
            ListenableFuture<Bitmap> renderWrist(@NonNull ApplyParams applyParams) {
              // The object path, distance ratio and rigid-body flag come from the ApplyParams built from the
              // SKU's first mask.
              return handCam.handEngineCtrl.applyWrist(
                  handCam.loadWrist3dObject(applyParams.obbPath, false),
                  applyParams.objectDistanceRatio,
                  applyParams.rigidBody);
            }

            @Override
            void checkNotReleased() {
              handCam.assertNotReleased();
            }

            @Override
            ListenableFuture<Bitmap> clearEffects() {
              return handCam.handEngineCtrl.clearAllEffects();
            }
          };
          // The new applier's picture-taken listener replaces any listener set earlier.
          handCam.onPictureTakenListener = new HandCam.OnPictureTakenListener() {
          };

          return braceletVtoApplier;
        } else if (handApplierTarget instanceof PhotoHandAr) {
          if (!PerfectLib.handFunctionalities.isBraceletPhotoEnabled) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
          }
          final PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;
          photoHandAr.enableFunctionality(Functionality.BRACELET);
          // PhotoHandAr gets no picture listener, and it is the only target that overrides
          // validate().
          return new BraceletVtoApplierImpl(
              "BraceletVtoApplierPhotoHandAr", photoHandAr.taskDisposables,
              /*source=*/ClflurryLiveEvent.Source.PHOTO_EDITING) {
            @Override
            ListenableFuture<Bitmap> renderWrist(@NonNull ApplyParams applyParams) {
              return photoHandAr.handEngineCtrl.applyWrist(
                  photoHandAr.loadWrist3dObject(applyParams.obbPath, false),
                  applyParams.objectDistanceRatio,
                  applyParams.rigidBody);
            }

            @Override
            void checkNotReleased() {
              photoHandAr.assertNotReleased();
            }

            @Override
            ListenableFuture<Bitmap> clearEffects() {
              return photoHandAr.handEngineCtrl.clearAllEffects();
            }

            @Override
            void validate() {
              // Reached through checkInitialized() of the wrapped HandVtoApplierImpl; for HandCam
              // appliers that hook does nothing.
              photoHandAr.validateState();
            }
          };
        }
      }
      // Reached for any other target type, and for every target when ModuleConfig.supportHand is
      // false.
      throw new IllegalArgumentException("Unknown instance of applier target.");
    })
        .subscribeOn(Schedulers.io())
        .doOnSuccess(braceletVtoApplier -> reportBraceletFunctionality())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ConsumerSingleObserver<>(braceletVtoApplier -> callback.onSuccess((BraceletVtoApplier) braceletVtoApplier),
            throwable -> callback.onFailure(throwable)));
  }

  /**
   * Applies specified list of vto setting.
   *
   * @param settingList     List of vto setting which should be products combination.
   * @param applyCallback   Notified of the applying result. A null callback is replaced by a no-op callback.
   * @return A {@link Cancelable} object associated to this asynchronous operation. Please use {@link Cancelable#cancel()} to cancel this operation.
   */
  public abstract Cancelable apply(@NonNull List<VtoSetting> settingList, @NonNull ApplyCallback applyCallback);

  /**
   * Applies specified list of EffectId.
   *
   * @param effectIds       List of effectId which should be products combination.
   * @param applyCallback   Notified of the applying result. A null callback is replaced by a no-op callback.
   */
  public abstract void applyEffectIds(@NonNull List<EffectId> effectIds, @NonNull ApplyCallback applyCallback);

  /**
   * Clears all effects for bracelet effect instance.
   *
   * @param applyCallback Notified of the result. A null callback is replaced by a no-op callback.
   */
  public abstract void clearAllEffects(@NonNull ApplyCallback applyCallback);

  /**
   * Get the list of {@link EffectId} whose effects are being rendered.
   *
   * @param callback The callbacks for execution of success or failure.
   */
  public abstract void getEffectIds(@NonNull EffectIdCallback callback);

  /**
   * Get the list of {@link ProductId} of rendered makeups.
   *
   * @param callback The callbacks for execution of success or failure.
   */
  public abstract void getProductIds(@NonNull ProductIdCallback callback);

  /**
   * Package-private, so only classes in this package can subclass the applier.
   */
  BraceletVtoApplier() {}

  @Keep
  @KeepPublicClassMembers
  public interface CreateCallback {
    /**
     * Run on main thread.
     */
    void onSuccess(@NonNull BraceletVtoApplier braceletVtoApplier);

    /**
     * Run on main thread.
     */
    void onFailure(@NonNull Throwable error);
  }

  /**
   * Callback for rendering finished.
   */
  @Keep
  @KeepPublicClassMembers
  public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback {
    /**
     * Shared no-op used in place of a null ApplyCallback.
     */
    ApplyCallback NOP = new ApplyCallback() {
      @Override
      public void onSuccess(@NonNull Bitmap bitmap) {
        // no op
      }

      @Override
      public void onFailure(@NonNull Throwable error) {
        // no op
      }
    };

    @Override
    void onSuccess(@NonNull Bitmap bitmap);

    @Override
    void onFailure(@NonNull Throwable error);
  }

  /**
   * Callback for the list of rendered effect IDs.
   */
  @Keep
  @KeepPublicClassMembers
  public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback {
    @Override
    void onSuccess(@NonNull List<EffectId> effectIds);

    @Override
    void onFailure(@NonNull Throwable error);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback {
    @Override
    void onSuccess(@NonNull List<ProductId> productIds);

    @Override
    void onFailure(@NonNull Throwable error);
  }
}
