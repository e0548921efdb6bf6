/*
 * Forwards each public watch try-on call to an inner HandVtoApplierImpl built for the WATCH
 * effect. Apply-style calls get a null callback replaced with ApplyCallback.NOP first. The inner
 * applier calls back into this class's hooks: release check, optional state validation, rendering
 * of ApplyParams, and clear-all rendering. Subclasses supply these hooks for a live camera or a
 * photo target. createHandParameter turns the first usable watch VtoSetting into ApplyParams,
 * using the SKU's database row and its accessory pattern mask.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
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

abstract class WatchVtoApplierImpl extends WatchVtoApplier {
  /**
   * Built once in the constructor and never replaced; its overridden hooks route back to this
   * outer instance.
   */
  private final HandVtoApplierImpl vtoApplier;

  WatchVtoApplierImpl(String TAG, CompositeDisposable taskDisposables, ClflurryLiveEvent.Source source) {
    this.vtoApplier =
        new HandVtoApplierImpl(TAG, taskDisposables, PerfectEffect.WATCH, source) {
          @Override
          final ListenableFuture<Bitmap> renderDefaultBitmap() {
            // Rendering the default bitmap clears all effects, so the default view is the target
            // with no effect drawn.
            return WatchVtoApplierImpl.this.clearAllEffectsFuture();
          }

          @Override
          final ApplyParams createHandParameter(List<VtoSetting> vtoSettingList) {
            ApplyParams applyParams = null;
            // Settings are scanned in list order, and the first one that passes both checks wins.
            // For [lipstick, watchA, watchB], watchA is used and watchB is ignored.
            for (VtoSetting setting : vtoSettingList) {
              SkuBeautyMode.FeatureType featureType =
                  SkuTemplateUtils.parseFeatureType(ApplyEffectUtility.findSku(setting).getFeatureType());

              if (featureType != SkuBeautyMode.FeatureType.WATCH) {
                continue;
              }

              // A watch setting whose skuGuid has no row in the readable database is skipped
              // instead of failing the whole call.
              Optional<SkuItem> skuItemOptional = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), setting.skuGuid);
              if (!skuItemOptional.isPresent()) {
                continue;
              }

              SkuItem skuItem = skuItemOptional.get();

              // Only the first mask of the SKU's accessory pattern is read; it supplies the OBB
              // path, distance ratio and rigid-body flag.
              YMKPrimitiveData.Mask mask =
                  TemplateUtils.getMasks(skuItem.getAccessoryPatternGuid()).get(0);
              applyParams = ApplyParams.builder(PerfectEffect.WATCH, setting.productGuid, setting.skuGuid)
                  .obbPath(mask.getObbPath())
                  .objectDistanceRatio(TemplateConsts.parseFloatOrDefault(mask.getObjectDistanceRatio(), 0.0F))
                  .rigidBody(mask.isRigidBody())
                  .build();
              break;
            }
            // Reached when the list is empty or no setting is both a watch SKU and present in the
            // database.
            if (applyParams == null) {
              throw new IllegalStateException("No valid watch VtoSetting");
            }
            return applyParams;
          }

          @Override
          final void checkState() {
            WatchVtoApplierImpl.this.checkNotReleased();
          }

          @Override
          final EffectId toEffectId(ApplyParams handApplyParams) {
            // The EffectId copies the product and SKU guids from the params and also carries the
            // params themselves.
            return EffectId.newBuilder(PerfectEffect.WATCH)
                .setProductGuid(handApplyParams.productGuid)
                .setSkuGuid(handApplyParams.skuGuid)
                .setParameter(handApplyParams)
                .build();
          }

          @Override
          final void checkInitialized() {
            // Forwards to validateState, which does nothing unless a subclass overrides it, as the
            // photo-target applier does.
            WatchVtoApplierImpl.this.validateState();
          }

          @Override
          final ListenableFuture<Bitmap> renderHandParameter(ApplyParams handApplyParams) {
            return WatchVtoApplierImpl.this.renderEffect(handApplyParams);
          }
        };
  }

  abstract void checkNotReleased();

  abstract ListenableFuture<Bitmap> clearAllEffectsFuture();

  abstract ListenableFuture<Bitmap> renderEffect(ApplyParams applyParams);

  /**
   * Defaults to a no-op, so checkInitialized passes for subclasses that do not override this.
   */
  void validateState() {

  }

  /**
   * apply, applyEffectIds and clearAllEffects pass their callbacks through here, so the delegate
   * never receives a null ApplyCallback.
   */
  private static ApplyCallback nonNullApplyCallback(ApplyCallback applyCallback) {
    if (applyCallback != null) {
      return applyCallback;
    }
    return ApplyCallback.NOP;
  }

  @Override
  public Cancelable apply(List<VtoSetting> vtoSettingList, ApplyCallback cb) {
    return vtoApplier.apply(vtoSettingList, nonNullApplyCallback(cb));
  }

  @Override
  public void applyEffectIds(List<EffectId> effectIds, ApplyCallback cb) {
    vtoApplier.applyEffectIds(effectIds, nonNullApplyCallback(cb));
  }

  @Override
  public void clearAllEffects(ApplyCallback cb) {
    vtoApplier.clearAllEffects(nonNullApplyCallback(cb));
  }

  @Override
  public void getEffectIds(EffectIdCallback effectIdCallback) {
    // Unlike the apply methods, this passes the callback through as given, without substituting a
    // default for null.
    vtoApplier.getEffectIds(effectIdCallback);
  }

  @Override
  public void getProductIds(ProductIdCallback cb) {
    vtoApplier.getProductIds(cb);
  }
}
