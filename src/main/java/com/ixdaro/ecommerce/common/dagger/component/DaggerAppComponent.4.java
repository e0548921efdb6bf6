package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity_MembersInjector;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.PromoCodePresenter;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DialogDashboardFragment;
import com.ixdaro.ecommerce.product.offers.OffersFragment;
import com.ixdaro.ecommerce.product.offers.OffersFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.BestPriceFragment;
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel_Factory;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel_Factory;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.virtualmakeup.DownloadedImageFullScreenActivity;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class DaggerAppComponent {

  private static final class AppComponentImpl implements AppComponent {
    private Provider<V2RemoteDataStore> v2RemoteDataStore;

    private Provider<BaseShareRepository> baseShareRepository;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<ImageLoaderGlide> imageLoaderGlide;

    private Provider<CreditGlammPoints> creditGlammPoints;

    private Provider<FirebaseRemoteConfig> firebaseRemoteConfig;

    private Provider<UserDatabase> userDatabase;

    private Provider<Gson> gson;

    private Provider<CoroutineDispatcher> coroutineDispatcher;

    private Provider<SharedPreferencesManager> sharedPreferencesManager;

    private Provider<SessionManager> sessionManager;

    private Provider<RxBus> rxBus;

    private Provider<Firebase> firebase;

    /**
     * Each call to a Provider's get() can yield a shared or a fresh instance depending on how that
     * binding is scoped, so a fragment does not necessarily receive the same object twice; scoping
     * lives on the bindings, not in these methods.
     */
    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      // Injection runs base class first, then the intermediate customer base, then the concrete
      // class, so fields the subclasses read during later lifecycle callbacks are already filled
      // by the time the fragment attaches.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      // The concrete fragment's own field is set last; it does not depend on the base fields being
      // present, but keeping subclass injection after base injection matches the order used
      // everywhere in this component.
      DashboardFragment_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStore.get());
      return instance;
    }

    /**
     * This fragment sits under three layers of base types, so it receives the base fragment,
     * customer fragment and interactor fragment fields before its own.
     */
    private NewWidgetFragment injectNewWidgetFragment2(NewWidgetFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      // getFacebookAnalytics() is a method on this component rather than a Provider field, so
      // whatever it returns is built or looked up on each call instead of coming from a stored
      // provider.
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gson.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      NewWidgetFragment_MembersInjector.injectUserDatabase(instance, userDatabase.get());
      // firebaseRemoteConfig is injected twice, once into the customer base field and once into
      // this class's own field; both calls go through the same provider, so removing either leaves
      // the other field unset.
      NewWidgetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      NewWidgetFragment_MembersInjector.injectBaseShareRepository(instance, baseShareRepository.get());
      // The dispatcher comes from the component rather than being chosen inside the fragment,
      // which lets a test component supply a different one.
      NewWidgetFragment_MembersInjector.injectCoroutineDispatcher(instance, coroutineDispatcher.get());
      return instance;
    }

    /**
     * Bottom sheet fragments use their own base injector, which has no RxBus, remote config or
     * reward-points field; those come only from the concrete injector when the subclass declares
     * them.
     */
    private RemoveProductBottomsheetFragment injectRemoveProductBottomsheetFragment(
        RemoveProductBottomsheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      RemoveProductBottomsheetFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlide.get());
      RemoveProductBottomsheetFragment_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * A new presenter and a new cart use case are built on every call, so two callers never share
     * presenter state through this method.
     */
    private PromoCodePresenter getPromoCodePresenter() {
      // createGetCartUseCase() is called afresh here and in each activity injector, so every
      // injected screen gets its own use case instance.
      return new PromoCodePresenter(sharedPreferencesManager.get(), createGetCartUseCase(), firebase.get());
    }

    private BestPriceFragment injectBestPriceFragment2(BestPriceFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      return instance;
    }

    /**
     * Dialog fragments inject their session manager after the view model factory, unlike the
     * fragment injectors; the four fields are independent, so the order among them carries no
     * dependency.
     */
    private DialogDashboardFragment injectDialogDashboardFragment(DialogDashboardFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebase.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      return instance;
    }

    private NotifyMeDialogFragment injectNotifyMeDialogFragment2(NotifyMeDialogFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebase.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      return instance;
    }

    /**
     * Activities take the widest set of base fields, including the cart use case, remote data
     * store and Gson, in addition to anything the concrete activity declares.
     */
    private ReviewImageDetailsActivity injectReviewImageDetailsActivity(
        ReviewImageDetailsActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gson.get());
      // The image loader and remote config are set both on the customer activity base and on this
      // class's own fields; both come from the same providers.
      ReviewImageDetailsActivity_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      ReviewImageDetailsActivity_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * The repository wraps the shared remote data store and is recreated on every call, so it must
     * not hold state that is expected to survive between calls.
     */
    private PromoCodeRepo getPromoCodeRepo() {
      return new PromoCodeRepo(v2RemoteDataStore.get());
    }

    private BiteSizedContentDescriptionFragment injectBiteSizedContentDescriptionFragment(
        BiteSizedContentDescriptionFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      BiteSizedContentDescriptionFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * No concrete-class injector runs for this activity, so it receives only the fields declared
     * on its base activity.
     */
    private DownloadedImageFullScreenActivity injectDownloadedImageFullScreenActivity(
        DownloadedImageFullScreenActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gson.get());
      return instance;
    }

    private OffersFragment injectOffersFragment(OffersFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      OffersFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      OffersFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      return instance;
    }

    private ReviewImagesCollectionListFragment injectReviewImagesCollectionListFragment2(
        ReviewImagesCollectionListFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      ReviewImagesCollectionListFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * The view model is constructed through its generated factory with constructor arguments and
     * then passed through member injection, so it ends up with both constructor and field
     * dependencies filled.
     */
    private ReferralDashboardViewModel getReferralDashboardViewModel() {
      // createAppRepository() builds a fresh repository for each view model instance rather than
      // reusing one.
      return injectReferralDashboardViewModel(ReferralDashboardViewModel_Factory.newInstance(sharedPreferencesManager.get(), createAppRepository(), v2RemoteDataStore.get()));
    }

    private BiteSizedContentTagListFragment injectBiteSizedContentTagListFragment(
        BiteSizedContentTagListFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      BiteSizedContentTagListFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * The drawer presenter is created per activity through createDrawerScreenPresenter() and
     * injected last, after all base fields it may rely on are in place.
     */
    private DrawerActivity injectDrawerActivity(DrawerActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gson.get());
      DrawerActivity_MembersInjector.injectDrawerPresenter(instance, createDrawerScreenPresenter());
      return instance;
    }

    /**
     * The image loader reaches this fragment three times, through the interactor base and through
     * its own field; all three use the same provider.
     */
    private OrderConfirmationFragment injectOrderConfirmationFragment(
        OrderConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gson.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      OrderConfirmationFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      OrderConfirmationFragment_MembersInjector.injectDataStore(instance, v2RemoteDataStore.get());
      // The use case instance is handed over directly even though the field name ends in Provider,
      // so the fragment holds one use case rather than a factory for new ones.
      OrderConfirmationFragment_MembersInjector.injectGetCartUseCaseProvider(instance, createGetCartUseCase());
      // The adapter is created per injection, so each confirmation screen owns its own adapter
      // instance.
      OrderConfirmationFragment_MembersInjector.injectGamificationContestAdapter(instance, createGamificationContestAdapter());
      return instance;
    }

    /**
     * View models receive Gson through the shared base view model injector, then their own data
     * store field.
     */
    private ReviewImagesCollectionListViewModel injectReviewImagesCollectionListViewModel(
        ReviewImagesCollectionListViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, gson.get());
      ReviewImagesCollectionListViewModel_MembersInjector.injectDataStore(instance, v2RemoteDataStore.get());
      return instance;
    }

    /**
     * The factory takes no constructor arguments, so every dependency this view model has comes
     * from member injection.
     */
    private ReviewsFilterViewModel getReviewsFilterViewModel() {
      return injectReviewsFilterViewModel(ReviewsFilterViewModel_Factory.newInstance());
    }

    /**
     * Like the other customer activities, this one only receives base activity fields; nothing
     * class-specific is injected.
     */
    private BlogSearchActivity injectBlogSearchActivity2(BlogSearchActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, getFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gson.get());
      return instance;
    }

    /**
     * Only the image loader is specific to this fragment; everything else comes from the two base
     * fragment injectors.
     */
    private DynamicTabBarFragment injectDynamicTabBarFragment2(DynamicTabBarFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPoints.get());
      DynamicTabBarFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlide.get());
      return instance;
    }

  }
}
