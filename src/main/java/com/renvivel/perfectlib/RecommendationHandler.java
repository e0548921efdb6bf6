/*
 * Routes recommendation requests for a RecommendationType to the skin-care or shade-finder handler
 * singleton, after checking the type's license and the matching ModuleConfig flag. Each entry
 * point requires a non-null type and callback and wraps the callback with Proxies.newProxy. A
 * disabled or unsupported type is reported through PfCommons.post instead of calling the callback
 * on the caller's stack. clearAll chains the clear steps of both enabled modules with RxJava and
 * delivers one result on the Android main thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommons;
import com.renvivel.common.reflect.Proxies;
import com.renvivel.common.utility.EventPublisher;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.io.reactivex.Completable;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposable;
import com.renvivel.thirdparty.io.reactivex.disposables.Disposables;
import com.renvivel.thirdparty.io.reactivex.internal.observers.CallbackCompletableObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * This is the recommendation engine hub. For now, support Skin Care and Shade Finder.
 */
@Keep
@KeepPublicClassMembers
@SuppressWarnings("WeakerAccess")
public final class RecommendationHandler {

    @Keep
    @KeepPublicClassMembers
    public interface GetSurveyFormCallback {
        void onSuccess(SurveyForm form);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetRecommendedResultCallback {
        void onSuccess(RecommendationResult recommendationResult);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback extends EventPublisher.Subscriber {
        void progress(double progress);

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ClearAllCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Holder idiom: instance is built the first time getInstance reads this class, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static final class Singleton {
        static final RecommendationHandler instance = new RecommendationHandler();
    }

    public static RecommendationHandler getInstance() {
        return Singleton.instance;
    }

    /**
     * The license check runs before the null checks on data and jsExecutor, so a disabled type
     * fails through the callback even when those arguments are null. Skin care requires jsExecutor
     * but passes data through unchecked; shade finder requires data and ignores jsExecutor.
     */
    public final void getRecommendedResult(final RecommendationType type, final RecommendationData data, final JsExecutor jsExecutor, final GetRecommendedResultCallback callback) {
        Objects.requireNonNull(type, "type can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final GetRecommendedResultCallback proxyCallback = Proxies.newProxy(GetRecommendedResultCallback.class, callback);

        if (type.isDisabled()) {
            PfCommons.post(() -> proxyCallback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return;
        }

        if (type == RecommendationType.SKIN_CARE && ModuleConfig.supportSkinCare) {
            SkinCare3RecommendationHandler.Singleton.instance.getRecommendedResult(data, Objects.requireNonNull(jsExecutor, "jsExecutor can't be null"), proxyCallback);
            return;
        }

        if (type == RecommendationType.SHADE_FINDER && ModuleConfig.supportShadeFinder) {
            ShadeFinderRecommendationHandler.Singleton.instance.getRecommendedResult(Objects.requireNonNull(data, "recommendationData can't be null"), Objects.requireNonNull(proxyCallback, "callback can't be null"));
            return;
        }

        // Reached for a licensed type whose module flag is off, for example SHADE_FINDER when
        // ModuleConfig.supportShadeFinder is false.
        PfCommons.post(() -> proxyCallback.onFailure(new IllegalArgumentException("Unsupported type=" + type)));
    }

    /**
     * When a request is dispatched, the module handler's Cancelable is returned; both failure
     * paths return the shared DownloadTaskCancelable.NOP_INSTANCE rather than null.
     */
    public final Cancelable syncServer(final RecommendationType type, final SyncServerCallback callback) {
        Objects.requireNonNull(type, "type can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final SyncServerCallback proxyCallback = Proxies.newProxy(SyncServerCallback.class, callback);

        if (type.isDisabled()) {
            PfCommons.post(() -> proxyCallback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return DownloadTaskCancelable.NOP_INSTANCE;
        }

        if (type == RecommendationType.SKIN_CARE && ModuleConfig.supportSkinCare) {
            return SkinCare3RecommendationHandler.Singleton.instance.syncServer(proxyCallback);
        }

        if (type == RecommendationType.SHADE_FINDER && ModuleConfig.supportShadeFinder) {
            return ShadeFinderRecommendationHandler.Singleton.instance.syncServer(proxyCallback);
        }

        PfCommons.post(() -> proxyCallback.onFailure(new IllegalArgumentException("Unsupported type=" + type)));
        return DownloadTaskCancelable.NOP_INSTANCE;
    }

    /**
     * No type or license check happens here, so every module whose ModuleConfig flag is set is
     * cleared, whatever PerfectLib.availableFunctionalities holds.
     */
    public final void clearAll(final ClearAllCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        final ClearAllCallback proxyCallback = Proxies.newProxy(ClearAllCallback.class, callback);
        Log.debug("RecommendationHandler", "[clearAll] start");

        // The order in which Completables are added is the order in which they run, because
        // Completable.concat subscribes to each one only after the previous one completes.
        final ImmutableList.Builder<Completable> builder = ImmutableList.builder();

        if (ModuleConfig.supportSkinCare) {
            final SkinCare3RecommendationHandler skinCarePlugin = SkinCare3RecommendationHandler.Singleton.instance;
            Log.debug("SkinCare3RecommendationHandler", "[clearAll] start");

            // Skin care runs clearAll first, then finishClearAll, on the scheduler chosen by
            // subscribeOn(Schedulers.io()). The two steps stay in that order within this chain.
            final Completable completable = Completable.fromAction(() -> SkinCare3RecommendationHandler.clearAll(skinCarePlugin)).subscribeOn(Schedulers.io()).doOnComplete(() -> SkinCare3RecommendationHandler.finishClearAll(skinCarePlugin)).doOnDispose(() -> {
                Log.debug("SkinCare3RecommendationHandler", "[clearAll3] cancelled");
            }).doFinally(() -> Log.debug("SkinCare3RecommendationHandler", "[clearAll3] disposed"));

            builder.add(completable);
        }

        if (ModuleConfig.supportShadeFinder) {
            final ShadeFinderRecommendationHandler shadeFinderPlugin = ShadeFinderRecommendationHandler.Singleton.instance;
            Log.debug("ShadeFinderRecommendationHandler", "[clearAll] start");

            // The clear work runs in doOnComplete of an already-complete source, so it executes on
            // the io scheduler after subscription, and an exception thrown by clearAll becomes an
            // error of this Completable.
            final Completable completable = Completable
                    .complete()
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(shadeFinderPlugin::clearAll)
                    .doOnDispose(() -> Log.debug("ShadeFinderRecommendationHandler", "[clearAll] cancelled"))
                    .doFinally(() -> Log.debug("ShadeFinderRecommendationHandler", "[clearAll] disposed"));

            builder.add(completable);
        }

        // With neither flag set the list is empty and concat completes at once, so onSuccess is
        // still called. If skin care fails, concat stops, shade finder is not cleared and the
        // error goes to onFailure. Both outcomes are delivered on the Android main thread via
        // observeOn.
        Completable.concat(builder.build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackCompletableObserver(throwable -> {
            Log.error("RecommendationHandler", "[clearAll] failed", throwable);
            proxyCallback.onFailure(throwable);
        }, () -> {
            Log.debug("RecommendationHandler", "[clearAll] succeeded");
            proxyCallback.onSuccess();
        }));
    }

    /**
     * Only SKIN_CARE is served here; a licensed SHADE_FINDER falls through to the unsupported-type
     * failure.
     */
    public final void getSurveyForm(final RecommendationType type, final GetSurveyFormCallback callback) {
        Objects.requireNonNull(type, "type can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        final GetSurveyFormCallback proxyCallback = Proxies.newProxy(GetSurveyFormCallback.class, callback);

        if (type.isDisabled()) {
            PfCommons.post(() -> proxyCallback.onFailure(new UnsupportedOperationException("Doesn't have a valid license.")));
            return;
        }

        if (type == RecommendationType.SKIN_CARE && ModuleConfig.supportSkinCare) {
            SkinCare3RecommendationHandler.Singleton.instance.getSurveyForm(Objects.requireNonNull(proxyCallback, "callback can't be null"));
            return;
        }

        PfCommons.post(() -> proxyCallback.onFailure(new IllegalArgumentException("Unsupported type=" + type)));
    }


    /**
     * Bundles a sync's Completable and EventPublisher with its DownloadTaskCancelable, so that
     * disposing the task's Rx subscription also cancels the download.
     */
    @SuppressWarnings("WeakerAccess")
    static class SyncingTask {

        /**
         * Built with Disposables.fromAction, which runs cancelable.cancel on the first dispose
         * only; later dispose calls do nothing.
         */
        final Disposable disposable;
        final DownloadTaskCancelable cancelable;
        final Completable completable;
        final EventPublisher eventPublisher;

        SyncingTask(DownloadTaskCancelable cancelable, final EventPublisher eventPublisher, final Completable completable) {
            this.cancelable = cancelable;
            this.completable = completable;
            this.eventPublisher = eventPublisher;
            this.disposable = Disposables.fromAction(cancelable::cancel);
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private RecommendationHandler() {
    }
}
