package com.ixdaro.ecommerce.common.dagger.component;

import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment;
import com.ixdaro.ecommerce.bbc.onboarding.LifestageParentFragment;
import com.ixdaro.ecommerce.bbc.onboarding.ParentingLifestageFragment;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment;
import com.ixdaro.ecommerce.common.bounty.BountyActivity;
import com.ixdaro.ecommerce.common.bounty.BountyGPFragment;
import com.ixdaro.ecommerce.common.bounty.BountyHomeFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetFragment;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment;
import com.ixdaro.ecommerce.country.ChangeCountryFragment;
import com.ixdaro.ecommerce.knowledgebase.KnowledgeBaseFragment;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository;
import com.ixdaro.ecommerce.product.cart2.CartFragment;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.brands.FilterBrandsFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioWebViewActivity;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsParentFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment;
import com.ixdaro.ecommerce.product.myaccount.account.AccountFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity;
import com.ixdaro.ecommerce.product.offers.OffersFragment;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment;
import com.ixdaro.ecommerce.product.orders.OrderTrackingFragment;
import com.ixdaro.ecommerce.product.orders.OrdersFragment;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpChildProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpMainProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment;
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment;
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment;
import com.ixdaro.ecommerce.support.SupportFragment;
import com.ixdaro.ecommerce.virtualmakeup.DownloadedImageFullScreenActivity;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity;
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Single entry point that holds the implementation of AppComponent as a nested class. The outer
 * class has no members of its own, so all wiring lives in AppComponentImpl.
 */
@DaggerGenerated
public final class DaggerAppComponent {

    /**
     * Each inject overload hands its target straight to a private helper of the same name with a
     * trailing 2. Adding a target means adding both the overload and its helper. Overloads are
     * chosen by the static type of the argument, so pass the exact class declared here, not a
     * supertype.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Provider fields are declared with the raw type, so each get() returns Object and the
         * caller must cast. A wrong cast fails at run time, not at compile time. None of these
         * fields is final, so each must be assigned before any inject call reads it.
         */
        private Provider gson;

        /**
         * Provider for the session manager. SessionManager also receives its own members through
         * inject(SessionManager) below, so building it and injecting into it are separate steps.
         */
        private Provider sessionManager;

        /**
         * The network stack below is layered. The cache and interceptors feed the OkHttp clients,
         * the clients feed the Retrofit instances, and those feed remoteDataStore and the
         * repositories. Assign these fields in that order.
         */
        private Provider httpCache;

        private Provider loggingInterceptor;

        private Provider updateInterceptor;

        /**
         * There are separate interceptors for the default client and the V2 client. Keep each
         * paired with its own client when wiring.
         */
        private Provider interceptor;

        private Provider interceptorForV2;

        /**
         * The lead360 interceptor, authorization interceptor and demo interceptor back the
         * separate lead360 clients declared further down.
         */
        private Provider lead360Interceptor;

        private Provider authorizationInterceptor;

        private Provider lead360InterceptorForDemo;

        /**
         * There are four clients here: okHttpClient, okHttpClientForV2, lead360OkHttpClient and
         * lead360ForDemo. Each is expected to feed the Retrofit field with the matching name
         * below.
         */
        private Provider okHttpClient;

        private Provider okHttpClientForV2;

        private Provider lead360OkHttpClient;

        private Provider lead360ForDemo;

        /**
         * Call adapter factory shared by the Retrofit instances that use it.
         */
        private Provider liveDataCallAdapterFactory;

        /**
         * There are four Retrofit providers: retrofit, v2Retrofit, lead360Retrofit and
         * lead360Retrofit2. Repositories pick one by field, so swapping two of them silently sends
         * requests to a different client.
         */
        private Provider retrofit;

        private Provider v2Retrofit;

        private Provider lead360Retrofit;

        private Provider lead360Retrofit2;

        /**
         * Remote data store built on the Retrofit layer above. Many repositories below depend on
         * it, so it must be assigned before them.
         */
        private Provider remoteDataStore;

        /**
         * Application provider. Fields after it that need a context, such as coroutineDispatcher
         * and repositories, read from it.
         */
        private Provider application;

        private Provider coroutineDispatcher;

        /**
         * A separate Retrofit provider for node product calls, alongside the four above.
         */
        private Provider retrofitNodeProduct;

        /**
         * From here on, fields mostly come in repository and view model pairs. A view model
         * provider reads its repository provider, so the repository must be assigned first.
         */
        private Provider productCategoriesRepository;

        private Provider productCategoriesViewModel;

        private Provider cancelOrderViewModel;

        private Provider paymentMethodRepository;

        private Provider paymentMethodViewModel;

        private Provider cancelOrderRepository;

        /**
         * Generic repository provider. Which feature reads it is decided by the helpers, not by
         * its name.
         */
        private Provider repository;

        private Provider communityWishlistRepository;

        private Provider xoStudioRepository;

        private Provider xoStudioViewModel;

        private Provider ixdaRoRepository;

        private Provider ixdaRoViewModel;

        private Provider communityWishlistViewModel;

        private Provider ixdaRoXoWallViewModel;

        private Provider contactsRepository;

        private Provider moduleViewModel;

        /**
         * Address data source provider shared by view models that need addresses.
         */
        private Provider addressDataSourceProvider;

        private Provider ixdaRoRxViewModel;

        private Provider accountRepository;

        private Provider accountViewModel;

        private Provider dashboardRepository;

        private Provider glammCategoriesRepository;

        private Provider glammCategoriesViewModel;

        private Provider newWidgetViewModel;

        private Provider blogsRepository;

        private Provider blogsViewModel;

        private Provider orderCheckoutRepository;

        private Provider registrationViewModel;

        private Provider wishlistProductsListingViewModel;

        private Provider productVenueViewModel;

        private Provider blogSearchRepository;

        private Provider blogSearchViewModel;

        /**
         * A repository can be declared well before the view model that uses it;
         * changeSelectedLanguageViewModel further down reads this one. Keep the assignment order
         * by dependency, not by field position.
         */
        private Provider changeSelectedLanguageRepository;

        private Provider product2Repository;

        private Provider shadeSelectionForVariantViewModel;

        private Provider orderTrackingRepository;

        private Provider moduleRepository;

        private Provider imageCarouselViewModel;

        private Provider changeSelectedLanguageViewModel;

        private Provider productPLPDetailsViewModel;

        private Provider editProfileViewModel;

        private Provider authThankYouViewModel;

        /**
         * Cross-border charges repository, paired with crossBorderChargesViewModel below.
         */
        private Provider crossBorderChargesRepository;

        private Provider crossBorderChargesViewModel;

        private Provider gamificationTrackingViewModel;

        private Provider skinPreferencesRepository;

        private Provider shareToAppsRepository;

        private Provider skinPreferencesViewModel;

        private Provider shareToAppsViewModel;

        private Provider scratchCardRepository;

        private Provider scratchCardViewModel;

        private Provider downloadedImageFullScreenViewModel;

        private Provider makeupCamViewModel;

        /**
         * Product details activity repository, paired with productDetailsActivityViewModel below.
         */
        private Provider productDetailsActivityRepository;

        private Provider productDetailsActivityViewModel;

        /**
         * OOS bottom sheet repository, paired with oosBottomsheetViewModel below.
         */
        private Provider oosBottomsheetRepository;

        private Provider oosBottomsheetViewModel;

        /**
         * The remaining view model providers have no repository field declared next to them. They
         * take their inputs from providers declared earlier.
         */
        private Provider reviewImageDetailsViewModel;

        private Provider updateAppViewModel;

        private Provider similarProductsViewModel;

        private Provider writeReviewViewModel;

        /**
         * The module instance is kept for bindings that call it directly rather than through a
         * Provider field. It is final, so it is set once in construction and never replaced.
         */
        private final DataModule dataModule;

        /**
         * Self reference of the component. Helpers can pass this one field around instead of
         * capturing the outer instance. It always equals this.
         */
        private final AppComponentImpl appComponentImpl = this;

        @Override
        public void inject(V2GlammStudioViewAllActivity v2GlammStudioViewAllActivity) {
            injectV2GlammStudioViewAllActivity2(v2GlammStudioViewAllActivity);
        }

        @Override
        public void inject(ProductDetailsParentFragment productDetailsParentFragment) {
            injectProductDetailsParentFragment2(productDetailsParentFragment);
        }

        @Override
        public void inject(OrderConfirmationGlammClubFragment orderConfirmationGlammClubFragment) {
            injectOrderConfirmationGlammClubFragment2(orderConfirmationGlammClubFragment);
        }

        @Override
        public void inject(ContestRewardsFragment contestRewardsFragment) {
            injectContestRewardsFragment2(contestRewardsFragment);
        }

        @Override
        public void inject(CartFragment cartFragment) {
            injectCartFragment2(cartFragment);
        }

        /**
         * Data layer classes such as BaseDataStore, AppRemoteDataStore, repositories and data
         * sources also receive members here, not only screens. They must call inject before first
         * using an injected field.
         */
        @Override
        public void inject(BaseDataStore baseDataStore) {
            injectBaseDataStore2(baseDataStore);
        }

        @Override
        public void inject(ReferralDashboardRegisteredFragment referralDashboardRegisteredFragment) {
            injectReferralDashboardRegisteredFragment2(referralDashboardRegisteredFragment);
        }

        @Override
        public void inject(FilterBottomSheetFragment filterBottomSheetFragment) {
            injectFilterBottomSheetFragment2(filterBottomSheetFragment);
        }

        @Override
        public void inject(ShadeSelectionFragment shadeSelectionFragment) {
            injectShadeSelectionFragment2(shadeSelectionFragment);
        }

        /**
         * Repositories such as OrderConfirmationRepository and WishlistProductsRepository use
         * member injection through this component rather than a Provider field.
         */
        @Override
        public void inject(OrderConfirmationRepository orderConfirmationRepository) {
            injectOrderConfirmationRepository2(orderConfirmationRepository);
        }

        /**
         * View models such as CredIntentViewModel, BlogSearchViewModel and the review view models
         * are injected directly. Calling inject more than once on the same instance re-runs its
         * helper.
         */
        @Override
        public void inject(CredIntentViewModel credIntentViewModel) {
            injectCredIntentViewModel2(credIntentViewModel);
        }

        @Override
        public void inject(RemoveProductBottomsheetFragment removeProductBottomsheetFragment) {
            injectRemoveProductBottomsheetFragment2(removeProductBottomsheetFragment);
        }

        @Override
        public void inject(BountyHomeFragment bountyHomeFragment) {
            injectBountyHomeFragment2(bountyHomeFragment);
        }

        @Override
        public void inject(MyAccountsFragment myAccountsFragment) {
            injectMyAccountsFragment2(myAccountsFragment);
        }

        @Override
        public void inject(BiteSizedContentTagListFragment biteSizedContentTagListFragment) {
            injectBiteSizedContentTagListFragment2(biteSizedContentTagListFragment);
        }

        @Override
        public void inject(PaymentMethodFragment paymentMethodFragment) {
            injectPaymentMethodFragment2(paymentMethodFragment);
        }

        @Override
        public void inject(AuthenticationActivity authenticationActivity) {
            injectAuthenticationActivity2(authenticationActivity);
        }

        @Override
        public void inject(GlammStudioWebViewActivity glammStudioWebViewActivity) {
            injectGlammStudioWebViewActivity2(glammStudioWebViewActivity);
        }

        @Override
        public void inject(MultipleFilterBottomSheetFragment multipleFilterBottomSheetFragment) {
            injectMultipleFilterBottomSheetFragment2(multipleFilterBottomSheetFragment);
        }

        @Override
        public void inject(GamificationTrackingFragment gamificationTrackingFragment) {
            injectGamificationTrackingFragment2(gamificationTrackingFragment);
        }

        @Override
        public void inject(KnowledgeBaseFragment knowledgeBaseFragment) {
            injectKnowledgeBaseFragment2(knowledgeBaseFragment);
        }

        @Override
        public void inject(MiniPdpWrapperBottomSheetFragment miniPdpWrapperBottomSheetFragment) {
            injectMiniPdpWrapperBottomSheetFragment2(miniPdpWrapperBottomSheetFragment);
        }

        @Override
        public void inject(ReviewsFilterFragment reviewsFilterFragment) {
            injectReviewsFilterFragment2(reviewsFilterFragment);
        }

        @Override
        public void inject(CommunityWishlistFragment communityWishlistFragment) {
            injectCommunityWishlistFragment2(communityWishlistFragment);
        }

        @Override
        public void inject(BlogViewPagerFragment blogViewPagerFragment) {
            injectBlogViewPagerFragment2(blogViewPagerFragment);
        }

        @Override
        public void inject(NewRewardLevelFragment newRewardLevelFragment) {
            injectNewRewardLevelFragment2(newRewardLevelFragment);
        }

        @Override
        public void inject(ExchangeProductFragment exchangeProductFragment) {
            injectExchangeProductFragment2(exchangeProductFragment);
        }

        @Override
        public void inject(ScratchCardActivity scratchCardActivity) {
            injectScratchCardActivity2(scratchCardActivity);
        }

        @Override
        public void inject(MakeupCamActivity makeupCamActivity) {
            injectMakeupCamActivity2(makeupCamActivity);
        }

        @Override
        public void inject(VerifyOtpFragment verifyOtpFragment) {
            injectVerifyOtpFragment2(verifyOtpFragment);
        }

        @Override
        public void inject(ShadeFinderInstructionsFragment shadeFinderInstructionsFragment) {
            injectShadeFinderInstructionsFragment2(shadeFinderInstructionsFragment);
        }

        @Override
        public void inject(SkinPreferencesActivity skinPreferencesActivity) {
            injectSkinPreferencesActivity2(skinPreferencesActivity);
        }

        @Override
        public void inject(FilterPageFragment filterPageFragment) {
            injectFilterPageFragment2(filterPageFragment);
        }

        @Override
        public void inject(AuthThankYouFragment authThankYouFragment) {
            injectAuthThankYouFragment2(authThankYouFragment);
        }

        @Override
        public void inject(LookbookContainerFragment lookbookContainerFragment) {
            injectLookbookContainerFragment2(lookbookContainerFragment);
        }

        @Override
        public void inject(BountyActivity bountyActivity) {
            injectBountyActivity2(bountyActivity);
        }

        @Override
        public void inject(BountyGPFragment bountyGPFragment) {
            injectBountyGPFragment2(bountyGPFragment);
        }

        /**
         * The combo product view model and view holders also inject themselves through this
         * component. This means a component instance must be reachable wherever those objects are
         * created.
         */
        @Override
        public void inject(ComboProductShadeSelectionViewModel comboProductShadeSelectionViewModel) {
            injectComboProductShadeSelectionViewModel2(comboProductShadeSelectionViewModel);
        }

        @Override
        public void inject(DrawerActivity drawerActivity) {
            injectDrawerActivity2(drawerActivity);
        }

        @Override
        public void inject(ComboProductSlider comboProductSlider) {
            injectComboProductSlider2(comboProductSlider);
        }

        @Override
        public void inject(CartUpsellBottomFragment cartUpsellBottomFragment) {
            injectCartUpsellBottomFragment2(cartUpsellBottomFragment);
        }

        /**
         * Two names coexist here: the blogSearchViewModel Provider field and this parameter.
         * Inside this method the parameter shadows the field.
         */
        @Override
        public void inject(BlogSearchViewModel blogSearchViewModel) {
            injectBlogSearchViewModel2(blogSearchViewModel);
        }

        @Override
        public void inject(IxdaRoFragment ixdaRoFragment) {
            injectIxdaRoFragment2(ixdaRoFragment);
        }

        @Override
        public void inject(AuthenticationBottomsheetFragment authenticationBottomsheetFragment) {
            injectAuthenticationBottomsheetFragment2(authenticationBottomsheetFragment);
        }

        @Override
        public void inject(SupportFragment supportFragment) {
            injectSupportFragment2(supportFragment);
        }

        @Override
        public void inject(CreateProfileFragment createProfileFragment) {
            injectCreateProfileFragment2(createProfileFragment);
        }

        @Override
        public void inject(ShadeFamilyFragment shadeFamilyFragment) {
            injectShadeFamilyFragment2(shadeFamilyFragment);
        }

        @Override
        public void inject(OrderConfirmationFragment orderConfirmationFragment) {
            injectOrderConfirmationFragment2(orderConfirmationFragment);
        }

        @Override
        public void inject(MiniPlpBottomSheetFragment miniPlpBottomSheetFragment) {
            injectMiniPlpBottomSheetFragment2(miniPlpBottomSheetFragment);
        }

        @Override
        public void inject(AccountFragment accountFragment) {
            injectAccountFragment2(accountFragment);
        }

        @Override
        public void inject(CollectionDetailsActivity collectionDetailsActivity) {
            injectCollectionDetailsActivity2(collectionDetailsActivity);
        }

        @Override
        public void inject(ContestLandingPageFragment contestLandingPageFragment) {
            injectContestLandingPageFragment2(contestLandingPageFragment);
        }

        @Override
        public void inject(NewMyNetworkFragment newMyNetworkFragment) {
            injectNewMyNetworkFragment2(newMyNetworkFragment);
        }

        @Override
        public void inject(ContactsFragment contactsFragment) {
            injectContactsFragment2(contactsFragment);
        }

        @Override
        public void inject(ContestThankYouFragment contestThankYouFragment) {
            injectContestThankYouFragment2(contestThankYouFragment);
        }

        @Override
        public void inject(OrderTrackingFragment orderTrackingFragment) {
            injectOrderTrackingFragment2(orderTrackingFragment);
        }

        @Override
        public void inject(ArticleCategoryListFragment articleCategoryListFragment) {
            injectArticleCategoryListFragment2(articleCategoryListFragment);
        }

        @Override
        public void inject(EditProfileFragment editProfileFragment) {
            injectEditProfileFragment2(editProfileFragment);
        }

        @Override
        public void inject(PDPViewPagerFragment pDPViewPagerFragment) {
            injectPDPViewPagerFragment2(pDPViewPagerFragment);
        }

        @Override
        public void inject(ChangeSelectedLanguageFragment changeSelectedLanguageFragment) {
            injectChangeSelectedLanguageFragment2(changeSelectedLanguageFragment);
        }

        @Override
        public void inject(PTImageSelectorFragment pTImageSelectorFragment) {
            injectPTImageSelectorFragment2(pTImageSelectorFragment);
        }

        @Override
        public void inject(EditOrderWrapperFragment editOrderWrapperFragment) {
            injectEditOrderWrapperFragment2(editOrderWrapperFragment);
        }

        @Override
        public void inject(LookBookDetailsParentFragment lookBookDetailsParentFragment) {
            injectLookBookDetailsParentFragment2(lookBookDetailsParentFragment);
        }

        @Override
        public void inject(ShadePickerFragment shadePickerFragment) {
            injectShadePickerFragment2(shadePickerFragment);
        }

        @Override
        public void inject(GlammCategoryFragment glammCategoryFragment) {
            injectGlammCategoryFragment2(glammCategoryFragment);
        }

        @Override
        public void inject(PhotoslurpDetailFragment photoslurpDetailFragment) {
            injectPhotoslurpDetailFragment2(photoslurpDetailFragment);
        }

        @Override
        public void inject(ProductDetailGiftCardBottomSheetFragment productDetailGiftCardBottomSheetFragment) {
            injectProductDetailGiftCardBottomSheetFragment2(productDetailGiftCardBottomSheetFragment);
        }

        @Override
        public void inject(RedeemedRewardsBottomSheet redeemedRewardsBottomSheet) {
            injectRedeemedRewardsBottomSheet2(redeemedRewardsBottomSheet);
        }

        @Override
        public void inject(LookBookDetailsFragment lookBookDetailsFragment) {
            injectLookBookDetailsFragment2(lookBookDetailsFragment);
        }

        @Override
        public void inject(WishlistProductsListingFragment wishlistProductsListingFragment) {
            injectWishlistProductsListingFragment2(wishlistProductsListingFragment);
        }

        @Override
        public void inject(PreOrderDialogFragment preOrderDialogFragment) {
            injectPreOrderDialogFragment2(preOrderDialogFragment);
        }

        @Override
        public void inject(XoStudioFragment xoStudioFragment) {
            injectXoStudioFragment2(xoStudioFragment);
        }

        @Override
        public void inject(SkinAnalyserActivity skinAnalyserActivity) {
            injectSkinAnalyserActivity2(skinAnalyserActivity);
        }

        @Override
        public void inject(PhotoslurpListFragment photoslurpListFragment) {
            injectPhotoslurpListFragment2(photoslurpListFragment);
        }

        @Override
        public void inject(OrdersFragment ordersFragment) {
            injectOrdersFragment2(ordersFragment);
        }

        @Override
        public void inject(ReferEarnUpdateFragment referEarnUpdateFragment) {
            injectReferEarnUpdateFragment2(referEarnUpdateFragment);
        }

        @Override
        public void inject(ComboMiniPdpChildProductViewHolder comboMiniPdpChildProductViewHolder) {
            injectComboMiniPdpChildProductViewHolder2(comboMiniPdpChildProductViewHolder);
        }

        /**
         * SessionManager is both a provider target and an injection target. Injecting into an
         * instance that the sessionManager provider returns repeats member assignment on that
         * shared object.
         */
        @Override
        public void inject(SessionManager sessionManager) {
            injectSessionManager2(sessionManager);
        }

        @Override
        public void inject(FilterBrandsFragment filterBrandsFragment) {
            injectFilterBrandsFragment2(filterBrandsFragment);
        }

        @Override
        public void inject(NewRewardPointsFragment newRewardPointsFragment) {
            injectNewRewardPointsFragment2(newRewardPointsFragment);
        }

        @Override
        public void inject(SuperMariaFragment superMariaFragment) {
            injectSuperMariaFragment2(superMariaFragment);
        }

        @Override
        public void inject(EditSavedCardBottomSheetFragment editSavedCardBottomSheetFragment) {
            injectEditSavedCardBottomSheetFragment2(editSavedCardBottomSheetFragment);
        }

        @Override
        public void inject(ProductCategoryFragment productCategoryFragment) {
            injectProductCategoryFragment2(productCategoryFragment);
        }

        /**
         * AppRemoteDataStore is injected separately from BaseDataStore. A subclass instance passed
         * as BaseDataStore goes to the BaseDataStore overload only.
         */
        @Override
        public void inject(AppRemoteDataStore appRemoteDataStore) {
            injectAppRemoteDataStore2(appRemoteDataStore);
        }

        @Override
        public void inject(ComboMiniPdpMainProductViewHolder comboMiniPdpMainProductViewHolder) {
            injectComboMiniPdpMainProductViewHolder2(comboMiniPdpMainProductViewHolder);
        }

        @Override
        public void inject(OffersFragment offersFragment) {
            injectOffersFragment2(offersFragment);
        }

        @Override
        public void inject(ParentingLifestageFragment parentingLifestageFragment) {
            injectParentingLifestageFragment2(parentingLifestageFragment);
        }

        @Override
        public void inject(FilterPriceFragment filterPriceFragment) {
            injectFilterPriceFragment2(filterPriceFragment);
        }

        @Override
        public void inject(IxdaRoXoWallFragment ixdaRoXoWallFragment) {
            injectIxdaRoXoWallFragment2(ixdaRoXoWallFragment);
        }

        @Override
        public void inject(ProductSearchFragment productSearchFragment) {
            injectProductSearchFragment2(productSearchFragment);
        }

        @Override
        public void inject(EditShadesFragment editShadesFragment) {
            injectEditShadesFragment2(editShadesFragment);
        }

        @Override
        public void inject(ProductVenueBottomFragment productVenueBottomFragment) {
            injectProductVenueBottomFragment2(productVenueBottomFragment);
        }

        @Override
        public void inject(ShareToAppsBottomSheet shareToAppsBottomSheet) {
            injectShareToAppsBottomSheet2(shareToAppsBottomSheet);
        }

        @Override
        public void inject(ImageCarouselActivity imageCarouselActivity) {
            injectImageCarouselActivity2(imageCarouselActivity);
        }

        @Override
        public void inject(ChangeCountryFragment changeCountryFragment) {
            injectChangeCountryFragment2(changeCountryFragment);
        }

        @Override
        public void inject(ProductDetailsActivity productDetailsActivity) {
            injectProductDetailsActivity2(productDetailsActivity);
        }

        @Override
        public void inject(DownloadedImageFullScreenActivity downloadedImageFullScreenActivity) {
            injectDownloadedImageFullScreenActivity2(downloadedImageFullScreenActivity);
        }

        @Override
        public void inject(ReviewImagesCollectionListViewModel reviewImagesCollectionListViewModel) {
            injectReviewImagesCollectionListViewModel2(reviewImagesCollectionListViewModel);
        }

        @Override
        public void inject(WriteReviewViewModel writeReviewViewModel) {
            injectWriteReviewViewModel2(writeReviewViewModel);
        }

        @Override
        public void inject(ReviewImageDetailsActivity reviewImageDetailsActivity) {
            injectReviewImageDetailsActivity2(reviewImageDetailsActivity);
        }

        @Override
        public void inject(SuggestedPaymentSummaryBottomsheet suggestedPaymentSummaryBottomsheet) {
            injectSuggestedPaymentSummaryBottomsheet2(suggestedPaymentSummaryBottomsheet);
        }

        @Override
        public void inject(BountyPlayFragment bountyPlayFragment) {
            injectBountyPlayFragment2(bountyPlayFragment);
        }

        @Override
        public void inject(PhotoslurpDataSource photoslurpDataSource) {
            injectPhotoslurpDataSource2(photoslurpDataSource);
        }

        @Override
        public void inject(ProductReviewsParentFragment productReviewsParentFragment) {
            injectProductReviewsParentFragment2(productReviewsParentFragment);
        }

        /**
         * WishlistProductsRepository is injected here, while the wishlist listing view model has
         * its own Provider field above.
         */
        @Override
        public void inject(WishlistProductsRepository wishlistProductsRepository) {
            injectWishlistProductsRepository2(wishlistProductsRepository);
        }

        @Override
        public void inject(FocusGroupFragment focusGroupFragment) {
            injectFocusGroupFragment2(focusGroupFragment);
        }

        @Override
        public void inject(ChangeLanguageFragment changeLanguageFragment) {
            injectChangeLanguageFragment2(changeLanguageFragment);
        }

        @Override
        public void inject(MultiWidgetSimilarProductBottomSheetFragment multiWidgetSimilarProductBottomSheetFragment) {
            injectMultiWidgetSimilarProductBottomSheetFragment2(multiWidgetSimilarProductBottomSheetFragment);
        }

        @Override
        public void inject(LifestageParentFragment lifestageParentFragment) {
            injectLifestageParentFragment2(lifestageParentFragment);
        }

        @Override
        public void inject(OrderConfirmationGameFragment orderConfirmationGameFragment) {
            injectOrderConfirmationGameFragment2(orderConfirmationGameFragment);
        }
    }
}
