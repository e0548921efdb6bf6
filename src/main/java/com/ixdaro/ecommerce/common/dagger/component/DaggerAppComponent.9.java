package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.bbc.onboarding.LifestageParentFragment;
import com.ixdaro.ecommerce.bbc.onboarding.LifestagePregnantFragment;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.splash.SplashActivity;
import com.ixdaro.ecommerce.common.splash.SplashActivity_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment_MembersInjector;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.knowledgebase.KnowledgeBaseFragment;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment_MembersInjector;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel_MembersInjector;
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet_MembersInjector;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetRepository;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderViewModel;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftPresenter;
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Component wiring for the application. Each inject method fills an already constructed instance
 * through its MembersInjector helpers, and each create method builds a fresh object from the
 * component's providers. Nothing here caches the objects built by the create methods, so every
 * call produces a new instance.
 */
@DaggerGenerated
public final class DaggerAppComponent {
  /**
   * Holds one Provider per shared dependency. Whether a given get() call returns the same object
   * each time depends on how that provider was bound, not on this class.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<V2RemoteDataStore> v2RemoteDataStore;

    private Provider<UserDatabase> userDatabase;

    private Provider<Gson> gson;

    private Provider<SharedPreferencesManager> sharedPreferencesManager;

    private Provider<SessionManager> sessionManager;

    private Provider<RxBus> rxBus;

    private Provider<Firebase> firebase;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<FirebaseRemoteConfig> firebaseRemoteConfig;

    private Provider<CreditGlammPoints> creditGlammPoints;

    private Provider<ImageLoaderGlide> imageLoaderGlide;

    /**
     * Builds a new GetCartUseCase on every call. The three activity injectors each call this
     * method, so every activity gets its own use case instead of sharing one.
     */
    private GetCartUseCase createGetCartUseCase() {
      return new GetCartUseCase(
          sharedPreferencesManager.get(),
          v2RemoteDataStore.get(),
          firebaseRemoteConfig.get(),
          gson.get()
          );
    }

    /**
     * Also builds a fresh add-to-cart use case for each presenter, so two presenters never share
     * that use case through this method.
     */
    private FreeGiftPresenter createFreeGiftPresenter() {
      return new FreeGiftPresenter(v2RemoteDataStore.get(), createAddV2ProductToCartUsecase(), sharedPreferencesManager.get());
    }

    /**
     * This view model receives only the preferences manager and the remote data store. It gets no
     * base-class members because it does not go through BaseViewModel_MembersInjector.
     */
    private SkinPreferencesViewModel injectSkinPreferencesViewModel2(
        SkinPreferencesViewModel instance) {
      SkinPreferencesViewModel_MembersInjector.a(instance, sharedPreferencesManager.get());
      SkinPreferencesViewModel_MembersInjector.b(instance, v2RemoteDataStore.get());
      return instance;
    }

    /**
     * Bottom sheets get five base members from BaseBottomSheetDialogFragment_MembersInjector.
     * Those are preferences, session, Firebase, Facebook analytics and the view model factory.
     * Only after that does the sheet's own injector add its extra member. Any new bottom sheet
     * needs the same five base calls, or its base fields stay unset.
     */
    private SortBottomSheetFragment injectSortBottomSheetFragment2(
        SortBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      SortBottomSheetFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * Fragments built on the customer base get two members from BaseFragment_MembersInjector. They
     * are the preferences and session managers. Five more come from
     * BaseFragmentCustomer_MembersInjector: the bus, Firebase, the view model factory, remote
     * config and the Glamm points helper. The fragment's own injector runs last.
     */
    private LevelFragment injectLevelFragment2(LevelFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      LevelFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * Remote config is passed in twice here. Once it goes through the customer base injector, and
     * once more through this fragment's own injector, so the same provider feeds two fields. This
     * fragment also receives the user database.
     */
    private ChangeLanguageFragment injectChangeLanguageFragment(ChangeLanguageFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ChangeLanguageFragment_MembersInjector.b(instance, imageLoaderGlide.get());
      ChangeLanguageFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      ChangeLanguageFragment_MembersInjector.c(instance, userDatabase.get());
      return instance;
    }

    /**
     * The repository and the presenter are both built fresh for each injection. So each review
     * sheet instance holds its own pair and shares neither with other sheets.
     */
    private PostProductReviewBottomSheet injectPostProductReviewBottomSheet2(
        PostProductReviewBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      PostProductReviewBottomSheet_MembersInjector.b(instance, createAppRepository());
      PostProductReviewBottomSheet_MembersInjector.c(instance, newPostProductReviewPresenter());
      PostProductReviewBottomSheet_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * This sheet receives the image loader and remote config on top of the five bottom-sheet base
     * members.
     */
    private PostAddToBagBottomSheetFragment injectPostAddToBagBottomSheetFragment2(
        PostAddToBagBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      PostAddToBagBottomSheetFragment_MembersInjector.b(instance, imageLoaderGlide.get());
      PostAddToBagBottomSheetFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * Each repository gets its own add-to-cart use case, built at the time the repository is
     * constructed.
     */
    private FrequentlyBoughtProductBottomSheetRepository createFrequentlyBoughtProductBottomSheetRepository(
        ) {
      return new FrequentlyBoughtProductBottomSheetRepository(v2RemoteDataStore.get(), createAddV2ProductToCartUsecase(), sharedPreferencesManager.get());
    }

    /**
     * This shade picker is wired through the fragment base injectors, not the bottom-sheet base
     * injectors. So it receives the bus and the Glamm points helper, and it does not receive
     * Facebook analytics.
     */
    private ChangeShadeBottomSheetFragment injectChangeShadeBottomSheetFragment2(
        ChangeShadeBottomSheetFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ChangeShadeBottomSheetFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * This injection is the same as the one for ChangeLanguageFragment: seven base members, then
     * the image loader, remote config and the user database.
     */
    private ChangeSelectedLanguageFragment injectChangeSelectedLanguageFragment2(
        ChangeSelectedLanguageFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ChangeSelectedLanguageFragment_MembersInjector.b(instance, imageLoaderGlide.get());
      ChangeSelectedLanguageFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      ChangeSelectedLanguageFragment_MembersInjector.c(instance, userDatabase.get());
      return instance;
    }

    /**
     * The country picker adds only the image loader beyond the seven fragment base members.
     */
    private ChangeSelectedCountryFragment injectChangeSelectedCountryFragment2(
        ChangeSelectedCountryFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ChangeSelectedCountryFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * This fragment has no members of its own, so it receives only the seven base members.
     */
    private KnowledgeBaseFragment injectKnowledgeBaseFragment2(KnowledgeBaseFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * This sheet receives the image loader after the five bottom-sheet base members.
     */
    private SuggestedPaymentSummaryBottomsheet injectSuggestedPaymentSummaryBottomsheet(
        SuggestedPaymentSummaryBottomsheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      SuggestedPaymentSummaryBottomsheet_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * Returns a new adapter on each call. It has no injected members; it only takes constructor
     * arguments.
     */
    private GamificationContestAdapter createGamificationContestAdapter() {
      return new GamificationContestAdapter(imageLoaderGlide.get(), sharedPreferencesManager.get());
    }

    /**
     * Activities get eleven members from BaseActivityCustomer_MembersInjector, including a freshly
     * built GetCartUseCase and the Facebook analytics object. The splash screen then adds a new
     * app repository, a new splash presenter and the user database.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, gson.get());
      SplashActivity_MembersInjector.a(instance, createAppRepository());
      SplashActivity_MembersInjector.b(instance, createSplashScreenPresenter());
      SplashActivity_MembersInjector.c(instance, userDatabase.get());
      return instance;
    }

    /**
     * The image loader is injected twice. Once it goes through the activity base injector, and
     * once more through this activity's own injector.
     */
    private ImageCarouselActivity injectImageCarouselActivity(ImageCarouselActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, gson.get());
      ImageCarouselActivity_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * This view model receives the remote data store and a new add-to-cart use case. No base-class
     * injection runs for it.
     */
    private PhotoslurpViewmodel injectPhotoslurpViewmodel(PhotoslurpViewmodel instance) {
      PhotoslurpViewmodel_MembersInjector.b(instance, v2RemoteDataStore.get());
      PhotoslurpViewmodel_MembersInjector.a(instance, createAddV2ProductToCartUsecase());
      return instance;
    }

    /**
     * Dialog fragments use a smaller base set of four members: preferences, Firebase, the view
     * model factory and session. After that, this dialog receives a PreOrderViewModel from
     * getPreOrderViewModel().
     */
    private PreOrderDialogFragment injectPreOrderDialogFragment2(PreOrderDialogFragment instance) {
      BaseDialogFragment_MembersInjector.b(instance, sharedPreferencesManager.get());
      BaseDialogFragment_MembersInjector.a(instance, firebase.get());
      BaseDialogFragment_MembersInjector.d(instance, viewModelFactory.get());
      BaseDialogFragment_MembersInjector.c(instance, sessionManager.get());
      PreOrderDialogFragment_MembersInjector.a(instance, getPreOrderViewModel());
      return instance;
    }

    /**
     * This fragment gets only the seven fragment base members.
     */
    private LifestageParentFragment injectLifestageParentFragment(LifestageParentFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * This fragment likewise gets only the seven fragment base members.
     */
    private LifestagePregnantFragment injectLifestagePregnantFragment2(
        LifestagePregnantFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * provideFacebookAnalytics() is called twice, once for the base activity field and once for
     * this activity's own field. The two fields hold the same object only if that method returns a
     * shared instance. A new checkout presenter is built for each injection.
     */
    private CheckoutActivity injectCheckoutActivity2(CheckoutActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, gson.get());
      CheckoutActivity_MembersInjector.a(instance, provideFacebookAnalytics());
      CheckoutActivity_MembersInjector.b(instance, newCheckoutPresenter());
      return instance;
    }

    /**
     * This fragment gets only the seven fragment base members.
     */
    private SuperMariaFragment injectSuperMariaFragment2(SuperMariaFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * BaseViewModel_MembersInjector supplies only Gson. Any other members this view model needs
     * have to come from its constructor.
     */
    private PreOrderViewModel injectPreOrderViewModel(PreOrderViewModel instance) {
      BaseViewModel_MembersInjector.a(instance, gson.get());
      return instance;
    }
  }
}
