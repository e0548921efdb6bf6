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
import java.util.concurrent.Callable;

/**
 * An applier for watch virtual try on.
 */
@Keep
@KeepPublicClassMembers
public abstract class WatchVtoApplier {
  /**
   * Sent only after the applier was built successfully, since it runs on the success value of the
   * chain.
   */
  private static void reportWatchFunctionality() {
    new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.WATCH).send();
  }

  /**
   * Create an applier for the given application target.
   */
  public static void create(HandApplierTarget handApplierTarget, CreateCallback createCallback) {
    // Null arguments fail here, synchronously, before any background work is scheduled.
    Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
    Objects.requireNonNull(createCallback, "createCallback can't be null");

    // The target check, license check and applier construction run on a background scheduler; any
    // exception thrown here reaches createCallback.onFailure on the Android main thread instead of
    // propagating to the caller.
    Single.fromCallable((Callable<WatchVtoApplierImpl>) () -> {
      // Both branches check the license before enabling the watch functionality, so an unlicensed
      // target is never modified.
      if (ModuleConfig.supportHand) {
        if (handApplierTarget instanceof HandCam) {
          if (!PerfectLib.handFunctionalities.isWatchLiveEnabled) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
          }
          final HandCam cam = (HandCam) handApplierTarget;
          cam.enableFunctionality(Functionality.WATCH);
          WatchVtoApplierImpl o = new WatchVtoApplierImpl("WatchVtoApplierHandCam", cam.taskDisposables,
              ClflurryLiveEvent.Source.LIVE_CAM) {
            @Override
            ListenableFuture<Bitmap> renderEffect(ApplyParams applyParams) {
              return cam.handEngineCtrl.applyWrist(
                  cam.loadWrist3dObject(applyParams.obbPath, true),
                  applyParams.objectDistanceRatio,
                  applyParams.rigidBody);
            }

            @Override
            void checkNotReleased() {
              cam.assertNotReleased();
            }

            @Override
            ListenableFuture<Bitmap> clearAllEffectsFuture() {
              return cam.handEngineCtrl.clearAllEffects();
            }
          };
          // Only the camera path installs a picture-taken listener; it holds the new applier so
          // the camera can reach it after a capture.
          cam.onPictureTakenListener = WatchVtoApplier$$Lambda$5.create(o);
          return o;
        }
        if (handApplierTarget instanceof PhotoHandAr) {
          if (!PerfectLib.handFunctionalities.isWatchPhotoEnabled) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
          }
          final PhotoHandAr ar = (PhotoHandAr) handApplierTarget;
          ar.enableFunctionality(Functionality.WATCH);
          return new WatchVtoApplierImpl("WatchVtoApplierPhotoHandAr", ar.taskDisposables,
              ClflurryLiveEvent.Source.PHOTO_EDITING) {
            @Override
            ListenableFuture<Bitmap> renderEffect(ApplyParams applyParams) {
              return ar.handEngineCtrl.applyWrist(
                  ar.loadWrist3dObject(applyParams.obbPath, true),
                  applyParams.objectDistanceRatio,
                  applyParams.rigidBody);
            }

            @Override
            void checkNotReleased() {
              ar.assertNotReleased();
            }

            @Override
            ListenableFuture<Bitmap> clearAllEffectsFuture() {
              return ar.handEngineCtrl.clearAllEffects();
            }

            // Only the photo path forwards state validation; the camera path keeps the empty
            // default in WatchVtoApplierImpl.
            @Override
            void validateState() {
              ar.validateState();
            }
          };
        }
      }
      // Reached when hand support is off in the module config or the target is neither HandCam nor
      // PhotoHandAr.
      throw new IllegalArgumentException("Unknown instance of applier target.");
    }).subscribeOn(Schedulers.io())
        .doOnSuccess(n -> reportWatchFunctionality())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ConsumerSingleObserver<>(
            o -> createCallback.onSuccess(o),
            createCallback::onFailure));
  }


  /**
   * A callback to handle the creation success or failure.
   */
  @Keep
  @KeepPublicClassMembers
  public interface CreateCallback {
    /**
     * Implement this method to handle the creation success.
     */
    void onSuccess(WatchVtoApplier watchVtoApplier);

    /**
     * Implement this method to handle the creation failure.
     */
    void onFailure(Throwable throwable);
  }

  /**
   * A callback to handle applying success or failure.
   */
  @Keep
  @KeepPublicClassMembers
  public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback {
    /**
     * A callback that does nothing.
     */
    ApplyCallback NOP = new ApplyCallback() {
      @Override
      public final void onSuccess(Bitmap bitmap) {
      }

      @Override
      public final void onFailure(Throwable throwable) {
      }
    };

    /**
     * Implement this method to handle the apply success.
     */
    @Override
    void onSuccess(Bitmap bitmap);

    /**
     * Implement this method to handle the apply failure.
     */
    @Override
    void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback {
    @Override
    void onSuccess(List<EffectId> effectIds);

    @Override void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback {
    @Override
    void onSuccess(List<ProductId> productIds);

    @Override
    void onFailure(Throwable cause);
  }

  /**
   * Apply the effect defined by the vtoSettingList. This API is asynchronous by design,
   * please put any UI operation in callback if needed.
   */
  public abstract Cancelable apply(List<VtoSetting> vtoSettingList, ApplyCallback cb);

  /**
   * Apply the effect defined by a list of effect ids. This API is asynchronous by design,
   * please put any UI operation in callback if needed.
   */
  public abstract void applyEffectIds(List<EffectId> effectIds, ApplyCallback cb);

  /**
   * Clear all effects. This API is asynchronous by design, please put any UI operation in
   * callback if needed.
   */
  public abstract void clearAllEffects(ApplyCallback cb);

  /**
   * Get the latest effect ids vto applier currently applies.
   */
  abstract public void getEffectIds(EffectIdCallback cb);

  /**
   * Get the latest product ids vto applier currently applies.
   */
  abstract public void getProductIds(ProductIdCallback cb);

  /**
   * Package-private so that instances come only from create.
   */
  WatchVtoApplier() {
  }
}
