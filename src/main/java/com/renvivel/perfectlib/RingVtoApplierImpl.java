/*
 * Adapts a ring try-on onto the shared hand try-on flow by building a HandVtoApplierImpl delegate
 * in the constructor and forwarding every public call to it. The delegate's hooks call back into
 * the abstract methods here, so each concrete subclass decides how its own target renders a ring,
 * checks release and clears effects. Apply-style calls swap a null callback for a no-op one before
 * forwarding.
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

abstract class RingVtoApplierImpl extends RingVtoApplier {
    /**
     * Delegate that runs the shared hand flow; it is set once in the constructor and every public
     * method below forwards to it.
     */
    private final HandVtoApplierImpl handVtoApplier;

    RingVtoApplierImpl(
            final String tag,
            final CompositeDisposable taskDisposables,
            final ClflurryLiveEvent.Source pointType) {
        // The overrides below route the delegate's hooks to this object's abstract methods, so
        // rendering and state checks go through the subclass's target.
        handVtoApplier = new HandVtoApplierImpl(tag, taskDisposables, PerfectEffect.RING, pointType) {
            @Override
            ListenableFuture<Bitmap> renderDefaultBitmap() {
                // The default bitmap comes from clearing all engine effects.
                return clearEngineEffects();
            }

            @Override
            void checkInitialized() {
                // Routes the delegate's initialization check to validateState, which does nothing
                // unless a subclass overrides it.
                validateState();
            }

            @Override
            ApplyParams createHandParameter(List<VtoSetting> settings) {
                ApplyParams applyParams = null;

                // Only the first setting that is a ring and whose sku is found in the database is
                // used. For example, given lipstick, ring A (not stored), ring B, the result is
                // built from ring B.
                for (VtoSetting setting : settings) {
                    SkuBeautyMode.FeatureType type = SkuTemplateUtils.parseFeatureType(ApplyEffectUtility.findSku(setting).getFeatureType());

                    if (type != SkuBeautyMode.FeatureType.RING) {
                        continue;
                    }

                    final Optional<SkuItem> skuItemOpt = SkuItemDao.findByGuid(YMKDatabase.getReadableDb(), setting.skuGuid);
                    if (skuItemOpt.isPresent()) {
                        final SkuItem skuItem = skuItemOpt.get();
                        // Only the first mask of the accessory pattern is read; its anchor ratios
                        // fall back to 0.0f as the parse default.
                        final YMKPrimitiveData.Mask mask = TemplateUtils.getMasks(skuItem.getAccessoryPatternGuid()).get(0);
                        applyParams = ApplyParams
                                .builder(PerfectEffect.RING, setting.productGuid, setting.skuGuid)
                                .obbPath(mask.getObbPath())
                                .anchorRightTop(TemplateConsts.parseFloatOrDefault(mask.getObjectDistanceRatioBack(), 0.0f))
                                .anchorRightBottom(TemplateConsts.parseFloatOrDefault(mask.getObjectDistanceRatioPalm(), 0.0f))
                                .build();
                        break;
                    }
                }

                // Reached for an empty list, a list with no ring settings, or ring settings whose
                // skus are all missing from the database.
                if (applyParams == null) {
                    throw new IllegalStateException("No valid ring VtoSetting");
                }

                return applyParams;
            }

            @Override
            ListenableFuture<Bitmap> renderHandParameter(ApplyParams applyParams) {
                return renderRing(applyParams);
            }

            @Override
            void checkState() {
                checkNotReleased();
            }

            @Override
            EffectId toEffectId(final ApplyParams param) {
                // The effect id keeps the whole ApplyParams as its parameter, alongside the
                // product and sku guids.
                return EffectId.newBuilder(PerfectEffect.RING)
                        .setProductGuid(param.productGuid)
                        .setSkuGuid(param.skuGuid)
                        .setParameter(param)
                        .build();
            }
        };
    }

    abstract ListenableFuture<Bitmap> renderRing(ApplyParams applyParams);

    /* COV1 IGNORE METHOD */
    abstract void checkNotReleased();

    /* COV1 IGNORE METHOD */
    abstract ListenableFuture<Bitmap> clearEngineEffects();

    /**
     * Does nothing by default, so the initialization check passes unless a subclass adds its own
     * check.
     */
    void validateState() {
    }

    private static ApplyCallback orNopCallback(ApplyCallback callback) {
        // A null callback becomes NOP, so results are dropped instead of being sent to null.
        return callback != null ? callback : ApplyCallback.NOP;
    }

    @Override
    public Cancelable apply(List<VtoSetting> settings, ApplyCallback applyCallback) {
        return handVtoApplier.apply(settings, orNopCallback(applyCallback));
    }

    @Override
    public void applyEffectIds(List<EffectId> effectIds, ApplyCallback applyCallback) {
        handVtoApplier.applyEffectIds(effectIds, orNopCallback(applyCallback));
    }

    @Override
    public void clearAllEffects(ApplyCallback applyCallback) {
        handVtoApplier.clearAllEffects(orNopCallback(applyCallback));
    }

    @Override
    public void getEffectIds(EffectIdCallback effectIdCallback) {
        // Unlike the apply calls, id callbacks are passed through unchanged, with no no-op
        // substitution.
        handVtoApplier.getEffectIds(effectIdCallback);
    }

    @Override
    public void getProductIds(ProductIdCallback productIdCallback) {
        handVtoApplier.getProductIds(productIdCallback);
    }
}
