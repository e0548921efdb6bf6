package com.ixdaro.ecommerce.common.dagger.component;

import com.ixdaro.ecommerce.base.BaseViewModel;
import com.ixdaro.ecommerce.common.dagger.module.AppModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule;
import com.ixdaro.ecommerce.common.splash.SplashActivity;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet;
import com.ixdaro.ecommerce.product.share.ShareShareFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Dagger component implementation; all wiring lives in the nested AppComponentImpl, which builds
 * its providers once in the constructor and serves injection requests from them afterwards.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  /**
   * Providers are held untyped and created during construction, so every inject method relies on
   * the constructor having finished both init passes.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept as a field, unlike the other modules, so members needing this module directly can reach
     * it after construction.
     */
    private final DataModule dataModule;

    private Provider okHttpClient;

    private Provider clientForJuspay;

    private Provider productDetailBottomSheetRepository;

    private Provider bountyViewModelProvider;

    private Provider juspayRetrofit;

    private Provider productDetailBottomSheetViewModel;

    private Provider bundleProductShadeSelectionViewModel;

    private Provider babyOnboardingRepositoryProvider;

    private AppComponentImpl(AppModule appModuleParam, DataModule dataModuleParam,
        DatabaseModule databaseModuleParam, DispatcherModule dispatcherModuleParam) {
      // Assigned before the init passes so that anything they create can already read this field.
      this.dataModule = dataModuleParam;
      // Two init passes run in this order; providers set up in the second may depend on ones
      // created in the first, so swapping them could leave a dependency unset.
      initProviders(appModuleParam, dataModuleParam, databaseModuleParam, dispatcherModuleParam);
      initializeProviders(appModuleParam, dataModuleParam, databaseModuleParam, dispatcherModuleParam);
    }

    @Override
    public void injectSplashActivity(SplashActivity application) {
      // Each public inject method only forwards to a private numbered counterpart that performs
      // the member injection; new targets follow the same pair pattern.
      injectSplashActivity2(application);
    }

    @Override
    public void injectLookBookDetailsActivity(LookBookDetailsActivity lookBookDetailsActivity) {
      injectLookBookDetailsActivity2(lookBookDetailsActivity);
    }

    @Override
    public void injectBiteSizedContentDescriptionFragment(
        BiteSizedContentDescriptionFragment fragment) {
      injectBiteSizedContentDescriptionFragment2(fragment);
    }

    @Override
    public void injectWriteReviewBottomSheet(WriteReviewBottomSheet fragment) {
      injectWriteReviewBottomSheet2(fragment);
    }

    @Override
    public void injectShareShareFragment(ShareShareFragment fragment) {
      injectShareShareFragment2(fragment);
    }

    @Override
    public void injectPTHistoryFragment(PTHistoryFragment fragment) {
      injectPTHistoryFragment2(fragment);
    }

    @Override
    public void injectPhotoSlurpParentFragment(PhotoSlurpParentFragment fragment) {
      injectPhotoSlurpParentFragment2(fragment);
    }

    @Override
    public void injectSkinPreferenceFragment(SkinPreferenceFragment fragment) {
      injectSkinPreferenceFragment2(fragment);
    }

    @Override
    public void injectPromoCodeFragment(PromoCodeFragment fragment) {
      injectPromoCodeFragment2(fragment);
    }

    @Override
    public void injectPhotoslurpViewmodel(PhotoslurpViewmodel viewModel) {
      injectPhotoslurpViewmodel2(viewModel);
    }

    @Override
    public void injectBaseViewModel(BaseViewModel viewModel) {
      // Member injection of a view model instance, so the same component serves ViewModels as well
      // as activities and fragments.
      injectBaseViewModel2(viewModel);
    }

  }
}
