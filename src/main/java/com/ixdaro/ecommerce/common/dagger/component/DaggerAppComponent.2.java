package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.MyFirebaseMessagingService;
import com.ixdaro.ecommerce.MyFirebaseMessagingService_MembersInjector;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ContainerActivity;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment_MembersInjector;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookBookCategoryChildPresenter;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewPresenter;
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImagesAdapter;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSliderPresenter;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment_MembersInjector;
import com.ixdaro.ecommerce.product.share.looksshare.LooksSharePresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Holds the object graph for the app. Every member injected here gets its values from the provider
 * fields below, so those fields must be assigned before any inject or new method runs. An unset
 * field fails with a NullPointerException on its first get().
 */
@DaggerGenerated
public final class DaggerAppComponent {

    /**
     * The provider fields are raw dagger.internal.Provider, so each get() returns Object and is
     * cast at the point of use. If a binding yields the wrong type, the ClassCastException only
     * appears when the member is injected, not when the graph is built.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Read by the presenter factories and by several screens. Each use calls get() again, so
         * whether callers share one V2RemoteDataStore depends on how this provider is bound, not
         * on this class.
         */
        private Provider v2RemoteDataStore;

        private Provider viewModelFactory;

        private Provider imageLoaderGlide;

        private Provider creditGlammPoints;

        private Provider firebaseRemoteConfig;

        private Provider gson;

        private Provider sharedPreferencesManager;

        private Provider sessionManager;

        private Provider rxBus;

        private Provider firebase;

        /**
         * Fills the fragment passed in and returns that same object so callers can chain the call.
         * Base-class members go in first: BaseFragment, then BaseFragmentCustomer, then the
         * members ProductVenueFragment declares itself. The fragment code can rely on all of them
         * being set once this returns.
         */
        private ProductVenueFragment injectProductVenueFragment(
            ProductVenueFragment productVenueFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(productVenueFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(productVenueFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(productVenueFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(productVenueFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(productVenueFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(productVenueFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(productVenueFragment, (CreditGlammPoints) creditGlammPoints.get());
          // The repository and the address presenter come from create methods rather than stored
          // providers. Each injection calls those methods again, so every fragment instance
          // receives whatever they return at that moment.
          ProductVenueFragment_MembersInjector.injectAppRepository(productVenueFragment, createAppRepository());
          ProductVenueFragment_MembersInjector.injectAddressListPresenter(productVenueFragment, createAddressListPresenter());
          return productVenueFragment;
        }

        /**
         * Constructor injection. Each call builds a new presenter, and the data store is read from
         * its provider at call time. The provider must already be set when this is called, not
         * just when the component is built.
         */
        private LookBookCategoryChildPresenter newLookBookCategoryChildPresenter() {
          return new LookBookCategoryChildPresenter((V2RemoteDataStore) v2RemoteDataStore.get());
        }

        /**
         * The same base-then-subclass order as the other customer fragments. Only the
         * ImageLoaderGlide and Gson members are specific to this fragment.
         */
        private AuthThankYouFragment injectAuthThankYouFragment(
            AuthThankYouFragment authThankYouFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(authThankYouFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(authThankYouFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(authThankYouFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(authThankYouFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(authThankYouFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(authThankYouFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(authThankYouFragment, (CreditGlammPoints) creditGlammPoints.get());
          AuthThankYouFragment_MembersInjector.injectImageLoaderGlide(authThankYouFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          AuthThankYouFragment_MembersInjector.injectGson(authThankYouFragment, (Gson) gson.get());
          return authThankYouFragment;
        }

        /**
         * Activities take their shared members through BaseActivityCustomer_MembersInjector, not
         * the fragment injectors. This list differs from the fragment list: there is no
         * CreditGlammPoints, but there are GetCartUseCase, V2RemoteDataStore, FacebookAnalytics
         * and Gson.
         */
        private ContainerActivity injectContainerActivity(ContainerActivity containerActivity) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(containerActivity, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(containerActivity, (SessionManager) sessionManager.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(containerActivity, (RxBus) rxBus.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(containerActivity, (Firebase) firebase.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(containerActivity, (ViewModelFactory) viewModelFactory.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(containerActivity, (ImageLoaderGlide) imageLoaderGlide.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(containerActivity, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          // createGetCartUseCase is called on every injection. Two activities therefore each get
          // the result of a separate call, unlike members read from a stored provider.
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(containerActivity, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(containerActivity, (V2RemoteDataStore) v2RemoteDataStore.get());
          // provideFacebookAnalytics is a method call, not a provider field. Each injection site
          // calls it again.
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(containerActivity, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(containerActivity, (Gson) gson.get());
          return containerActivity;
        }

        /**
         * Bottom sheets use their own base injector. They receive no RxBus and no
         * CreditGlammPoints, and they do receive FacebookAnalytics, so code in these sheets must
         * not assume the fragment base members exist.
         */
        private MultipleFilterBottomSheetFragment injectMultipleFilterBottomSheetFragment(
            MultipleFilterBottomSheetFragment multipleFilterBottomSheetFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(multipleFilterBottomSheetFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(multipleFilterBottomSheetFragment, (SessionManager) sessionManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(multipleFilterBottomSheetFragment, (Firebase) firebase.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(multipleFilterBottomSheetFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(multipleFilterBottomSheetFragment, (ViewModelFactory) viewModelFactory.get());
          // FirebaseRemoteConfig is set only by the subclass injector here, because
          // BaseBottomSheetDialogFragment_MembersInjector does not set it.
          MultipleFilterBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(multipleFilterBottomSheetFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          return multipleFilterBottomSheetFragment;
        }

        /**
         * The promo code fragment adds a cart use case, an image loader and a presenter on top of
         * the customer fragment base members.
         */
        private PromoCodeFragment injectPromoCodeFragment(PromoCodeFragment promoCodeFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(promoCodeFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(promoCodeFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(promoCodeFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(promoCodeFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(promoCodeFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(promoCodeFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(promoCodeFragment, (CreditGlammPoints) creditGlammPoints.get());
          PromoCodeFragment_MembersInjector.injectGetCartUseCase(promoCodeFragment, createGetCartUseCase());
          PromoCodeFragment_MembersInjector.injectImageLoaderGlide(promoCodeFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          // The presenter comes from a getter, not a create method. Whether it is shared across
          // fragments is decided by getPromoCodePresenter, not here.
          PromoCodeFragment_MembersInjector.injectPromoCodePresenter(promoCodeFragment, getPromoCodePresenter());
          return promoCodeFragment;
        }

        /**
         * Each call returns a new presenter bound to the data store provided at that moment.
         */
        private LooksSharePresenter newLooksSharePresenter() {
          return new LooksSharePresenter((V2RemoteDataStore) v2RemoteDataStore.get());
        }

        /**
         * The order matters where a member is set twice. The BaseActivityCustomer members are
         * written first and the AuthenticationActivity members after, so any field written by both
         * ends up with the later value.
         */
        private AuthenticationActivity injectAuthenticationActivity(
            AuthenticationActivity authenticationActivity) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(authenticationActivity, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(authenticationActivity, (SessionManager) sessionManager.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(authenticationActivity, (RxBus) rxBus.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(authenticationActivity, (Firebase) firebase.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(authenticationActivity, (ViewModelFactory) viewModelFactory.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(authenticationActivity, (ImageLoaderGlide) imageLoaderGlide.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(authenticationActivity, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(authenticationActivity, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(authenticationActivity, (V2RemoteDataStore) v2RemoteDataStore.get());
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(authenticationActivity, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(authenticationActivity, (Gson) gson.get());
          // provideFacebookAnalytics is called a second time for the activity's own
          // FacebookAnalytics member. Whether this equals the base-class value depends on that
          // method, since the two calls are separate.
          AuthenticationActivity_MembersInjector.injectFacebookAnalytics(authenticationActivity, provideFacebookAnalytics());
          // CreditGlammPoints is not part of the activity base set, so only activities that inject
          // it themselves receive it.
          AuthenticationActivity_MembersInjector.injectCreditGlammPoints(authenticationActivity, (CreditGlammPoints) creditGlammPoints.get());
          return authenticationActivity;
        }

        /**
         * Contest screens get the customer fragment base members plus an image loader. The landing
         * and rewards fragments also take Gson; the leaderboard does not.
         */
        private ContestLandingPageFragment injectContestLandingPageFragment(
            ContestLandingPageFragment contestLandingPageFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestLandingPageFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(contestLandingPageFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestLandingPageFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestLandingPageFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestLandingPageFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestLandingPageFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestLandingPageFragment, (CreditGlammPoints) creditGlammPoints.get());
          ContestLandingPageFragment_MembersInjector.injectImageLoaderGlide(contestLandingPageFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          ContestLandingPageFragment_MembersInjector.injectGson(contestLandingPageFragment, (Gson) gson.get());
          return contestLandingPageFragment;
        }

        /**
         * FirebaseRemoteConfig is supplied twice: once by BaseFragmentCustomer and once by
         * MyAccountsFragment's own injector. Both reads come from the same provider. The subclass
         * write happens second, so it is the one the fragment's own field keeps.
         */
        private MyAccountsFragment injectMyAccountsFragment(MyAccountsFragment myAccountsFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(myAccountsFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(myAccountsFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(myAccountsFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(myAccountsFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(myAccountsFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(myAccountsFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(myAccountsFragment, (CreditGlammPoints) creditGlammPoints.get());
          MyAccountsFragment_MembersInjector.injectV2RemoteDataStore(myAccountsFragment, (V2RemoteDataStore) v2RemoteDataStore.get());
          MyAccountsFragment_MembersInjector.injectImageLoaderGlide(myAccountsFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          MyAccountsFragment_MembersInjector.injectFirebaseRemoteConfig(myAccountsFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          MyAccountsFragment_MembersInjector.injectGson(myAccountsFragment, (Gson) gson.get());
          return myAccountsFragment;
        }

        /**
         * A sheet-specific image loader and data store are added after the bottom sheet base
         * members.
         */
        private RedeemGoodPointsBottomSheet injectRedeemGoodPointsBottomSheet2(
            RedeemGoodPointsBottomSheet redeemGoodPointsBottomSheet) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(redeemGoodPointsBottomSheet, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(redeemGoodPointsBottomSheet, (SessionManager) sessionManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(redeemGoodPointsBottomSheet, (Firebase) firebase.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(redeemGoodPointsBottomSheet, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(redeemGoodPointsBottomSheet, (ViewModelFactory) viewModelFactory.get());
          RedeemGoodPointsBottomSheet_MembersInjector.injectImageLoaderGlide(redeemGoodPointsBottomSheet, (ImageLoaderGlide) imageLoaderGlide.get());
          RedeemGoodPointsBottomSheet_MembersInjector.injectV2RemoteDataStore(redeemGoodPointsBottomSheet, (V2RemoteDataStore) v2RemoteDataStore.get());
          return redeemGoodPointsBottomSheet;
        }

        /**
         * Argument order follows the constructor: preferences first, then the data store. Swapping
         * the two casts would fail at runtime, because the raw providers give no compile-time
         * check.
         */
        private LooksSliderPresenter newLooksSliderPresenter() {
          return new LooksSliderPresenter((SharedPreferencesManager) sharedPreferencesManager.get(), (V2RemoteDataStore) v2RemoteDataStore.get());
        }

        /**
         * The presenter is created per injection through createAuthenticationBottomsheetPresenter.
         * Gson, the image loader and remote config are then set by the subclass injector, since
         * the sheet base does not set them.
         */
        private AuthenticationBottomsheetFragment injectAuthenticationBottomsheetFragment(
            AuthenticationBottomsheetFragment authenticationBottomsheetFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(authenticationBottomsheetFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(authenticationBottomsheetFragment, (SessionManager) sessionManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(authenticationBottomsheetFragment, (Firebase) firebase.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(authenticationBottomsheetFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(authenticationBottomsheetFragment, (ViewModelFactory) viewModelFactory.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectAuthenticationBottomsheetPresenter(authenticationBottomsheetFragment, createAuthenticationBottomsheetPresenter());
          AuthenticationBottomsheetFragment_MembersInjector.injectGson(authenticationBottomsheetFragment, (Gson) gson.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectImageLoaderGlide(authenticationBottomsheetFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectFirebaseRemoteConfig(authenticationBottomsheetFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          return authenticationBottomsheetFragment;
        }

        /**
         * The leaderboard takes only the image loader beyond the customer fragment base members.
         */
        private ContestLeaderboardFragment injectContestLeaderboardFragment2(
            ContestLeaderboardFragment contestLeaderboardFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestLeaderboardFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(contestLeaderboardFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestLeaderboardFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestLeaderboardFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestLeaderboardFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestLeaderboardFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestLeaderboardFragment, (CreditGlammPoints) creditGlammPoints.get());
          ContestLeaderboardFragment_MembersInjector.injectImageLoaderGlide(contestLeaderboardFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          return contestLeaderboardFragment;
        }

        /**
         * The messaging service is not a fragment or an activity. It receives only
         * SharedPreferencesManager, so no session, analytics or data-store member is set on it by
         * this component.
         */
        private MyFirebaseMessagingService injectMyFirebaseMessagingService(
            MyFirebaseMessagingService myFirebaseMessagingService) {
          MyFirebaseMessagingService_MembersInjector.injectSharedPreferencesManager(myFirebaseMessagingService, (SharedPreferencesManager) sharedPreferencesManager.get());
          return myFirebaseMessagingService;
        }

        /**
         * Only the image loader is added beyond the bottom sheet base members.
         */
        private RedeemedRewardsBottomSheet injectRedeemedRewardsBottomSheet(
            RedeemedRewardsBottomSheet redeemedRewardsBottomSheet) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(redeemedRewardsBottomSheet, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(redeemedRewardsBottomSheet, (SessionManager) sessionManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(redeemedRewardsBottomSheet, (Firebase) firebase.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(redeemedRewardsBottomSheet, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(redeemedRewardsBottomSheet, (ViewModelFactory) viewModelFactory.get());
          RedeemedRewardsBottomSheet_MembersInjector.injectImageLoaderGlide(redeemedRewardsBottomSheet, (ImageLoaderGlide) imageLoaderGlide.get());
          return redeemedRewardsBottomSheet;
        }

        /**
         * Argument order here is data store, then preferences. This is the reverse of
         * LooksSliderPresenter, so the two should not be copied into each other.
         */
        private PostProductReviewPresenter newPostProductReviewPresenter() {
          return new PostProductReviewPresenter((V2RemoteDataStore) v2RemoteDataStore.get(), (SharedPreferencesManager) sharedPreferencesManager.get());
        }

        /**
         * Injects a bare BaseActivityCustomer with the same eleven members, in the same order, as
         * the subclass activities get from their base step. Adding a member to the base class
         * means updating every one of these lists together.
         */
        private BaseActivityCustomer injectBaseActivityCustomer(
            BaseActivityCustomer baseActivityCustomer) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(baseActivityCustomer, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(baseActivityCustomer, (SessionManager) sessionManager.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(baseActivityCustomer, (RxBus) rxBus.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(baseActivityCustomer, (Firebase) firebase.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(baseActivityCustomer, (ViewModelFactory) viewModelFactory.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(baseActivityCustomer, (ImageLoaderGlide) imageLoaderGlide.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(baseActivityCustomer, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(baseActivityCustomer, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(baseActivityCustomer, (V2RemoteDataStore) v2RemoteDataStore.get());
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(baseActivityCustomer, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(baseActivityCustomer, (Gson) gson.get());
          return baseActivityCustomer;
        }

        /**
         * The same shape as the landing page: base members, then the image loader and Gson.
         */
        private ContestRewardsFragment injectContestRewardsFragment(
            ContestRewardsFragment contestRewardsFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestRewardsFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(contestRewardsFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestRewardsFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestRewardsFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestRewardsFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestRewardsFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestRewardsFragment, (CreditGlammPoints) creditGlammPoints.get());
          ContestRewardsFragment_MembersInjector.injectImageLoaderGlide(contestRewardsFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          ContestRewardsFragment_MembersInjector.injectGson(contestRewardsFragment, (Gson) gson.get());
          return contestRewardsFragment;
        }

        /**
         * The home fragment also takes a V2RemoteDataStore, which is set last after the image
         * loader and Gson.
         */
        private IxdaRoFragment injectIxdaRoFragment(IxdaRoFragment ixdaRoFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(ixdaRoFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(ixdaRoFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(ixdaRoFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(ixdaRoFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(ixdaRoFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(ixdaRoFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(ixdaRoFragment, (CreditGlammPoints) creditGlammPoints.get());
          IxdaRoFragment_MembersInjector.injectImageLoaderGlide(ixdaRoFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          IxdaRoFragment_MembersInjector.injectGson(ixdaRoFragment, (Gson) gson.get());
          IxdaRoFragment_MembersInjector.injectV2RemoteDataStore(ixdaRoFragment, (V2RemoteDataStore) v2RemoteDataStore.get());
          return ixdaRoFragment;
        }

        /**
         * Only the image loader is added beyond the base members.
         */
        private ReferEarnUpdateFragment injectReferEarnUpdateFragment(
            ReferEarnUpdateFragment referEarnUpdateFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(referEarnUpdateFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseFragment_MembersInjector.injectSessionManager(referEarnUpdateFragment, (SessionManager) sessionManager.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(referEarnUpdateFragment, (RxBus) rxBus.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(referEarnUpdateFragment, (Firebase) firebase.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(referEarnUpdateFragment, (ViewModelFactory) viewModelFactory.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(referEarnUpdateFragment, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(referEarnUpdateFragment, (CreditGlammPoints) creditGlammPoints.get());
          ReferEarnUpdateFragment_MembersInjector.injectImageLoaderGlide(referEarnUpdateFragment, (ImageLoaderGlide) imageLoaderGlide.get());
          return referEarnUpdateFragment;
        }

        /**
         * The adapter gets the image loader through its constructor. A new adapter is created on
         * every call.
         */
        private PostSelectedImagesAdapter newPostSelectedImagesAdapter() {
          return new PostSelectedImagesAdapter((ImageLoaderGlide) imageLoaderGlide.get());
        }

        /**
         * Sets only the five bottom sheet base members. A subclass injected through this method
         * instead of its own injector would be left without its subclass-specific members.
         */
        private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment2(
            BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(baseBottomSheetDialogFragment, (SharedPreferencesManager) sharedPreferencesManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(baseBottomSheetDialogFragment, (SessionManager) sessionManager.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(baseBottomSheetDialogFragment, (Firebase) firebase.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(baseBottomSheetDialogFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(baseBottomSheetDialogFragment, (ViewModelFactory) viewModelFactory.get());
          return baseBottomSheetDialogFragment;
        }

    }
}
