package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestantListingFragment;
import com.ixdaro.ecommerce.contest.ContestantListingFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.ProductCategoryChildPresenter;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsPresenter;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsPresenter_Factory;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderViewModel;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel_Factory;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment_MembersInjector;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment_MembersInjector;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Top-level holder for the dependency graph of this component. Each field below holds a provider,
 * and the code here only reads them with get() and never assigns them, so they must be set before
 * any inject or create method runs. Calling one while a provider is still null ends in a
 * NullPointerException at the first get().
 */
@DaggerGenerated
public final class DaggerAppComponent {
  private static final class AppComponentImpl implements AppComponent {
    /**
     * One provider per shared dependency. Whether get() hands back one shared instance or a new
     * one each time depends on how each provider was built, not on anything in this class.
     */
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<AppLocalDataStore> appLocalDataStoreProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

    private Provider<Firebase> firebaseProvider;

    private Provider<RxBus> rxBusProvider;

    private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

    private Provider<CreditGlammPoints> creditGlammPointsProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Fills a ContestThankYouFragment that already exists and returns the same reference, so
     * callers can chain the call. The object is never created here. Fields are set in order from
     * the base class outward: BaseFragment fields, then BaseFragmentCustomer fields, then the
     * fragment's own image loader. A subclass setter can therefore rely on the inherited fields
     * already being set when it runs.
     */
    private ContestThankYouFragment injectContestThankYouFragment(
        ContestThankYouFragment instance) {
      // The base-class fields come first. If this call or the session-manager call were moved
      // below the subclass injectors, any subclass setter that reads them would see null.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      // The fragment-specific field goes last, after all inherited fields are in place.
      ContestThankYouFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Same order as the other BaseFragmentCustomer targets. The remote config object is injected
     * twice, once through the BaseFragmentCustomer injector and once through this fragment's own
     * injector, because each class declares its own field. Removing either call leaves that
     * class's field null.
     */
    private IxdaRoWebViewFragment injectIxdaRoWebViewFragment2(IxdaRoWebViewFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      // These three fields belong to IxdaRoWebViewFragment itself and are set only after the
      // inherited chain has finished.
      IxdaRoWebViewFragment_MembersInjector.injectGson(instance, (Gson) provideGsonProvider.get());
      IxdaRoWebViewFragment_MembersInjector.injectV2RemoteDataStore(
          instance,
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      // This second firebaseRemoteConfigProvider.get() targets the subclass field, which is
      // separate from the one set above on the BaseFragmentCustomer level. Both calls are needed.
      IxdaRoWebViewFragment_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Besides the shared provider values, this target gets two objects built fresh on every call:
     * a new app repository and a ReferralDashboardViewModel. Neither is cached here, so injecting
     * the fragment twice yields two view models that share no state.
     */
    private ReferralDashboardFragment injectReferralDashboardFragment(
        ReferralDashboardFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      // createAppRepository() is invoked directly rather than going through a provider, so each
      // call builds a new instance.
      ReferralDashboardFragment_MembersInjector.injectAppRepository(instance, createAppRepository());
      // The view model is set after the app repository. Code that needs one field while the other
      // is being injected has to wait until this method returns.
      ReferralDashboardFragment_MembersInjector.injectViewModel(instance, getReferralDashboardViewModel());
      ReferralDashboardFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    private PreOrderViewModel getPreOrderViewModel() {
      return injectPreOrderViewModel(
          PreOrderViewModel_Factory.newInstance(
              createAppRepository(),
              (SharedPreferencesManager) sharedPreferencesManagerProvider.get(),
              (V2RemoteDataStore) v2RemoteDataStoreProvider.get()));
    }

    /**
     * Sets BaseDataStore's AppLocalDataStore field on an existing instance. It is the only field
     * this injector sets.
     */
    private BaseDataStore injectBaseDataStore(BaseDataStore instance) {
      BaseDataStore_MembersInjector.injectAppLocalDataStore(
          instance,
          (AppLocalDataStore) appLocalDataStoreProvider.get());
      return instance;
    }

    private ContestantDetailsFragment injectContestantDetailsFragment(
        ContestantDetailsFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      ContestantDetailsFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * IxdaRoXoWallFragment also receives fields declared on BaseInteractorFragment, namely
     * analytics, Gson and the image loader. They are injected after the BaseFragmentCustomer
     * chain, which matches a class hierarchy in which BaseInteractorFragment sits below
     * BaseFragmentCustomer.
     */
    private IxdaRoXoWallFragment injectIxdaRoXoWallFragment(IxdaRoXoWallFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      // provideFacebookAnalytics() is a method call, not a provider field, so its result is
      // produced at the point of injection.
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) provideGsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Gets its own ReferralDashboardViewModel from getReferralDashboardViewModel(). That instance
     * is not shared with ReferralDashboardFragment or ReferralDashboardRegisteredFragment, since
     * each injection asks for the view model again.
     */
    private ReferralDashboardFreeMakeupFragment injectReferralDashboardFreeMakeupFragment2(
        ReferralDashboardFreeMakeupFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      ReferralDashboardFreeMakeupFragment_MembersInjector.injectViewModel(
          instance,
          getReferralDashboardViewModel());
      return instance;
    }

    private ProductCategoryChildPresenter createProductCategoryChildPresenter() {
      return new ProductCategoryChildPresenter(
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get(),
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get(),
          createAddV2ProductToCartUsecase());
    }

    /**
     * BaseDialogFragment has its own injector and does not go through BaseFragment or
     * BaseFragmentCustomer, so it gets only these four fields. It receives no RxBus, remote config
     * or CreditGlammPoints.
     */
    private BaseDialogFragment injectBaseDialogFragment2(BaseDialogFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      // The session manager is set last here, unlike the fragment chains where it comes second.
      // Between calls every field is independent, so this order does not matter at runtime.
      BaseDialogFragment_MembersInjector.injectSessionManager(
          instance,
          (SessionManager) sessionManagerProvider.get());
      return instance;
    }

    private ContestantListingFragment injectContestantListingFragment(
        ContestantListingFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      ContestantListingFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    private NewMyNetworkFragment injectNewMyNetworkFragment(NewMyNetworkFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      NewMyNetworkFragment_MembersInjector.injectV2RemoteDataStore(
          instance,
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    private ReferralDashboardRegisteredFragment injectReferralDashboardRegisteredFragment(
        ReferralDashboardRegisteredFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      ReferralDashboardRegisteredFragment_MembersInjector.injectViewModel(
          instance,
          getReferralDashboardViewModel());
      return instance;
    }

    /**
     * Creates the presenter with seven constructor arguments and then runs member injection.
     * Argument order must match ProductDetailsPresenter_Factory.newInstance exactly: several of
     * the arguments share no type relation, so a reordering of Gson or the remote config in the
     * factory would break compilation, not be picked up silently.
     */
    private ProductDetailsPresenter createProductDetailsPresenter() {
      return injectProductDetailsPresenter(
          ProductDetailsPresenter_Factory.newInstance(
              (SharedPreferencesManager) sharedPreferencesManagerProvider.get(),
              (SessionManager) sessionManagerProvider.get(),
              (Gson) provideGsonProvider.get(),
              provideFacebookAnalytics(),
              (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get(),
              (V2RemoteDataStore) v2RemoteDataStoreProvider.get(),
              createAddV2ProductToCartUsecase()));
    }

    private BaseFragmentCustomer injectBaseFragmentCustomer2(BaseFragmentCustomer instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The presenter is created fresh for each fragment by createCreateProfilePresenter() and is
     * not shared between fragment instances.
     */
    private CreateProfileFragment injectCreateProfileFragment(CreateProfileFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      CreateProfileFragment_MembersInjector.injectPresenter(instance, createCreateProfilePresenter());
      return instance;
    }

    private NewRewardLevelFragment injectNewRewardLevelFragment(NewRewardLevelFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      NewRewardLevelFragment_MembersInjector.injectV2RemoteDataStore(
          instance,
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * A ReferralDashboardViewModel only gets the Gson field from BaseViewModel here. Fields
     * declared on the subclass itself are not set by this method.
     */
    private ReferralDashboardViewModel injectReferralDashboardViewModel(
        ReferralDashboardViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) provideGsonProvider.get());
      return instance;
    }

    /**
     * The adapter is built by its constructor with no member injection afterward. Every call
     * returns a new adapter.
     */
    private ProductReviewsAdapter createProductReviewsAdapter() {
      return new ProductReviewsAdapter(
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get(),
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
    }

    /**
     * Sets only the Gson field declared on BaseViewModel.
     */
    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) provideGsonProvider.get());
      return instance;
    }

    /**
     * Base Gson first, then the subclass's remote data store, following the same inherited-first
     * order as the fragment chains.
     */
    private CredIntentViewModel injectCredIntentViewModel(CredIntentViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) provideGsonProvider.get());
      CredIntentViewModel_MembersInjector.injectV2RemoteDataStore(
          instance,
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    private NewRewardPointsFragment injectNewRewardPointsFragment(NewRewardPointsFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      NewRewardPointsFragment_MembersInjector.injectV2RemoteDataStore(
          instance,
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    private RegistrationThankYouFragment injectRegistrationThankYouFragment2(
        RegistrationThankYouFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      RegistrationThankYouFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Constructor arguments come from the factory, and any remaining fields are set afterward by
     * injectProductReviewsParentViewModel.
     */
    private ProductReviewsParentViewModel createProductReviewsParentViewModel() {
      return injectProductReviewsParentViewModel(
          ProductReviewsParentViewModel_Factory.newInstance(
              (SharedPreferencesManager) sharedPreferencesManagerProvider.get(),
              (V2RemoteDataStore) v2RemoteDataStoreProvider.get()));
    }

    /**
     * A new product adapter is created for each fragment instance through
     * createBestMatchFilterProductAdapter(), so adapters are never shared between
     * BestMatchFilterFragment instances. The image loader follows, from its provider.
     */
    private BestMatchFilterFragment injectBestMatchFilterFragment2(BestMatchFilterFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(
          instance,
          (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(
          instance,
          (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(
          instance,
          (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(
          instance,
          (CreditGlammPoints) creditGlammPointsProvider.get());
      // The adapter is injected before the image loader. Both are set before this method returns,
      // so their order only matters to setter code that reads the other field.
      BestMatchFilterFragment_MembersInjector.injectAdapter(instance, createBestMatchFilterProductAdapter());
      BestMatchFilterFragment_MembersInjector.injectImageLoader(
          instance,
          (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }
  }
}
