/*
 * Base for an applier that turns try-on settings or effect ids into one hand parameter, renders
 * it, and reports the result to a callback on the main thread. Each entry point must be called on
 * the main thread. It wraps its callback in a proxy, checks readiness, then runs its work with
 * RxJava on the apply scheduler, with a download stage first when SKUs may need fetching. Two
 * atomic sequence counters let a newer request make older work fail its check with
 * SkipCallbackException, which is logged but never passed to callbacks. The handParameter field
 * holds the last rendered parameter and is what the id queries read back. Subclasses supply
 * conversion, rendering and the two state checks.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.common.PfCommons;
import com.renvivel.common.concurrent.Threads;
import com.renvivel.common.guava.MoreFutures;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvent;
import com.renvivel.perfectlib.ph.clflurry.ClflurryLiveEvent;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.utility.ApplyParams;
import com.renvivel.thirdparty.com.google.common.base.Optional;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.Scheduler;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.CompositeDisposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

abstract class HandVtoApplierImpl {
  /**
   * Used as the log tag and as the prefix of both scheduler names.
   */
  final String name;
  final Configuration.ImageSource imageSource;
  /**
   * Owned by the caller; each subscription is added so that disposing the composite stops pending
   * result delivery.
   */
  private final CompositeDisposable disposables;
  final PerfectEffect effect;
  private final ClflurryLiveEvent.Source callbackConfig;
  /**
   * Set by renderBitmap after a successful render and set to null by clearAllEffects; getEffectIds
   * and getProductIds read it inside tasks on applyScheduler.
   */
  ApplyParams handParameter;

  private final Scheduler downloadScheduler;
  private final Scheduler applyScheduler;
  /**
   * Incremented only by apply() calls that take the download path; a download task whose captured
   * value no longer matches fails assertDownloadTaskSn.
   */
  private final AtomicInteger downloadTaskSn = new AtomicInteger();
  /**
   * Starts as the no-op instance so the first downloading apply() can call cancel() without a null
   * check.
   */
  private Cancelable currentCancelable = DownloadTaskCancelable.NOP_INSTANCE;
  /**
   * Incremented by applyEffectIds, apply and clearAllEffects but not by the two id queries, so
   * queries are never superseded.
   */
  private final AtomicInteger applyTaskSn = new AtomicInteger();

  HandVtoApplierImpl(String name,
                     CompositeDisposable disposables,
                     PerfectEffect effect,
                     ClflurryLiveEvent.Source callbackConfig) {
    // Read once here, so later changes to the configuration's image source are not seen by this
    // instance.
    imageSource = PerfectLib.configuration.imageSource;
    this.name = name;
    this.disposables = disposables;
    this.effect = effect;
    this.callbackConfig = callbackConfig;
    // Downloads and rendering use separate schedulers; the download chain in apply() hands its
    // result to applyScheduler with observeOn.
    downloadScheduler = MakeupCamInternal.createSerialScheduler(name + "#downloadTaskExecutor");
    applyScheduler = MakeupCamInternal.createSerialScheduler(name + "#applyTaskExecutor");
  }


  /**
   * Renders only the first effect id whose type is this applier's effect and whose parameter is an
   * ApplyParams; every other id is ignored.
   */
  final void applyEffectIds(final List<EffectId> effectIds, final ApplyCallback callback) {
    Threads.assertMainThread();
    checkState();
    Objects.requireNonNull(effectIds, "effectIds can't be null");

    final ApplyCallback safeCallback = Proxies.newProxy(ApplyCallback.class, callback);
    // ImmutableList.copyOf takes a snapshot on the main thread and rejects null elements, so later
    // edits to the caller's list cannot reach the background task.
    final ImmutableList<EffectId> copiedEffectIds = ImmutableList.copyOf(effectIds);

    try {
      // An initialization failure is not thrown; it is posted through PfCommons.post to the
      // callback's onFailure, and no task is started.
      checkInitialized();
    } catch (final Throwable error) {
      PfCommons.post(new Runnable() {
        @Override
        public void run() {
          Log.error(name, "[applyEffectIds] failed", error);
          safeCallback.onFailure(error);
        }
      });
      return;
    }

    // A new number makes older queued apply tasks fail their start check. For example, call A
    // takes 5 and call B takes 6 before A runs; A sees 6 ≠ 5, throws SkipCallbackException, and
    // only B's callback fires.
    final int applySn = applyTaskSn.incrementAndGet();

    Disposable disposable = Single.fromCallable(new Callable<Optional<Bitmap>>() {
      @Override
      public Optional<Bitmap> call() {
        // The check runs only at the start, so a task that has already passed it finishes even if
        // a newer call arrives.
        assertApplyTaskSn(applySn);

        ApplyParams handParameter = null;
        for (EffectId effectId : copiedEffectIds) {
          VtoSetting.Parameter parameter = effectId.parameter;
          // The type is compared by reference against this applier's effect.
          if (parameter instanceof ApplyParams && effectId.type == effect) {
            handParameter = (ApplyParams) parameter;
            break;
          }
        }

        // Thrown when the list is empty or holds no ApplyParams of this effect type; the error
        // goes to onFailure.
        if (handParameter == null)
          throw new IllegalArgumentException("No valid " + effect + " effect id");

        // Sends the live analytics event before rendering, so the event is sent even if rendering
        // then fails.
        applyHandParameter(handParameter);

        return renderBitmap(handParameter);
      }
    })
        .subscribeOn(applyScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Optional<Bitmap>>() {
          @Override
          public void accept(Optional<Bitmap> result) {
            Log.info(name, "[applyEffectIds] complete");
            safeCallback.onSuccess(result.orNull());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            // A superseded task gets no callback at all; only real failures reach onFailure.
            if (error instanceof SkipCallbackException) {
              Log.debug(name, "[applyEffectIds] task canceled", error);
            } else {
              Log.error(name, "[applyEffectIds] failed", error);
              safeCallback.onFailure(error);
            }
          }
        });
    disposables.add(disposable);
  }

  /**
   * Apply list of {@link VtoSetting}.
   */
  final Cancelable apply(final List<VtoSetting> vtoSettings, final ApplyCallback callback) {
    Threads.assertMainThread();
    checkState();
    Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");

    final ApplyCallback safeCallback = Proxies.newProxy(ApplyCallback.class, callback);
    final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);

    try {
      checkInitialized();
    } catch (final Throwable error) {
      PfCommons.post(new Runnable() {
        @Override
        public void run() {
          Log.error(name, "[apply] failed", error);
          safeCallback.onFailure(error);
        }
      });
      return DownloadTaskCancelable.NOP_INSTANCE;
    }
    // Read once on the main thread. CACHE_ONLY skips the download chain below and resolves
    // settings without downloading.
    final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
    Log.info(name, "[apply] copiedVtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);

    if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY) {
        // Both counters advance, so an older call is stopped at whichever stage it has reached:
        // download or apply.
        final int downloadSn = downloadTaskSn.incrementAndGet();
        final int applySn = applyTaskSn.incrementAndGet();

        // The previous download is cancelled before the field is replaced; swapping the order
        // would lose the only handle to it.
        currentCancelable.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentCancelable = cancelable;
        SkuHandler.cancelOnReleased(cancelable);


        Disposable disposable = Single.fromCallable(new Callable<List<VtoSetting>>() {
          public List<VtoSetting> call() {
            // The check is repeated before each SKU below, so a newer call stops this loop between
            // downloads rather than after all of them.
            assertDownloadTaskSn(downloadSn);

            List<VtoSetting> vtoSettings = resolveVtoSettings(copiedVtoSettings, true);

            for (VtoSetting vtoSetting : vtoSettings) {
              assertDownloadTaskSn(downloadSn);

              // Blocks the download thread until the SKU is ready under the chosen cache strategy;
              // a failure ends the chain and goes to the error consumer.
              MoreFutures.getUnchecked(ApplyEffectUtility.useSkuByCacheStrategy(vtoSetting.productGuid,
                      cacheStrategy,
                      imageSource,
                      cancelable,
                      NetworkTaskManager.TaskPriority.NORMAL,
                      null).toFuture());
            }

            return vtoSettings;
          }
        })
            .subscribeOn(downloadScheduler)
            .observeOn(applyScheduler)
            .map(new Function<List<VtoSetting>, Optional<Bitmap>>() {
              public Optional<Bitmap> apply(List<VtoSetting> vtoSettings) {
                // Even if the download stage finished, a newer apply call that took another number
                // stops this stage here.
                assertApplyTaskSn(applySn);

                // The subclass builds the parameter; applyHandParameter rejects a null result with
                // NullPointerException.
                ApplyParams handParameter = createHandParameter(vtoSettings);

                applyHandParameter(handParameter);

                return renderBitmap(handParameter);
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Optional<Bitmap>>() {
                 @Override
                 public void accept(Optional<Bitmap> result) {
                   Log.info(name, "[applySkus] complete");
                   safeCallback.onSuccess(result.orNull());
                 }
               }, new Consumer<Throwable>() {
                 @Override
                 public void accept(Throwable error) {
                   if (error instanceof SkipCallbackException) {
                     Log.debug(name, "[applySkus] task canceled", error);
                   } else {
                     Log.error(name, "[applySkus] failed", error);
                     safeCallback.onFailure(error);
                   }
                 }
               }
            );
        disposables.add(disposable);
        // The caller can cancel the download stage through this handle; it is also cancelled by
        // the next downloading apply().
        return cancelable;
    }

    // Only the apply counter advances on this path, so an older in-flight download is not
    // cancelled, but its apply stage will fail its check.
    final int applySn = applyTaskSn.incrementAndGet();

    Disposable disposable = Single.fromCallable(new Callable<Optional<Bitmap>>() {
      public Optional<Bitmap> call() {
        assertApplyTaskSn(applySn);

        List<VtoSetting> vtoSettings = resolveVtoSettings(copiedVtoSettings, false);

        ApplyParams handParameter = createHandParameter(vtoSettings);

        applyHandParameter(handParameter);

        return renderBitmap(handParameter);
      }
    })
        .subscribeOn(applyScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Optional<Bitmap>>() {
             @Override
             public void accept(Optional<Bitmap> result) {
               Log.info(name, "[applySkus] complete");
               safeCallback.onSuccess(result.orNull());
             }
           }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable error) {
               if (error instanceof SkipCallbackException) {
                 Log.debug(name, "[applySkus] task canceled", error);
               } else {
                 Log.error(name, "[applySkus] failed", error);
                 safeCallback.onFailure(error);
               }
             }
           }
        );
    disposables.add(disposable);
    // Nothing is downloaded on this path, so there is nothing for the caller to cancel.
    return DownloadTaskCancelable.NOP_INSTANCE;
  }

  /**
   * Stop applying any effects.
   */
  final void clearAllEffects(final ApplyCallback callback) {
    Threads.assertMainThread();
    checkState();

    final ApplyCallback safeCallback = Proxies.newProxy(ApplyCallback.class, callback);

    try {
      checkInitialized();
    } catch (final Throwable error) {
      PfCommons.post(new Runnable() {
        @Override
        public void run() {
          Log.error(name, "[clearAllEffects] failed", error);
          safeCallback.onFailure(error);
        }
      });
      return;
    }

    // Clearing supersedes older queued apply tasks in the same way as a new apply.
    final int applySn = applyTaskSn.incrementAndGet();

    Disposable disposable = Single.fromCallable(new Callable<Optional<Bitmap>>() {
      @Override
      public Optional<Bitmap> call() {
        assertApplyTaskSn(applySn);

        // The default render happens first; if it throws, handParameter keeps its old value and
        // the id queries still report it.
        Bitmap bitmap = MoreFutures.getUnchecked(renderDefaultBitmap());
        ApplyParams handParameter = null;

        // With the field null, collectEffectIds returns an empty list, so getEffectIds reports no
        // ids after a clear.
        HandVtoApplierImpl.this.handParameter = handParameter;
        Optional<Bitmap> bitmapOptional = Optional.fromNullable(bitmap);

        return bitmapOptional;
      }
    })
        .subscribeOn(applyScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Optional<Bitmap>>() {
          @Override
          public void accept(Optional<Bitmap> result) {
            Log.info(name, "[clearAllEffects] complete");
            safeCallback.onSuccess(result.orNull());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            if (error instanceof SkipCallbackException) {
              Log.debug(name, "[clearAllEffects] task canceled", error);
            } else {
              Log.error(name, "[clearAllEffects] failed", error);
              safeCallback.onFailure(error);
            }
          }
        });
    disposables.add(disposable);
  }

  /**
   * Get applied effects' ids.
   */
  final void getEffectIds(final EffectIdCallback callback) {
    Threads.assertMainThread();
    checkState();
    // Unlike the apply methods, this query rejects a null callback up front.
    Objects.requireNonNull(callback, "callback can't be null");

    final EffectIdCallback safeCallback = Proxies.newProxy(EffectIdCallback.class, callback);

    try {
      checkInitialized();
    } catch (final Throwable error) {
      PfCommons.post(new Runnable() {
        @Override
        public void run() {
          Log.error(name, "[getEffectIds] failed", error);
          safeCallback.onFailure(error);
        }
      });
      return;
    }

    // Captured on the main thread, so the task uses the mode in force at call time.
    final boolean mappingModeEnabled = PerfectLib.configuration.mappingMode;

    Disposable disposable = Single.fromCallable(new Callable<List<EffectId>>() {
      @Override
      public List<EffectId> call() {
        // Reads the handParameter field when the task runs, not when the request was made.
        return collectEffectIds(mappingModeEnabled, handParameter);
      }
    })
        .subscribeOn(applyScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<EffectId>>() {
          @Override
          public void accept(List<EffectId> result) {
            Log.info(name, "[getEffectIds] complete");
            safeCallback.onSuccess(result);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            if (error instanceof SkipCallbackException) {
              Log.debug(name, "[getEffectIds] task canceled", error);
            } else {
              Log.error(name, "[getEffectIds] failed", error);
              safeCallback.onFailure(error);
            }
          }
        });
    disposables.add(disposable);
  }

  final void getProductIds(final ProductIdCallback callback) {
    Threads.assertMainThread();
    checkState();
    Objects.requireNonNull(callback, "callback can't be null");

    final ProductIdCallback safeCallback = Proxies.newProxy(ProductIdCallback.class, callback);

    try {
      checkInitialized();
    } catch (final Throwable error) {
      PfCommons.post(new Runnable() {
        @Override
        public void run() {
          Log.error(name, "[getProductIds] failed", error);
          safeCallback.onFailure(error);
        }
      });
      return;
    }

    final boolean mappingModeEnabled = PerfectLib.configuration.mappingMode;

    Disposable disposable = Single.fromCallable(new Callable<List<ProductId>>() {
      @Override
      public List<ProductId> call() {
        List<EffectId> effectIds = collectEffectIds(mappingModeEnabled, handParameter);

        ImmutableList.Builder<ProductId> productIds = ImmutableList.builder();
        for (EffectId effectId : effectIds) {
          // Effect ids whose productGuid is "N/A" are dropped silently.
          if (!"N/A".equals(effectId.productGuid)) {
            // An id is kept only if its skuGuid is in the product's mask set. For example, if
            // productGuid P masks {s1}, then (P, s1) is kept and (P, s2) is logged and dropped.
            if (SkuHandler.getProductMaskGuids(effectId.productGuid).contains(effectId.skuGuid)) {
              productIds.add(new ProductId(effectId));
            } else {
              Log.info(name, "[getProductIds] Filter out SKU by product mask. productGuid=" + effectId.productGuid + ", skuGuid=" + effectId.skuGuid);
            }
          }
        }

        return productIds.build();
      }
    })
        .subscribeOn(applyScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<ProductId>>() {
          @Override
          public void accept(List<ProductId> result) {
            Log.info(name, "[getProductIds] complete");
            safeCallback.onSuccess(result);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            if (error instanceof SkipCallbackException) {
              Log.debug(name, "[getProductIds] task canceled", error);
            } else {
              Log.error(name, "[getProductIds] failed", error);
              safeCallback.onFailure(error);
            }
          }
        });

    disposables.add(disposable);
  }

  /**
   * Returns at most one id, or an empty list when handParameter is null; in mapping mode the list
   * goes through mapEffectIds before it is returned.
   */
  final List<EffectId> collectEffectIds(boolean mappingModeEnabled, ApplyParams handParameter) {
    ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
    if (handParameter != null)
      builder.add(toEffectId(handParameter));

    ImmutableList<EffectId> effectIds = builder.build();
    if (mappingModeEnabled)
      return ProductMappingUtility.mapEffectIds(effectIds);

    return effectIds;
  }

  final Optional<Bitmap> renderBitmap(ApplyParams handParameter) {
    // Blocks the calling thread until the render completes; if it throws, the field below is left
    // unchanged.
    Bitmap bitmap = MoreFutures.getUnchecked(renderHandParameter(handParameter));
    this.handParameter = handParameter;

    // A null bitmap becomes an absent Optional, which reaches the callback as onSuccess(null).
    return Optional.fromNullable(bitmap);
  }

  static List<VtoSetting> resolveVtoSettings(List<VtoSetting> vtoSettings, boolean isDownload) {

    // In mapping mode each setting's product and SKU guids are replaced from its mapping row, with
    // the queries run on the io scheduler. isDownload is ignored on this path, and because
    // flatMapSingle merges results, their order may differ from the input.
    if (PerfectLib.configuration.mappingMode)
      return Observable.fromIterable(vtoSettings)
          .subscribeOn(Schedulers.io())
          .flatMapSingle(new Function<VtoSetting, Single<VtoSetting>>() {
            @Override
            public Single<VtoSetting> apply(final VtoSetting vtoSetting) {

              return ProductMappingUtility.queryIdRow(vtoSetting.productGuid, vtoSetting.skuGuid)
                  .map(new Function<ProductMappingDatabase.IdRow, VtoSetting>() {
                    @Override
                    public VtoSetting apply(ProductMappingDatabase.IdRow idRow) {
                      return VtoSetting.builder(vtoSetting)
                          .setProductGuid(idRow.getSkuGuid())
                          .setSkuGuid(idRow.getSkuItemGuid())
                          .build();
                    }
                  });
            }
          }).toList().blockingGet();

    // Outside mapping mode, settings without a SKU guid are handled by ApplyEffectUtility; the
    // call blocks until the result is ready.
    return ApplyEffectUtility.handleNoSkuGuidSettingsOnScheduler(vtoSettings, isDownload, null).blockingGet();
  }

  /**
   * Throws SkipCallbackException when a newer downloading apply() has taken a number; the error
   * consumers treat that exception as a silent cancel.
   */
  final void assertDownloadTaskSn(int expectedDownloadTaskSN) {
    int currentDownloadTaskSN = downloadTaskSn.get();
    if (currentDownloadTaskSN != expectedDownloadTaskSN) {
      throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != " +
          "expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
    }
  }

  /**
   * Equality is checked rather than order, so a counter that wraps around still only matches the
   * latest call.
   */
  final void assertApplyTaskSn(int expectedDownloadTaskSN) {
    int currentDownloadTaskSN = applyTaskSn.get();
    if (currentDownloadTaskSN != expectedDownloadTaskSN) {
      throw new SkipCallbackException("currentApplyTaskSN(" + currentDownloadTaskSN + ") != " +
          "expectedApplyTaskSN(" + expectedDownloadTaskSN + ")");
    }
  }

  /**
   * Sends a live analytics event carrying the parameter's values; it does not render anything.
   */
  final void applyHandParameter(ApplyParams handParameter) {
    Objects.requireNonNull(handParameter, "handParameter can't be null");

    ClflurryLiveEvent event = new ClflurryLiveEvent(effect.eventFeature, callbackConfig);
    ClflurryEvent.addHandParameter(handParameter, event);
    event.send();
  }

  /**
   * Turns the stored parameter back into the id that getEffectIds reports.
   */
  abstract EffectId toEffectId(ApplyParams handParameter);

  /**
   * Called on applyScheduler by renderBitmap, which blocks until the returned future completes.
   */
  abstract ListenableFuture<Bitmap> renderHandParameter(ApplyParams handParameter);

  abstract ListenableFuture<Bitmap> renderDefaultBitmap();

  abstract ApplyParams createHandParameter(List<VtoSetting> vtoSettings);

  /**
   * Anything thrown here is caught by the entry points and delivered to the callback's onFailure.
   */
  abstract void checkInitialized();

  /**
   * Runs before checkInitialized, and its exceptions are not caught, so they reach the main-thread
   * caller directly.
   */
  abstract void checkState();

  interface ApplyCallback {
    /**
     * The bitmap may be null when rendering produced none.
     */
    void onSuccess(Bitmap bitmap);

    void onFailure(Throwable error);
  }

  interface EffectIdCallback {
    void onSuccess(List<EffectId> effectIds);

    void onFailure(Throwable error);
  }

  interface ProductIdCallback {
    void onSuccess(List<ProductId> productIds);

    void onFailure(Throwable error);
  }
}
