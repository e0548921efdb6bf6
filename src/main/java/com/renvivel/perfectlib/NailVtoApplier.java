package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.android.schedulers.AndroidSchedulers;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.thirdparty.io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Used to apply the nail VTO stuff.
 *
 */
@Keep
@KeepPublicClassMembers
public abstract class NailVtoApplier {
    /*package*/ NailVtoApplier() {
    }

    /**
     * The callback used by {@link #create(HandApplierTarget, CreateCallback)}.
     *
     * @see #create(HandApplierTarget, CreateCallback)
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        /**
         * Called after success.
         *
         * @param nailVtoApplier the instance of {@link NailVtoApplier}
         */
        void onSuccess(final NailVtoApplier nailVtoApplier);

        /**
         * Called after failure.
         *
         * @param throwable the error occurs
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * The callback used by
     * <ul> <li> {@link #apply(List, ApplyCallback)} </li>
     * <li> {@link #setIntensities(Map, ApplyCallback)} </li>
     * <li> {@link #applyEffectIds(List, boolean, ApplyCallback)} </li>
     * <li> {@link #clearEffects(Set, ApplyCallback)} </li>
     * </ul>
     *
     * @see #apply(List, ApplyCallback)
     * @see #setIntensities(Map, ApplyCallback)
     * @see #applyEffectIds(List, boolean, ApplyCallback)
     * @see #clearEffects(Set, ApplyCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {
        /**
         * Do nothing on all events.
         */
        ApplyCallback NOP = new NoOpApplyCallback();

        /**
         * Called after success.
         *
         * @param preview can be used to show on the screen
         */
        void onSuccess(final Bitmap preview);

        /**
         * Called after failure.
         *
         * @param error the error occurs
         */
        void onFailure(final Throwable error);
    }

    /**
     * The callback used by {@link #apply(LookSetting, DownloadAndApplyCallback)}.
     *
     * @see #apply(LookSetting, DownloadAndApplyCallback)
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        /**
         * Do nothing on all events.
         */
        DownloadAndApplyCallback NOP = new NoOpDownloadAndApplyCallback();

        /**
         * Called on the downloading events.
         *
         * @param progress the download progress
         */
        void downloadProgress(final double progress);

        /**
         * Called after success.
         *
         * @param preview can be used to show on the screen
         */
        void onSuccess(final Bitmap preview);

        /**
         * Called after failure.
         *
         * @param error the error occurs
         */
        void onFailure(final Throwable error);
    }

    /**
     * The callback used by {@link #getProductIds(ProductIdCallback)}
     *
     * @see #getProductIds(ProductIdCallback)
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback {
        /**
         * Called after success.
         *
         * @param productIds see {@link ProductId}
         */
        void onSuccess(final List<ProductId> productIds);

        /**
         * Called after failure.
         *
         * @param error the error occurs
         */
        void onFailure(final Throwable error);
    }

    /**
     * The callback used by {@link #getEffectIds(EffectIdCallback)}
     *
     * @see #getEffectIds(EffectIdCallback)
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback {
        /**
         * Called after success.
         *
         * @param effectIds see {@link EffectId}
         */
        void onSuccess(final List<EffectId> effectIds);

        /**
         * Called after failure.
         *
         * @param error the error occurs
         */
        void onFailure(final Throwable error);
    }

    /**
     * The callback used by {@link #getIntensities(IntensitiesCallback)}
     *
     * @see #getIntensities(IntensitiesCallback)
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        /**
         * Called after success.
         *
         * @param intensities the intensity of each nail
         */
        void onSuccess(final Map<NailPosition, Integer> intensities);

        /**
         * Called after failure.
         *
         * @param error the error occurs
         */
        void onFailure(final Throwable error);
    }

    /**
     * Creates the instance of NailVtoApplier.
     *
     * Call the {@link CreateCallback#onSuccess(NailVtoApplier)} after the instance is being created.
     * Call the {@link CreateCallback#onFailure(Throwable)} after the instance fails to create.
     *
     * The instance is created on a background thread.
     *
     * @param handApplierTarget the target to apply the nail effects on.
     * @param createCallback Used to be called after instance being created.
     */
    public static void create(final HandApplierTarget handApplierTarget,
                              final NailVtoApplier.CreateCallback createCallback) {
        // Both arguments are checked on the caller's thread, so a null throws at once instead of
        // reaching onFailure.
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // One shared stateless reporter instance; it ignores the created applier and only sends
        // the nails usage event.
        final Consumer<Object> reportEvent = CreateEventReporter.getInstance();
        // Success and failure both reach the caller on the main thread, because of the observeOn
        // step below.
        final Consumer<NailVtoApplier> success = CreateSuccessConsumer.of(createCallback);
        final Consumer<Throwable> failure = createCallback::onFailure;

        // Order matters: the task runs on a background scheduler, the usage event is reported on
        // that thread before the thread switch, and only then is the result moved to the main
        // thread. Any exception from the task, such as a missing license or an unknown target,
        // arrives at createCallback.onFailure.
        Single.fromCallable(ApplierCreateTask.of(handApplierTarget))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(reportEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(success, failure));
    }

    /**
     * Shows VTO
     *
     * @param applyLookSetting VTO setting that represent setting of a product in a particular hand.
     * @param applyAndDownloadCallback The callback to notify bitmap if it's done.
     * @return the callback to cancel this task
     */
    public abstract Cancelable apply(
            final LookSetting applyLookSetting,
            final DownloadAndApplyCallback applyAndDownloadCallback);

    /**
     * Shows VTO
     *
     * @param applySettings VTO setting that represent setting of a product in a particular hand.
     * @param applyCallback The callback to notify bitmap if it's done.
     * @return the callback to cancel this task
     */
    public abstract Cancelable apply(
            final List<VtoSetting> applySettings,
            final ApplyCallback applyCallback);

    /**
     * Set the intensities by the nails.
     *
     * @param intensities Map&lt;NailPosition, Its intensity&gt;
     * @param applyCallback The callback to get VTO image back.
     */
    public abstract void setIntensities(
            final Map<NailPosition, Integer> intensities,
            final ApplyCallback applyCallback);

    /**
     * Applies the effects.
     *
     * @param effectIds a list of effects
     * @param applyCallback The callback to get VTO image back.
     */
    public abstract void applyEffectIds(
            final List<EffectId> effectIds,
            final boolean clear,
            final ApplyCallback applyCallback);

    /**
     * Clears the given {@link NailPosition}s.
     *
     * @param nailPositions the collection of {@link NailPosition} to be wiped out.
     * @param applyCallback The callback to get VTO image back.
     */
    public abstract void clearEffects(
            final Set<NailPosition> nailPositions,
            final ApplyCallback applyCallback);

    /**
     * Clears all the effects.
     *
     * @param applyCallback The callback to get VTO image back.
     */
    public abstract void clearAllEffects(final ApplyCallback applyCallback);

    /**
     * Gets the intensity settings.
     *
     * @param intensitiesCallback the callback to get result.
     */
    public abstract void getIntensities(final IntensitiesCallback intensitiesCallback);

    /**
     * Gets the product Ids.
     *
     * @param productIdCallback the callback to get result.
     */
    public abstract void getProductIds(final ProductIdCallback productIdCallback);

    /**
     * Gets the effect Ids.
     *
     * @param effectIdCallback the callback to get result.
     */
    public abstract void getEffectIds(final EffectIdCallback effectIdCallback);

    /**
     * Runs once per successful create, from the background thread.
     */
    static void reportNailsFunctionality() {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.NAILS).send();
    }
}
