package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.bbc.onboarding.ParentingLifestageFragment;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyHomeFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository_MembersInjector;
import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository;
import com.ixdaro.ecommerce.product.cart2.CartUpsellAdapter;
import com.ixdaro.ecommerce.product.cart2.CartViewModel;
import com.ixdaro.ecommerce.product.cart2.CartViewModel_Factory;
import com.ixdaro.ecommerce.product.checkout.CheckoutPresenter;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.share.ShareFragment;
import com.ixdaro.ecommerce.product.share.ShareShareFragment;
import com.ixdaro.ecommerce.product.share.ShareShareFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.PageRootFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger-generated component; every graph node is reached through the Provider fields below, and
 * each get() returns whatever instance that provider's binding yields, so scoping lives in the
 * provider, not in this class.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  /**
   * Holds one Provider per binding and wires members into Android framework objects the system
   * creates itself, such as fragments and bottom sheets, which cannot use constructor injection.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<V2RemoteDataStore> provideV2RemoteDataStoreProvider;

    private Provider<ViewModelFactory> provideViewModelFactoryProvider;

    private Provider<BaseShareRepository> provideShareRepositoryProvider;

    private Provider<ImageLoaderGlide> provideImageLoaderGlideProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<CreditGlammPoints> provideCreditGlammPointsProvider;

    private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

    private Provider<AppLocalDataStore> provideAppLocalDataStoreProvider;

    private Provider<Firebase> provideFirebaseProvider;

    private Provider<SharedPreferencesManager> provideSharedPreferencesManagerProvider;

    private Provider<SessionManager> provideSessionManagerProvider;

    private Provider<RxBus> provideRxBusProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * The base class injectors run before the subclass ones, so fields of BaseFragment and
     * BaseFragmentCustomer are already set when the FocusGroupFragment-specific members are
     * assigned.
     */
    private FocusGroupFragment injectFocusGroupFragment(FocusGroupFragment instance) {
      // Every get() here resolves through the provider field, so these fields must have been
      // assigned before any inject method is called, or the call fails with a
      // NullPointerException.
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      FocusGroupFragment_MembersInjector.b(instance, provideImageLoaderGlideProvider.get());
      FocusGroupFragment_MembersInjector.a(instance, provideGsonProvider.get());
      FocusGroupFragment_MembersInjector.c(instance, provideV2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * Only the shared BaseFragment and BaseFragmentCustomer members are set; this fragment
     * declares no injected fields of its own.
     */
    private PageRootFragment injectPageRootFragment2(PageRootFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Dialog fragments take a different base injector set than BaseFragmentCustomer: no RxBus,
     * remote config or CreditGlammPoints reach this instance.
     */
    private ShadePickerFragment injectShadePickerFragment(ShadePickerFragment instance) {
      BaseDialogFragment_MembersInjector.b(instance, provideSharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.a(instance, provideFirebaseProvider.get());
      BaseDialogFragment_MembersInjector.d(instance, provideViewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.c(instance, provideSessionManagerProvider.get());
      ShadePickerFragment_MembersInjector.a(instance, provideImageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Not held in a Provider, so every caller gets a new repository sharing the same remote data
     * store and remote config from their providers.
     */
    private BundleProductShadeSelectionRepository newBundleProductShadeSelectionRepository() {
      return new BundleProductShadeSelectionRepository(provideV2RemoteDataStoreProvider.get(), provideFirebaseRemoteConfigProvider.get());
    }

    private BountyHomeFragment injectBountyHomeFragment2(BountyHomeFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Bottom sheets receive the Facebook analytics object from a method call instead of a
     * Provider, so its lifetime follows provideFacebookAnalytics rather than a provider field.
     */
    private FreeGiftBottomSheet injectFreeGiftBottomSheet2(FreeGiftBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, provideSharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, provideSessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      FreeGiftBottomSheet_MembersInjector.b(instance, provideImageLoaderGlideProvider.get());
      // The presenter is created per injection, so each FreeGiftBottomSheet instance owns its own
      // presenter.
      FreeGiftBottomSheet_MembersInjector.c(instance, createFreeGiftPresenter());
      FreeGiftBottomSheet_MembersInjector.a(instance, provideGsonProvider.get());
      return instance;
    }

    private ParentingLifestageFragment injectParentingLifestageFragment(ParentingLifestageFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      return instance;
    }

    private ShadeSelectionFragment injectShadeSelectionFragment2(ShadeSelectionFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      ShadeSelectionFragment_MembersInjector.b(instance, provideImageLoaderGlideProvider.get());
      // Same analytics source as the bottom sheets, called once per injection.
      ShadeSelectionFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      return instance;
    }

    /**
     * A new adapter per call; only the image loader is shared through its provider.
     */
    private CartUpsellAdapter newCartUpsellAdapter() {
      return new CartUpsellAdapter(provideImageLoaderGlideProvider.get());
    }

    private BountyPlayFragment injectBountyPlayFragment(BountyPlayFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      // The share repository and image loader are the fragment-specific extras beyond the common
      // base members.
      BountyPlayFragment_MembersInjector.a(instance, provideShareRepositoryProvider.get());
      BountyPlayFragment_MembersInjector.b(instance, provideImageLoaderGlideProvider.get());
      return instance;
    }

    private FrequentlyBoughtProductBottomSheetFragment injectFrequentlyBoughtProductBottomSheetFragment2(
        FrequentlyBoughtProductBottomSheetFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      // A new add-to-cart usecase per injected fragment instance.
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.a(instance, createAddV2ProductToCartUsecase());
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.c(instance, provideGsonProvider.get());
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.b(instance, provideFacebookAnalytics());
      return instance;
    }

    /**
     * Receives only the base bottom sheet members; no fields of its own are injected.
     */
    private PartnershipCouponBottomSheetFragment injectPartnershipCouponBottomSheetFragment2(
        PartnershipCouponBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, provideSharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, provideSessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      return instance;
    }

    private ShareFragment injectShareFragment2(ShareFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Builds the view model by constructor and then runs member injection on it, so fields set by
     * injectCartViewModel are only present after both steps; the twelve constructor arguments must
     * stay in the order CartViewModel_Factory.b expects.
     */
    private CartViewModel newCartViewModel() {
      return injectCartViewModel(
          CartViewModel_Factory.b(provideSharedPreferencesManagerProvider.get(), createAddV2ProductToCartUsecase(), getPromoCodeRepo(), provideFirebaseProvider.get(), createGetCartUseCase(), provideFacebookAnalytics(), provideFirebaseRemoteConfigProvider.get(), createVerticalCheckoutRepository(), newBundleProductShadeSelectionRepository(), provideSessionManagerProvider.get(), provideAppLocalDataStoreProvider.get(), newGiftCardRepository()));
    }

    private BountyRewardFragment injectBountyRewardFragment2(BountyRewardFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      BountyRewardFragment_MembersInjector.a(instance, provideImageLoaderGlideProvider.get());
      return instance;
    }

    private GamificationTrackingFragment injectGamificationTrackingFragment2(
        GamificationTrackingFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      GamificationTrackingFragment_MembersInjector.b(instance, provideImageLoaderGlideProvider.get());
      GamificationTrackingFragment_MembersInjector.a(instance, provideShareRepositoryProvider.get());
      return instance;
    }

    private PaymentMethodFragment injectPaymentMethodFragment2(PaymentMethodFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      // The app repository is created per injection, not shared through a Provider field.
      PaymentMethodFragment_MembersInjector.a(instance, createAppRepository());
      PaymentMethodFragment_MembersInjector.d(instance, provideImageLoaderGlideProvider.get());
      PaymentMethodFragment_MembersInjector.c(instance, provideGsonProvider.get());
      // Each call builds a fresh CartViewModel through newCartViewModel, so this fragment holds
      // its own instance, separate from any CartViewModel a ViewModelFactory might hand out for
      // the same screen.
      PaymentMethodFragment_MembersInjector.b(instance, newCartViewModel());
      return instance;
    }

    private ShareShareFragment injectShareShareFragment(ShareShareFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      ShareShareFragment_MembersInjector.a(instance, provideImageLoaderGlideProvider.get());
      // A new presenter per fragment instance.
      ShareShareFragment_MembersInjector.b(instance, newLooksSharePresenter());
      return instance;
    }

    /**
     * A new repository per call, backed by the shared remote data store provider.
     */
    private ChangeCountryRepository newChangeCountryRepository() {
      return new ChangeCountryRepository(provideV2RemoteDataStoreProvider.get());
    }

    private BundleProductShadeSelectionFragment injectBundleProductShadeSelectionFragment2(
        BundleProductShadeSelectionFragment instance) {
      BaseFragment_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, provideSessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, provideRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, provideFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, provideCreditGlammPointsProvider.get());
      BundleProductShadeSelectionFragment_MembersInjector.a(instance, provideImageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Field injection for a repository object created elsewhere; only the remote data store and
     * preferences manager are set, and the caller's instance is returned unchanged otherwise.
     */
    private GiftCardRepository injectGiftCardRepository2(GiftCardRepository instance) {
      GiftCardRepository_MembersInjector.b(instance, provideV2RemoteDataStoreProvider.get());
      GiftCardRepository_MembersInjector.a(instance, provideSharedPreferencesManagerProvider.get());
      return instance;
    }

    /**
     * The BaseViewModel Gson field is set before the subclass remote data store field, matching
     * base-first order used throughout.
     */
    private PendingOrderViewModel injectPendingOrderViewModel2(PendingOrderViewModel instance) {
      BaseViewModel_MembersInjector.a(instance, provideGsonProvider.get());
      PendingOrderViewModel_MembersInjector.a(instance, provideV2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * The five base bottom sheet members are set first, then five ShareToAppsBottomSheet-specific
     * ones, including RxBus and remote config that the base bottom sheet injector does not
     * provide.
     */
    private ShareToAppsBottomSheet injectShareToAppsBottomSheet(ShareToAppsBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, provideSharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, provideSessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, provideFirebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, provideViewModelFactoryProvider.get());
      ShareToAppsBottomSheet_MembersInjector.c(instance, provideImageLoaderGlideProvider.get());
      ShareToAppsBottomSheet_MembersInjector.a(instance, provideFirebaseRemoteConfigProvider.get());
      ShareToAppsBottomSheet_MembersInjector.d(instance, provideRxBusProvider.get());
      ShareToAppsBottomSheet_MembersInjector.e(instance, provideV2RemoteDataStoreProvider.get());
      ShareToAppsBottomSheet_MembersInjector.b(instance, provideGsonProvider.get());
      return instance;
    }

    /**
     * Built by constructor with eight arguments in the order CheckoutPresenter declares; the
     * add-to-cart and get-cart usecases are created new on each call, while the rest come from
     * providers.
     */
    private CheckoutPresenter newCheckoutPresenter() {
      return new CheckoutPresenter(provideSharedPreferencesManagerProvider.get(), provideGsonProvider.get(), provideOkHttpClientProvider.get(), provideV2RemoteDataStoreProvider.get(), provideFirebaseRemoteConfigProvider.get(), createAddV2ProductToCartUsecase(), createGetCartUseCase(), provideSessionManagerProvider.get());
    }
  }
}
