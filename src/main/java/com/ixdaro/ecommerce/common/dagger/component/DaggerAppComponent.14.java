package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.MyFirebaseMessagingService;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.bbc.onboarding.LifestagePregnantFragment;
import com.ixdaro.ecommerce.common.BaseActivityCustomer;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment;
import com.ixdaro.ecommerce.common.BaseDialogFragment;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet;
import com.ixdaro.ecommerce.common.app.App;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld;
import com.ixdaro.ecommerce.common.bounty.BountyAboutFragment;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment;
import com.ixdaro.ecommerce.common.bounty.BountyContactSyncFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.CelebrityFragment;
import com.ixdaro.ecommerce.common.home.HomeFragment;
import com.ixdaro.ecommerce.common.home.LitFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment;
import com.ixdaro.ecommerce.common.utility.ContainerActivity;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment;
import com.ixdaro.ecommerce.contest.ContestantListingFragment;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment;
import com.ixdaro.ecommerce.product.checkout.AddPhase2GiftCardBottomsheet;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutFragment;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewParentFragment;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DialogDashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment;
import com.ixdaro.ecommerce.product.productdetails.BestPriceFragment;
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModel;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.subcategory.ProductListingOfSubCategoryFragment;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment;
import com.ixdaro.ecommerce.product.search.LooksSearchFragment;
import com.ixdaro.ecommerce.product.share.ShareFragment;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.PageRootFragment;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/*
 * Generated component implementation. It wires dependencies into fragments, activities,
 * view holders and other targets.
 */
@DaggerGenerated
public final class DaggerAppComponent {

    /**
     * Implements every AppComponent entry point. Each public inject method hands its argument to a
     * private helper that sets that target's members. The helper is named with or without a
     * trailing "2", whichever the public method does not use, so the two names never collide.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * The providers are held as raw Provider, so each get() result is cast at the call site. A
         * provider that yields the wrong type only fails at run time, with a ClassCastException at
         * that cast, not at compile time.
         */
        private Provider providerA;
        private Provider providerA0;
        private Provider providerA1;
        private Provider providerB;
        private Provider providerB0;
        private Provider providerB1;
        private Provider providerC;
        private Provider providerC0;
        private Provider providerC1;
        private Provider providerD;
        private Provider providerD0;
        private Provider providerD1;
        /**
         * This field shares its name with the parameter of injectV2RemoteDataStore. Inside that
         * method the bare name means the instance being injected, not this provider; use
         * this.v2RemoteDataStore there to reach the provider.
         */
        private Provider v2RemoteDataStore;
        private Provider providerE0;
        private Provider providerE1;
        private Provider providerF;
        private Provider providerF0;
        private Provider providerF1;
        private Provider providerG;
        private Provider providerG0;
        private Provider providerG1;
        private Provider providerH;
        private Provider providerH0;
        private Provider providerH1;
        private Provider providerI;
        private Provider providerI0;
        private Provider providerI1;
        private Provider providerJ;
        private Provider providerJ0;
        private Provider providerJ1;
        private Provider providerK;
        private Provider providerK0;
        private Provider providerK1;
        private Provider providerL;
        private Provider providerL0;
        private Provider providerL1;
        private Provider providerM;
        private Provider providerM0;
        private Provider providerM1;
        private Provider providerN;
        private Provider providerN0;
        private Provider providerN1;
        private Provider providerO;
        private Provider providerO0;
        /**
         * Passed to every BaseFragmentCustomer target through the base-class injector, so it must
         * be set before any of those targets are injected.
         */
        private Provider viewModelFactory;
        private Provider providerP;
        private Provider providerP0;
        /**
         * Used by three helpers below: the combo view holder, LookbookFragment and
         * ProductDetailsFragment.
         */
        private Provider imageLoaderGlide;
        private Provider providerQ;
        private Provider providerQ0;
        /**
         * Like rxBus, firebase, viewModelFactory and firebaseRemoteConfig, this goes into every
         * BaseFragmentCustomer target.
         */
        private Provider creditGlammPoints;
        private Provider firebaseRemoteConfig;
        private Provider providerR0;
        private Provider providerR1;
        private Provider userDatabase;
        private Provider providerS0;
        private Provider providerS1;
        private Provider providerT;
        private Provider providerT0;
        private Provider providerT1;
        private Provider providerU;
        private Provider providerU0;
        private Provider providerU1;
        private Provider providerV;
        private Provider providerV0;
        private Provider providerV1;
        private Provider gson;
        private Provider sharedPreferencesManager;
        private Provider sessionManager;
        private Provider rxBus;
        private Provider firebase;

        /**
         * A view holder is not a fragment, so it gets only its own member, with no BaseFragment or
         * BaseFragmentCustomer members. It returns the same instance it was given, so a caller can
         * chain the call.
         */
        private ComboChildProductShadesViewHolder injectComboChildProductShadesViewHolder(
                ComboChildProductShadesViewHolder instance) {
            // Calls get() once per injection. Whether repeated view holders share one loader
            // depends on how the provider is scoped, not on this line.
            ComboChildProductShadesViewHolder_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            return instance;
        }

        /**
         * The members are set in a fixed order: BaseFragment first, then BaseFragmentCustomer,
         * then LookbookFragment's own. Superclass fields are filled before subclass fields, the
         * same as in the other fragment helpers. Keep this order if members are added.
         */
        private LookbookFragment injectLookbookFragment(LookbookFragment instance) {
            // These two BaseFragment members come first in every fragment helper shown here.
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            // The BaseFragmentCustomer members are set in the order d, b, e, c, a, not
            // alphabetically. The same order appears in all three fragment helpers, so copy it as
            // it stands when adding another.
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            LookbookFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            // The presenter comes from a factory method, not a stored provider. That method runs
            // once for each call of this helper.
            LookbookFragment_MembersInjector.b(instance, newLookBookCategoryChildPresenter());
            return instance;
        }

        /**
         * This helper is reached from injectProductDetailsFragmentFromPdp. It sets the base
         * members, then seven members specific to ProductDetailsFragment.
         */
        private ProductDetailsFragment injectProductDetailsFragment(ProductDetailsFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            // From here on the members belong to ProductDetailsFragment. They are set in the order
            // d, g, c, e, f, a, b.
            ProductDetailsFragment_MembersInjector.d(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            ProductDetailsFragment_MembersInjector.g(instance, (UserDatabase) userDatabase.get());
            ProductDetailsFragment_MembersInjector.c(instance, (Gson) gson.get());
            // The presenter, the reviews adapter and the analytics object below each come from a
            // method call, not a stored provider. Each call of this helper calls those methods
            // again.
            ProductDetailsFragment_MembersInjector.e(instance, createProductDetailsPresenter());
            ProductDetailsFragment_MembersInjector.f(instance, createProductReviewsAdapter());
            ProductDetailsFragment_MembersInjector.a(instance, provideFacebookAnalytics());
            // firebaseRemoteConfig is read twice for this fragment: once through
            // BaseFragmentCustomer_MembersInjector.c above and once here. Each get() call is
            // separate, so the two members hold the same object only if the provider returns one
            // shared instance.
            ProductDetailsFragment_MembersInjector.b(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            return instance;
        }

        /**
         * The "2" suffix keeps this private helper apart from the interface method name. It adds a
         * single V2RemoteDataStore member after the shared base members.
         */
        private VerifyOtpFragment injectVerifyOtpFragment2(VerifyOtpFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            // This is the only shown use of the v2RemoteDataStore provider field.
            VerifyOtpFragment_MembersInjector.a(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            return instance;
        }

        /**
         * Entry point for the application object. All member setting happens in injectApp2.
         */
        @Override
        public void injectApp(App app) {
            injectApp2(app);
        }

        @Override
        public void injectHamburgerMenuFragment(HamburgerMenuFragment hamburgerMenuFragment) {
            injectHamburgerMenuFragment2(hamburgerMenuFragment);
        }

        @Override
        public void injectAllReviewsFragment(AllReviewsFragment allReviewsFragment) {
            injectAllReviewsFragment2(allReviewsFragment);
        }

        @Override
        public void injectSimilarProductsBottomSheetFragment(
                SimilarProductsBottomSheetFragment similarProductsBottomSheetFragment) {
            injectSimilarProductsBottomSheetFragment2(similarProductsBottomSheetFragment);
        }

        @Override
        public void injectProductDetailBottomSheetFragment(
                ProductDetailBottomSheetFragment productDetailBottomSheetFragment) {
            injectProductDetailBottomSheetFragment2(productDetailBottomSheetFragment);
        }

        @Override
        public void injectSelectAddressBottomsheet(
                SelectAddressBottomsheet selectAddressBottomsheet) {
            injectSelectAddressBottomsheet2(selectAddressBottomsheet);
        }

        /**
         * Here the naming is the other way round: the public method has the "2" suffix and the
         * private helper does not. That lets the helper keep the plain name.
         */
        @Override
        public void injectVerticalCheckoutFragment2(VerticalCheckoutFragment fragment) {
            injectVerticalCheckoutFragment(fragment);
        }

        @Override
        public void injectScratchCardListingFragment(
                ScratchCardListingFragment scratchCardListingFragment) {
            injectScratchCardListingFragment2(scratchCardListingFragment);
        }

        @Override
        public void injectVideoSlider2(VideoSlider videoSlider) {
            injectVideoSlider(videoSlider);
        }

        @Override
        public void injectLifestagePregnantFragment(
                LifestagePregnantFragment lifestagePregnantFragment) {
            injectLifestagePregnantFragment2(lifestagePregnantFragment);
        }

        @Override
        public void injectBountyGiftFragment(BountyGiftFragment bountyGiftFragment) {
            injectBountyGiftFragment2(bountyGiftFragment);
        }

        @Override
        public void injectContestLeaderboardFragment(
                ContestLeaderboardFragment contestLeaderboardFragment) {
            injectContestLeaderboardFragment2(contestLeaderboardFragment);
        }

        @Override
        public void injectRegistrationThankYouFragment(
                RegistrationThankYouFragment registrationThankYouFragment) {
            injectRegistrationThankYouFragment2(registrationThankYouFragment);
        }

        @Override
        public void injectPostProductReviewBottomSheet(
                PostProductReviewBottomSheet postProductReviewBottomSheet) {
            injectPostProductReviewBottomSheet2(postProductReviewBottomSheet);
        }

        @Override
        public void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment) {
            injectBaseDialogFragment2(baseDialogFragment);
        }

        @Override
        public void injectBountyBuzzStateFragment(
                BountyBuzzStateFragment bountyBuzzStateFragment) {
            injectBountyBuzzStateFragment2(bountyBuzzStateFragment);
        }

        @Override
        public void injectDashboardFragment(DashboardFragment dashboardFragment) {
            injectDashboardFragment2(dashboardFragment);
        }

        @Override
        public void injectV2GlammStudioCategoryFragment(
                V2GlammStudioCategoryFragment v2GlammStudioCategoryFragment) {
            injectV2GlammStudioCategoryFragment2(v2GlammStudioCategoryFragment);
        }

        @Override
        public void injectBountyRewardFragment(BountyRewardFragment bountyRewardFragment) {
            injectBountyRewardFragment2(bountyRewardFragment);
        }

        @Override
        public void injectAddPhase2GiftCardBottomsheet2(
                AddPhase2GiftCardBottomsheet bottomsheet) {
            injectAddPhase2GiftCardBottomsheet(bottomsheet);
        }

        /**
         * The parameter is named v2RemoteDataStore, so inside this method that name means the
         * object being injected, not the provider field of the same name.
         */
        @Override
        public void injectV2RemoteDataStore(V2RemoteDataStore v2RemoteDataStore) {
            injectV2RemoteDataStore2(v2RemoteDataStore);
        }

        @Override
        public void injectCollectionProductsBottomSheetFragment(
                CollectionProductsBottomSheetFragment collectionProductsBottomSheetFragment) {
            injectCollectionProductsBottomSheetFragment2(collectionProductsBottomSheetFragment);
        }

        @Override
        public void injectLitFragment(LitFragment litFragment) {
            injectLitFragment2(litFragment);
        }

        /**
         * Injects a BaseFragmentCustomer declared as that type. Members that a subclass adds are
         * set only when the subclass-specific entry point is used, as with LookbookFragment and
         * ProductDetailsFragment.
         */
        @Override
        public void injectBaseFragmentCustomer(BaseFragmentCustomer baseFragmentCustomer) {
            injectBaseFragmentCustomer2(baseFragmentCustomer);
        }

        /**
         * A view model is injected here after it has been created, through the same component as
         * the fragments.
         */
        @Override
        public void injectAllReviewsViewModel2(AllReviewsViewModel allReviewsViewModel) {
            injectAllReviewsViewModel(allReviewsViewModel);
        }

        @Override
        public void injectFrequentlyBoughtProductBottomSheetFragment(
                FrequentlyBoughtProductBottomSheetFragment frequentlyBoughtProductBottomSheetFragment) {
            injectFrequentlyBoughtProductBottomSheetFragment2(frequentlyBoughtProductBottomSheetFragment);
        }

        @Override
        public void injectLooksSlider2(LooksSlider looksSlider) {
            injectLooksSlider(looksSlider);
        }

        @Override
        public void injectReviewsFilterActivity(ReviewsFilterActivity reviewsFilterActivity) {
            injectReviewsFilterActivity2(reviewsFilterActivity);
        }

        @Override
        public void injectGiftCardRepository(GiftCardRepository giftCardRepository) {
            injectGiftCardRepository2(giftCardRepository);
        }

        @Override
        public void injectComboProductShadeSelectionFragment2(
                ComboProductShadeSelectionFragment comboProductShadeSelectionFragment) {
            injectComboProductShadeSelectionFragment(comboProductShadeSelectionFragment);
        }

        @Override
        public void injectReviewImagesCollectionListFragment(
                ReviewImagesCollectionListFragment reviewImagesCollectionListFragment) {
            injectReviewImagesCollectionListFragment2(reviewImagesCollectionListFragment);
        }

        @Override
        public void injectSkinPreferencesViewModel(
                SkinPreferencesViewModel skinPreferencesViewModel) {
            injectSkinPreferencesViewModel2(skinPreferencesViewModel);
        }

        @Override
        public void injectNotifyMeDialogFragment(NotifyMeDialogFragment notifyMeDialogFragment) {
            injectNotifyMeDialogFragment2(notifyMeDialogFragment);
        }

        @Override
        public void injectChooseLoginMethodFragmentOld(
                ChooseLoginMethodFragmentOld chooseLoginMethodFragmentOld) {
            injectChooseLoginMethodFragmentOld2(chooseLoginMethodFragmentOld);
        }

        @Override
        public void injectBlogWebViewParentFragment(
                BlogWebViewParentFragment blogWebViewParentFragment) {
            injectBlogWebViewParentFragment2(blogWebViewParentFragment);
        }

        @Override
        public void injectRedeemGoodPointsBottomSheet(
                RedeemGoodPointsBottomSheet redeemGoodPointsBottomSheet) {
            injectRedeemGoodPointsBottomSheet2(redeemGoodPointsBottomSheet);
        }

        @Override
        public void injectProductListingOfSubCategoryFragment2(
                ProductListingOfSubCategoryFragment productListingOfSubCategoryFragment) {
            injectProductListingOfSubCategoryFragment(productListingOfSubCategoryFragment);
        }

        @Override
        public void injectCelebrityFragment(CelebrityFragment celebrityFragment) {
            injectCelebrityFragment2(celebrityFragment);
        }

        @Override
        public void injectPartnershipCouponBottomSheetFragment(
                PartnershipCouponBottomSheetFragment partnershipCouponBottomSheetFragment) {
            injectPartnershipCouponBottomSheetFragment2(partnershipCouponBottomSheetFragment);
        }

        @Override
        public void injectNewWidgetFragment(NewWidgetFragment newWidgetFragment) {
            injectNewWidgetFragment2(newWidgetFragment);
        }

        @Override
        public void injectIxdaRoWebViewFragment(IxdaRoWebViewFragment ixdaRoWebViewFragment) {
            injectIxdaRoWebViewFragment2(ixdaRoWebViewFragment);
        }

        @Override
        public void injectBestMatchFilterFragment(BestMatchFilterFragment bestMatchFilterFragment) {
            injectBestMatchFilterFragment2(bestMatchFilterFragment);
        }

        @Override
        public void injectCollectionDetailsFragment(
                CollectionDetailsFragment collectionDetailsFragment) {
            injectCollectionDetailsFragment2(collectionDetailsFragment);
        }

        @Override
        public void injectManagePaymentMethodFragment2(
                ManagePaymentMethodFragment managePaymentMethodFragment) {
            injectManagePaymentMethodFragment(managePaymentMethodFragment);
        }

        @Override
        public void injectMiddleEastSaveAddressFragment2(
                MiddleEastSaveAddressFragment middleEastSaveAddress) {
            injectMiddleEastSaveAddressFragment(middleEastSaveAddress);
        }

        @Override
        public void injectBaseBottomSheetDialogFragment(
                BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
            injectBaseBottomSheetDialogFragment2(baseBottomSheetDialogFragment);
        }

        @Override
        public void injectCheckoutActivity(CheckoutActivity checkoutActivity) {
            injectCheckoutActivity2(checkoutActivity);
        }

        @Override
        public void injectPendingOrderViewModel(PendingOrderViewModel pendingOrderViewModel) {
            injectPendingOrderViewModel2(pendingOrderViewModel);
        }

        @Override
        public void injectSkinPreferencesParentFragment(
                SkinPreferencesParentFragment skinPreferencesParentFragment) {
            injectSkinPreferencesParentFragment2(skinPreferencesParentFragment);
        }

        @Override
        public void injectReferralDashboardFreeMakeupFragment(
                ReferralDashboardFreeMakeupFragment referralDashboardFreeMakeupFragment) {
            injectReferralDashboardFreeMakeupFragment2(referralDashboardFreeMakeupFragment);
        }

        @Override
        public void injectComboTryOnFragment2(ComboTryOnFragment comboTryOnFragment) {
            injectComboTryOnFragment(comboTryOnFragment);
        }

        /**
         * This entry point and the helper share the name injectProductDetailsFragment apart from
         * the "FromPdp" suffix. It goes straight to the full ProductDetailsFragment helper above.
         */
        @Override
        public void injectProductDetailsFragmentFromPdp(
                ProductDetailsFragment productDetailsFragment) {
            injectProductDetailsFragment(productDetailsFragment);
        }

        @Override
        public void injectPostAddToBagBottomSheetFragment(
                PostAddToBagBottomSheetFragment postAddToBagBottomSheetFragment) {
            injectPostAddToBagBottomSheetFragment2(postAddToBagBottomSheetFragment);
        }

        @Override
        public void injectBestPriceFragment(BestPriceFragment bestPriceFragment) {
            injectBestPriceFragment2(bestPriceFragment);
        }

        @Override
        public void injectLooksSearchFragment2(LooksSearchFragment looksSearchFragment) {
            injectLooksSearchFragment(looksSearchFragment);
        }

        @Override
        public void injectSortBottomSheetFragment(SortBottomSheetFragment sortBottomSheetFragment) {
            injectSortBottomSheetFragment2(sortBottomSheetFragment);
        }

        @Override
        public void injectBountyContactSyncFragment(
                BountyContactSyncFragment bountyContactSyncFragment) {
            injectBountyContactSyncFragment2(bountyContactSyncFragment);
        }

        @Override
        public void injectProductCategoryTabsFragment(
                ProductCategoryTabsFragment productCategoryTabsFragment) {
            injectProductCategoryTabsFragment2(productCategoryTabsFragment);
        }

        @Override
        public void injectShareFragment(ShareFragment shareFragment) {
            injectShareFragment2(shareFragment);
        }

        @Override
        public void injectContainerActivity2(ContainerActivity containerActivity) {
            injectContainerActivity(containerActivity);
        }

        /**
         * LookbookFragment is injected through this entry point into the helper defined above. The
         * base members are set first, then its own two members.
         */
        @Override
        public void injectLookbookFragmentFromList(LookbookFragment lookbookFragment) {
            injectLookbookFragment(lookbookFragment);
        }

        /**
         * Activities go through their own helper, separate from the fragment helpers. They do not
         * receive the BaseFragment or BaseFragmentCustomer members.
         */
        @Override
        public void injectBaseActivityCustomer2(BaseActivityCustomer baseActivityCustomer) {
            injectBaseActivityCustomer(baseActivityCustomer);
        }

        @Override
        public void injectSaveAddressFragment(SaveAddressFragment saveAddressFragment) {
            injectSaveAddressFragment2(saveAddressFragment);
        }

        @Override
        public void injectBlogSearchActivity(BlogSearchActivity blogSearchActivity) {
            injectBlogSearchActivity2(blogSearchActivity);
        }

        @Override
        public void injectChangeShadeBottomSheetFragment(
                ChangeShadeBottomSheetFragment changeShadeBottomSheetFragment) {
            injectChangeShadeBottomSheetFragment2(changeShadeBottomSheetFragment);
        }

        @Override
        public void injectArticleListFragment2(ArticleListFragment fragment) {
            injectArticleListFragment(fragment);
        }

        @Override
        public void injectBountyAboutFragment(BountyAboutFragment bountyAboutFragment) {
            injectBountyAboutFragment2(bountyAboutFragment);
        }

        @Override
        public void injectOrderSummaryFragment(OrderSummaryFragment orderSummaryFragment) {
            injectOrderSummaryFragment2(orderSummaryFragment);
        }

        @Override
        public void injectContestantListingFragment2(
                ContestantListingFragment contestantListingFragment) {
            injectContestantListingFragment(contestantListingFragment);
        }

        @Override
        public void injectClaimConfirmationBottomSheetFragment(
                ClaimConfirmationBottomSheetFragment claimConfirmationBottomSheetFragment) {
            injectClaimConfirmationBottomSheetFragment2(claimConfirmationBottomSheetFragment);
        }

        @Override
        public void injectChangeSelectedCountryFragment(
                ChangeSelectedCountryFragment changeSelectedCountryFragment) {
            injectChangeSelectedCountryFragment2(changeSelectedCountryFragment);
        }

        @Override
        public void injectPageRootFragment(PageRootFragment pageRootFragment) {
            injectPageRootFragment2(pageRootFragment);
        }

        @Override
        public void injectBundleProductShadeSelectionFragment(
                BundleProductShadeSelectionFragment bundleProductShadeSelectionFragment) {
            injectBundleProductShadeSelectionFragment2(bundleProductShadeSelectionFragment);
        }

        @Override
        public void injectContestantDetailsFragment2(
                ContestantDetailsFragment contestantDetailsFragment) {
            injectContestantDetailsFragment(contestantDetailsFragment);
        }

        @Override
        public void injectDynamicTabBarFragment(DynamicTabBarFragment dynamicTabBarFragment) {
            injectDynamicTabBarFragment2(dynamicTabBarFragment);
        }

        @Override
        public void injectReferralDashboardFragment2(
                ReferralDashboardFragment referralDashboardFragment) {
            injectReferralDashboardFragment(referralDashboardFragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
            injectHomeFragment2(homeFragment);
        }

        @Override
        public void injectDialogDashboardFragment2(
                DialogDashboardFragment dialogDashboardFragment) {
            injectDialogDashboardFragment(dialogDashboardFragment);
        }

        @Override
        public void injectPhotoslurpActivity(PhotoslurpActivity photoslurpActivity) {
            injectPhotoslurpActivity2(photoslurpActivity);
        }

        @Override
        public void injectLevelFragment(LevelFragment levelFragment) {
            injectLevelFragment2(levelFragment);
        }

        @Override
        public void injectUserAddressesBottomSheet(
                UserAddressesBottomSheet userAddressesBottomSheet) {
            injectUserAddressesBottomSheet2(userAddressesBottomSheet);
        }

        @Override
        public void injectOutOfStockFragment(OutOfStockFragment outOfStockFragment) {
            injectOutOfStockFragment2(outOfStockFragment);
        }

        @Override
        public void injectFreeGiftBottomSheet(FreeGiftBottomSheet freeGiftBottomSheet) {
            injectFreeGiftBottomSheet2(freeGiftBottomSheet);
        }

        /**
         * The messaging service is not a fragment. Its helper is separate and gets none of the
         * fragment base members shown above.
         */
        @Override
        public void injectMyFirebaseMessagingService2(
                MyFirebaseMessagingService myFirebaseMessagingService) {
            injectMyFirebaseMessagingService(myFirebaseMessagingService);
        }

        /**
         * This is the only shown entry point into the combo view holder helper. It passes the
         * holder through unchanged and ignores the returned instance.
         */
        @Override
        public void injectComboChildProductShadesViewHolderFromAdapter(
                ComboChildProductShadesViewHolder comboChildProductShadesViewHolder) {
            injectComboChildProductShadesViewHolder(comboChildProductShadesViewHolder);
        }

        @Override
        public void injectProductVenueFragment2(ProductVenueFragment productVenueFragment) {
            injectProductVenueFragment(productVenueFragment);
        }

        @Override
        public void injectBlogsSearchFragment(BlogsSearchFragment blogsSearchFragment) {
            injectBlogsSearchFragment2(blogsSearchFragment);
        }
    }
}
