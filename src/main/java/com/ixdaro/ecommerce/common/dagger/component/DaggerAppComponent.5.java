package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.SaveAddressPresenter;
import com.ixdaro.ecommerce.common.bounty.BountyAboutFragment;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetFragment;
import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.splash.SplashScreenPresenter;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewParentFragment;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllPresenter;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.OrderTrackingFragment;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment_MembersInjector;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment_MembersInjector;
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerAppComponent {
  /**
   * Holds one Provider per shared binding; every create and inject method reads from these fields,
   * so each must be assigned before any of those methods runs, or the first get() call throws a
   * NullPointerException.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider v2RemoteDataStoreProvider;

    private Provider baseShareRepositoryProvider;

    private Provider providesViewModelFactoryProvider;

    private Provider providesImageLoaderProvider;

    private Provider provideCreditGlammPointsProvider;

    private Provider providesFirebaseRemoteConfigProvider;

    private Provider userDatabaseProvider;

    private Provider appRemoteDataStoreProvider;

    private Provider providesGsonProvider;

    private Provider sharedPreferencesManagerProvider;

    private Provider sessionManagerProvider;

    private Provider providesRxBusProvider;

    private Provider provideFirebaseProvider;

    /**
     * Builds a new presenter on every call rather than reusing one, so each SaveAddressFragment
     * injection gets its own presenter, while the data store and preferences inside it come from
     * the shared providers.
     */
    private SaveAddressPresenter createSaveAddressPresenter() {
      return new SaveAddressPresenter(AppComponentImpl.this.createAppRepository(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
    }

    /**
     * The argument order must match the SplashScreenPresenter constructor exactly; the Gson and
     * V2RemoteDataStore slots are both reference types, and a swap compiles only where the
     * declared types allow it, so reordering here needs a matching constructor change.
     */
    private SplashScreenPresenter createSplashScreenPresenter() {
      return new SplashScreenPresenter(AppComponentImpl.this.createAppRepository(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (Gson) providesGsonProvider.get(),
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get(), AppComponentImpl.this.createGetCartUseCase(), (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get(), AppComponentImpl.this.newChangeCountryRepository());
    }

    /**
     * Needs only the remote data store; the cast is unchecked, so a provider bound to the wrong
     * type fails here with a ClassCastException at creation time, not at compile time.
     */
    private V2GlammStudioViewAllPresenter createV2GlammStudioViewAllPresenter() {
      return new V2GlammStudioViewAllPresenter((V2RemoteDataStore) v2RemoteDataStoreProvider.get());
    }

    /**
     * Each call creates a fresh GetCartUseCase through createGetCartUseCase, so this repository
     * does not share cart use-case state with the activities injected below.
     */
    private VerticalCheckoutRepository createVerticalCheckoutRepository() {
      return new VerticalCheckoutRepository((V2RemoteDataStore) v2RemoteDataStoreProvider.get(), AppComponentImpl.this.createGetCartUseCase());
    }

    /**
     * Uses AppRemoteDataStore, not V2RemoteDataStore, unlike the other factories here; swapping
     * the two providers would still compile only if the constructor types allowed it, so the cast
     * documents which store is meant.
     */
    private AddProductToCartUseCase createAddProductToCartUseCase() {
      return new AddProductToCartUseCase((AppRemoteDataStore) appRemoteDataStoreProvider.get(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
    }

    /**
     * Fills the fragment in three layers, BaseFragment, then BaseFragmentCustomer, then
     * BaseInteractorFragment, from the most general class down; the instance is returned so
     * callers can chain, and the same object is mutated in place.
     */
    private OrderConfirmationGlammClubFragment injectOrderConfirmationGlammClubFragment2(
        OrderConfirmationGlammClubFragment instance) {
      // The single-letter injector methods are bound by position to specific fields, so the
      // letter, not the argument type, decides which field is set; changing the cast without
      // changing the letter sets the wrong field.
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      // The facebook analytics object comes from a method call rather than a provider field, so it
      // may be a new object per injection unlike the provider-backed values.
      BaseInteractorFragment_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.b(instance, (Gson) providesGsonProvider.get());
      BaseInteractorFragment_MembersInjector.c(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Gets only the two base layers; it has no members of its own injected here, so any field
     * added to BlogWebViewParentFragment stays null until an injector line is added.
     */
    private BlogWebViewParentFragment injectBlogWebViewParentFragment2(
        BlogWebViewParentFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The repository and the presenter are built by separate createAppRepository calls, so the
     * fragment's repository and the one inside its presenter are distinct objects.
     */
    private SaveAddressFragment injectSaveAddressFragment2(SaveAddressFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      SaveAddressFragment_MembersInjector.b(instance, AppComponentImpl.this.createAppRepository());
      // createSaveAddressPresenter runs per injection, so re-injecting the same fragment replaces
      // its presenter with a new one.
      SaveAddressFragment_MembersInjector.c(instance, AppComponentImpl.this.createSaveAddressPresenter());
      SaveAddressFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Only base-class members are set; BountyAboutFragment has no own injector calls in this
     * component.
     */
    private BountyAboutFragment injectBountyAboutFragment2(BountyAboutFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The view model is obtained from getReviewsFilterViewModel and assigned directly, bypassing
     * the ViewModelFactory injected a few lines earlier, so the two paths can yield different
     * instances.
     */
    private ReviewsFilterFragment injectReviewsFilterFragment(ReviewsFilterFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      ReviewsFilterFragment_MembersInjector.a(instance, AppComponentImpl.this.getReviewsFilterViewModel());
      return instance;
    }

    /**
     * Sets seven fragment-specific members after the base ones; the image loader is passed twice,
     * through e and f, so both fields receive the object the provider returns at that moment.
     */
    private OrderConfirmationGameFragment injectOrderConfirmationGameFragment(
        OrderConfirmationGameFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      OrderConfirmationGameFragment_MembersInjector.e(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      OrderConfirmationGameFragment_MembersInjector.b(instance, AppComponentImpl.this.provideFacebookAnalytics());
      OrderConfirmationGameFragment_MembersInjector.d(instance, AppComponentImpl.this.createGetCartUseCase());
      // The gamification adapter is created fresh per fragment, so adapters are never shared
      // between two OrderConfirmationGameFragment instances.
      OrderConfirmationGameFragment_MembersInjector.c(instance, AppComponentImpl.this.createGamificationContestAdapter());
      OrderConfirmationGameFragment_MembersInjector.g(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      OrderConfirmationGameFragment_MembersInjector.a(instance, (BaseShareRepository) baseShareRepositoryProvider.get());
      OrderConfirmationGameFragment_MembersInjector.f(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Activities use BaseActivityCustomer_MembersInjector alone, with letters a to k except none
     * for CreditGlammPoints, so activity subclasses do not receive that member from this path.
     */
    private ReviewsFilterActivity injectReviewsFilterActivity2(ReviewsFilterActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) providesRxBusProvider.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      // A new GetCartUseCase is built for every activity injection; state kept inside one is not
      // visible to another activity.
      BaseActivityCustomer_MembersInjector.d(instance, AppComponentImpl.this.createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) providesGsonProvider.get());
      return instance;
    }

    /**
     * Same member set and order as the reviews filter activity; both use only the shared base
     * injector, so a field added to ScratchCardActivity itself is not set here.
     */
    private ScratchCardActivity injectScratchCardActivity(ScratchCardActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) providesRxBusProvider.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.d(instance, AppComponentImpl.this.createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) providesGsonProvider.get());
      return instance;
    }

    /**
     * Base layers plus a single image loader; EditShadesFragment_MembersInjector.a is the only own
     * member.
     */
    private EditShadesFragment injectEditShadesFragment(EditShadesFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      EditShadesFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Base layers plus the image loader as the single own member.
     */
    private BlogViewPagerFragment injectBlogViewPagerFragment(BlogViewPagerFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      BlogViewPagerFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * The remote config is set twice, once through the base customer injector and once through
     * BlogsSearchFragment_MembersInjector.a, into two separate fields that both get whatever the
     * provider returns.
     */
    private BlogsSearchFragment injectBlogsSearchFragment2(BlogsSearchFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      // UserDatabase is injected only in this fragment among those shown; its provider must be
      // initialised even if no other member needs it.
      BlogsSearchFragment_MembersInjector.c(instance, (UserDatabase) userDatabaseProvider.get());
      BlogsSearchFragment_MembersInjector.b(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      BlogsSearchFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * A view model injected by field, not by constructor, so the instance is created elsewhere and
     * its members are null until this runs.
     */
    private BlogSearchViewModel injectBlogSearchViewModel(BlogSearchViewModel instance) {
      BlogSearchViewModel_MembersInjector.c(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BlogSearchViewModel_MembersInjector.b(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BlogSearchViewModel_MembersInjector.a(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Base layers plus the image loader as the only own member.
     */
    private EditOrderWrapperFragment injectEditOrderWrapperFragment(
        EditOrderWrapperFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      EditOrderWrapperFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Base layers, then the remote data store and image loader specific to the profile screen.
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      EditProfileFragment_MembersInjector.b(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      EditProfileFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Bottom sheet fragments use their own base injector, which has no RxBus, FirebaseRemoteConfig
     * or CreditGlammPoints slots, so those members are never set on these sheets.
     */
    private EditSavedCardBottomSheetFragment injectEditSavedCardBottomSheetFragment(
        EditSavedCardBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      // The analytics object is created by method call per injection, as for the other analytics
      // assignments.
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Base layers, then image loader, remote data store and Gson; the letter order b, c, a does
     * not match the field order and need not.
     */
    private OrderSummaryFragment injectOrderSummaryFragment2(OrderSummaryFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) providesRxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) providesFirebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) provideCreditGlammPointsProvider.get());
      OrderSummaryFragment_MembersInjector.b(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      OrderSummaryFragment_MembersInjector.c(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      OrderSummaryFragment_MembersInjector.a(instance, (Gson) providesGsonProvider.get());
      return instance;
    }

    /**
     * Bottom sheet base members, then the image loader as the only own member.
     */
    private ExchangeProductFragment injectExchangeProductFragment(ExchangeProductFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      ExchangeProductFragment_MembersInjector.a(instance, (ImageLoaderGlide) providesImageLoaderProvider.get());
      return instance;
    }

    /**
     * Only bottom sheet base members are set; OrderTrackingFragment gets no own members here.
     */
    private OrderTrackingFragment injectOrderTrackingFragment(OrderTrackingFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) provideFirebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) providesViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The repository is injected by field, so it must be constructed elsewhere and passed in; its
     * data store is null until this runs.
     */
    private OrderConfirmationRepository injectOrderConfirmationRepository(
        OrderConfirmationRepository instance) {
      OrderConfirmationRepository_MembersInjector.a(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * Only the BaseViewModel Gson member is set; any members declared on ReviewsFilterViewModel
     * itself are not injected by this method.
     */
    private ReviewsFilterViewModel injectReviewsFilterViewModel(ReviewsFilterViewModel instance) {
      BaseViewModel_MembersInjector.a(instance, (Gson) providesGsonProvider.get());
      return instance;
    }
  }

}
