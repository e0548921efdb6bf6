/*
 * An abstract adapter that implements the public bracelet applier by forwarding every public call
 * to a private HandVtoApplierImpl built in the constructor. Subclasses supply renderWrist,
 * checkNotReleased and clearEffects, and may override validate; the inner applier's hooks call
 * these, so rendering a default bitmap clears effects, its initialization check runs validate and
 * its state check runs checkNotReleased. An apply request is turned into ApplyParams by
 * createHandParameter, drawn by renderHandParameter, and recorded through toEffectId.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.utility.ApplyParams;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Renders bracelet makeup through a {@link HandVtoApplierImpl}.
 */
abstract class BraceletVtoApplierImpl extends BraceletVtoApplier {

  /**
   * The only state of this class, created once per instance and used by every public method.
   */
  private final HandVtoApplierImpl handVtoApplier;

  abstract ListenableFuture<Bitmap> renderWrist(@NonNull ApplyParams applyParams);

  abstract void checkNotReleased();

  abstract ListenableFuture<Bitmap> clearEffects();

  BraceletVtoApplierImpl(@NonNull String tag, @NonNull CompositeDisposable taskDisposables, ClflurryLiveEvent.Source source) {
    handVtoApplier = new HandVtoApplierImpl(tag, taskDisposables, PerfectEffect.BRACELET, source) {
      @Override
      ListenableFuture<Bitmap> renderDefaultBitmap() {
        return clearEffects();
      }

      @Override
      void checkInitialized() {
        validate();
      }

      @Override
      ApplyParams createHandParameter(@NonNull List<VtoSetting> settingList) {
        ApplyParams handParameter = null;

        // The first bracelet setting with a stored SKU item is used.
        for (VtoSetting vtoSetting : settingList) {
          // Each setting's SKU is looked up, and settings whose feature type is not BRACELET are
          // skipped.
          final Sku skuId = ApplyEffectUtility.findSku(vtoSetting);
          final SkuBeautyMode.FeatureType skuSubType = SkuTemplateUtils.parseFeatureType(skuId.getFeatureType());
          if (skuSubType != SkuBeautyMode.FeatureType.BRACELET) {
            continue;
          }
          // A bracelet setting whose SKU GUID has no stored item is also skipped, and the loop
          // moves on to the next setting.
          final Optional optionalSkuItem = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), vtoSetting.skuGuid);
          if (optionalSkuItem.isPresent()) {
            final List<YMKPrimitiveData.Mask> maskList = TemplateUtils.getMasks(((SkuItem) optionalSkuItem.get()).getAccessoryPatternGuid());
            // Only the first mask of the accessory pattern is used, so the pattern needs at least
            // one mask.
            final YMKPrimitiveData.Mask m = maskList.get(0);

            // The mask's object distance ratio is parsed with 0.0f as the default value, and its
            // object path and rigid-body flag are copied as they are.
            handParameter = ApplyParams.builder(PerfectEffect.BRACELET, vtoSetting.productGuid, vtoSetting.skuGuid)
                .obbPath(m.getObbPath())
                .objectDistanceRatio(TemplateConsts.parseFloatOrDefault(m.getObjectDistanceRatio(), 0.0f))
                .rigidBody(m.isRigidBody())
                .build();
            break;
          }
        }

        // Reached when the list is empty or no bracelet setting had a stored SKU item.
        if (handParameter == null) {
          throw new IllegalStateException("No valid bracelet VtoSetting");
        }
        return handParameter;
      }

      @Override
      ListenableFuture<Bitmap> renderHandParameter(@NonNull ApplyParams handParameter) {
        return renderWrist(handParameter);
      }

      @Override
      void checkState() {
        checkNotReleased();
      }

      // The id stores the product GUID, the SKU GUID and the whole ApplyParams that were rendered.
      @Override
      EffectId toEffectId(@NonNull ApplyParams applyParams) {
        return EffectId.newBuilder(PerfectEffect.BRACELET)
            .setProductGuid(applyParams.productGuid)
            .setSkuGuid(applyParams.skuGuid)
            .setParameter(applyParams)
            .build();
      }
    };
  }

  /**
   * Subclasses may override this hook, as the photo target does, and it is reached through the
   * inner applier's checkInitialized.
   */
  void validate() {
    // no op by default
  }

  /**
   * @return A non-null {@link ApplyCallback} object.
   */
  @NonNull
  private static ApplyCallback nonNullCallback(@Nullable ApplyCallback callback) {
    // Callers may pass null despite the annotation, and NOP is used in its place so the inner
    // applier always gets a callback.
    if (callback != null) {
      return callback;
    } else {
      return ApplyCallback.NOP;
    }
  }

  @Override
  public Cancelable apply(@NonNull List<VtoSetting> settingList, @NonNull ApplyCallback applyCallback) {
    return handVtoApplier.apply(settingList, nonNullCallback(applyCallback));
  }

  @Override
  public void applyEffectIds(@NonNull List<EffectId> effectIds, @NonNull ApplyCallback applyCallback) {
    handVtoApplier.applyEffectIds(effectIds, nonNullCallback(applyCallback));
  }

  @Override
  public void clearAllEffects(@NonNull ApplyCallback applyCallback) {
    handVtoApplier.clearAllEffects(nonNullCallback(applyCallback));
  }

  @Override
  public void getEffectIds(@NonNull EffectIdCallback callback) {
    // Unlike the apply methods, the callback is passed on unchanged, with no null replacement.
    handVtoApplier.getEffectIds(callback);
  }

  @Override
  public void getProductIds(@NonNull ProductIdCallback callback) {
    handVtoApplier.getProductIds(callback);
  }
}
