/*
 * Declares the app's Dagger graph; Dagger builds DaggerAppComponent from the @Singleton scope and
 * the four modules in @Component, and generates a body for each abstract method. Each such method
 * takes an object made elsewhere and fills its @Inject fields and methods, supertype members
 * first, using bindings from those modules or from @Inject constructors. The parameter's declared
 * type decides which members get filled; the method name plays no part. The default inject
 * overloads at the end only forward to named abstract methods, so callers can write inject(this)
 * for those types too.
 */
package com.ixdaro.ecommerce.common.dagger.component;

import com.ixdaro.ecommerce.MyFirebaseMessagingService;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment;
import com.ixdaro.ecommerce.base.BaseViewModel;
import com.ixdaro.ecommerce.bbc.onboarding.LifestageParentFragment;
import com.ixdaro.ecommerce.bbc.onboarding.LifestagePregnantFragment;
import com.ixdaro.ecommerce.bbc.onboarding.ParentingLifestageFragment;
import com.ixdaro.ecommerce.common.BaseActivityCustomer;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment;
import com.ixdaro.ecommerce.common.BaseDialogFragment;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet;
import com.ixdaro.ecommerce.common.app.App;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld;
import com.ixdaro.ecommerce.common.bounty.BountyAboutFragment;
import com.ixdaro.ecommerce.common.bounty.BountyActivity;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment;
import com.ixdaro.ecommerce.common.bounty.BountyContactSyncFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGPFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment;
import com.ixdaro.ecommerce.common.bounty.BountyHomeFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity;
import com.ixdaro.ecommerce.common.dagger.module.AppModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment;
import com.ixdaro.ecommerce.common.home.CelebrityFragment;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment;
import com.ixdaro.ecommerce.common.home.HomeFragment;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment;
import com.ixdaro.ecommerce.common.home.LitFragment;
import com.ixdaro.ecommerce.common.language.LanguageViewModel;
import com.ixdaro.ecommerce.common.launch.TutorialFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.NewPaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment;
import com.ixdaro.ecommerce.common.splash.SplashActivity;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment;
import com.ixdaro.ecommerce.common.utility.ContainerActivity;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment;
import com.ixdaro.ecommerce.contest.ContestantListingFragment;
import com.ixdaro.ecommerce.country.ChangeCountryFragment;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment;
import com.ixdaro.ecommerce.knowledgebase.KnowledgeBaseFragment;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment;
import com.ixdaro.ecommerce.product.cart2.CartFragment;
import com.ixdaro.ecommerce.product.cart2.CartGiftPickerFragment;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.BrandsViewHolder;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.CartOrderDetailsViewHolder;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.brands.FilterBrandsFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment;
import com.ixdaro.ecommerce.product.checkout.AddPhase2GiftCardBottomsheet;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity;
import com.ixdaro.ecommerce.product.checkout.CouponAppliedWarningFragment;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel;
import com.ixdaro.ecommerce.product.checkout.RemoveProductConfirmationDialogFragment;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutFragment;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewParentFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioWebViewActivity;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsParentFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookFragment;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment;
import com.ixdaro.ecommerce.product.myaccount.account.AccountFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DialogDashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel;
import com.ixdaro.ecommerce.product.offers.OffersFragment;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment;
import com.ixdaro.ecommerce.product.orders.OrderTrackingFragment;
import com.ixdaro.ecommerce.product.orders.OrdersFragment;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment;
import com.ixdaro.ecommerce.product.productdetails.BestPriceFragment;
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpChildProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpMainProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.subcategory.ProductListingOfSubCategoryFragment;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment;
import com.ixdaro.ecommerce.product.search.LooksSearchFragment;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment;
import com.ixdaro.ecommerce.product.search.SearchListFragment;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment;
import com.ixdaro.ecommerce.product.shadepicker.FreeShadePickerDialogFragment;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment;
import com.ixdaro.ecommerce.product.share.ShareFragment;
import com.ixdaro.ecommerce.product.share.ShareShareFragment;
import com.ixdaro.ecommerce.product.share.ShareTrendingFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment;
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity;
import com.ixdaro.ecommerce.social.FeedFragment;
import com.ixdaro.ecommerce.social.HashtagPostsFragment;
import com.ixdaro.ecommerce.social.PostDetailFragment;
import com.ixdaro.ecommerce.social.SocialViewModel;
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment;
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragment;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsFragment;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment;
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailDialogFragment;
import com.ixdaro.ecommerce.social.polldetail.PollDetailFragment;
import com.ixdaro.ecommerce.social.createpost.AddProductSearchFragment;
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment;
import com.ixdaro.ecommerce.social.profile.CommunityUserPostsFragment;
import com.ixdaro.ecommerce.social.profile.InfluencerListingFragment;
import com.ixdaro.ecommerce.social.profile.CommunityUsersListingFragment;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment;
import com.ixdaro.ecommerce.social.videoplayer.FullScreenVideoPlayerActivity;
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment;
import com.ixdaro.ecommerce.support.SupportFragment;
import com.ixdaro.ecommerce.virtualmakeup.DownloadedImageFullScreenActivity;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.PageRootFragment;
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment;
import dagger.Component;
import javax.inject.Singleton;

/**
 * The app's graph: the data layer its modules provide, and one inject method for every screen, view model,
 * presenter and store that takes its members from it (DaggerAppComponent implements it).
 */
@Singleton
@Component(modules = {AppModule.class, DataModule.class, DatabaseModule.class, DispatcherModule.class})
public interface AppComponent {
  // The framework builds fragments, not Dagger, so this fills an existing AccountFragment; its
  // injected members stay unset until this call returns.
  void inject(AccountFragment accountFragment);
  // Non-screen objects such as this data store use the same route: whoever holds the instance
  // passes it here after constructing it.
  void inject(AppRemoteDataStore appRemoteDataStore);
  // Fields filled here must not be private, because Dagger's generated code assigns them directly
  // and a private @Inject field fails the build.
  void inject(ArticleCategoryListFragment articleCategoryListFragment);
  void inject(AuthThankYouFragment authThankYouFragment);
  // Members are filled in order: supertype members before AuthenticationActivity's own, and within
  // a class, fields before methods.
  void inject(AuthenticationActivity authenticationActivity);
  void inject(AuthenticationBottomsheetFragment authenticationBottomsheetFragment);
  // If a subclass object is passed in typed as BaseDataStore, only the members of BaseDataStore
  // and its supertypes are filled; the subclass's own @Inject fields stay unset.
  void inject(BaseDataStore baseDataStore);
  void inject(BiteSizedContentTagListFragment biteSizedContentTagListFragment);
  // A view model reaching this method is not created by the graph. Calling it again reassigns
  // every injected field, sharing @Singleton instances and creating unscoped ones anew.
  void inject(BlogSearchViewModel blogSearchViewModel);
  void inject(BlogViewPagerFragment blogViewPagerFragment);
  // A Kotlin lateinit property filled by this call throws UninitializedPropertyAccessException if
  // it is read before the call.
  void inject(BountyActivity bountyActivity);
  void inject(BountyGPFragment bountyGPFragment);
  void inject(BountyHomeFragment bountyHomeFragment);
  void inject(BountyPlayFragment bountyPlayFragment);
  // The build fails if any @Inject member of CartFragment has no binding in the modules or an
  // @Inject constructor, so such gaps show up at compile time.
  void inject(CartFragment cartFragment);
  void inject(CartUpsellBottomFragment cartUpsellBottomFragment);
  // A Provider<T> or Lazy<T> field filled here defers creating T until get() is called, so a
  // costly binding need not be built at injection time.
  void inject(ChangeCountryFragment changeCountryFragment);
  void inject(ChangeLanguageFragment changeLanguageFragment);
  void inject(ChangeSelectedLanguageFragment changeSelectedLanguageFragment);
  void inject(CollectionDetailsActivity collectionDetailsActivity);
  // Runs once per view holder instance: ten holders mean ten calls, each getting the same
  // @Singleton objects and its own unscoped ones.
  void inject(ComboMiniPdpChildProductViewHolder comboMiniPdpChildProductViewHolder);
  void inject(ComboMiniPdpMainProductViewHolder comboMiniPdpMainProductViewHolder);
  void inject(ComboProductShadeSelectionViewModel comboProductShadeSelectionViewModel);
  // ComboProductSlider is filled the same way as the screens; the component never constructs it.
  void inject(ComboProductSlider comboProductSlider);
  void inject(CommunityWishlistFragment communityWishlistFragment);
  // ContactsFragment's members can resolve against bindings from any of the four modules.
  void inject(ContactsFragment contactsFragment);
  void inject(ContestLandingPageFragment contestLandingPageFragment);
  void inject(ContestRewardsFragment contestRewardsFragment);
  void inject(ContestThankYouFragment contestThankYouFragment);
  void inject(CreateProfileFragment createProfileFragment);
  void inject(CredIntentViewModel credIntentViewModel);
  // The system also creates activities, so each instance must be handed in here before it reads
  // its injected members.
  void inject(DownloadedImageFullScreenActivity downloadedImageFullScreenActivity);
  // An @Inject method on DrawerActivity runs during this call after its fields are set, so it can
  // use those fields.
  void inject(DrawerActivity drawerActivity);
  void inject(EditOrderWrapperFragment editOrderWrapperFragment);
  void inject(EditProfileFragment editProfileFragment);
  void inject(EditSavedCardBottomSheetFragment editSavedCardBottomSheetFragment);
  void inject(EditShadesFragment editShadesFragment);
  void inject(ExchangeProductFragment exchangeProductFragment);
  void inject(FilterBottomSheetFragment filterBottomSheetFragment);
  void inject(FilterBrandsFragment filterBrandsFragment);
  void inject(FilterPageFragment filterPageFragment);
  // All methods share the one set of bindings from the four modules, so no screen can add a
  // binding of its own through this interface.
  void inject(FilterPriceFragment filterPriceFragment);
  void inject(FocusGroupFragment focusGroupFragment);
  void inject(GamificationTrackingFragment gamificationTrackingFragment);
  void inject(GlammCategoryFragment glammCategoryFragment);
  void inject(GlammStudioWebViewActivity glammStudioWebViewActivity);
  // ImageCarouselActivity's imageLoaderGlide field is the one that
  // ImageCarouselActivity_MembersInjector.injectImageLoaderGlide writes.
  void inject(ImageCarouselActivity imageCarouselActivity);
  void inject(IxdaRoFragment ixdaRoFragment);
  void inject(IxdaRoXoWallFragment ixdaRoXoWallFragment);
  void inject(KnowledgeBaseFragment knowledgeBaseFragment);
  // The component builds nothing for LifestageParentFragment itself; it only sets members on the
  // instance given.
  void inject(LifestageParentFragment lifestageParentFragment);
  void inject(LookBookDetailsFragment lookBookDetailsFragment);
  void inject(LookBookDetailsParentFragment lookBookDetailsParentFragment);
  void inject(LookbookContainerFragment lookbookContainerFragment);
  // Every overload named inject shares one name, so Java picks among them by the argument's
  // declared type at compile time. A MakeupCamActivity passed in typed as a supertype would pick
  // that supertype's overload if one exists.
  void inject(MakeupCamActivity makeupCamActivity);
  void inject(MiniPdpWrapperBottomSheetFragment miniPdpWrapperBottomSheetFragment);
  void inject(MiniPlpBottomSheetFragment miniPlpBottomSheetFragment);
  void inject(MultiWidgetSimilarProductBottomSheetFragment multiWidgetSimilarProductBottomSheetFragment);
  void inject(MultipleFilterBottomSheetFragment multipleFilterBottomSheetFragment);
  // A field with @Named or another qualifier needs a binding under the same qualifier, or the
  // build fails.
  void inject(MyAccountsFragment myAccountsFragment);
  void inject(NewMyNetworkFragment newMyNetworkFragment);
  void inject(NewRewardLevelFragment newRewardLevelFragment);
  void inject(NewRewardPointsFragment newRewardPointsFragment);
  // If an unqualified @Inject field's type has more than one binding, the build fails as a
  // duplicate binding.
  void inject(OffersFragment offersFragment);
  void inject(OrderConfirmationFragment orderConfirmationFragment);
  void inject(OrderConfirmationGameFragment orderConfirmationGameFragment);
  void inject(OrderConfirmationGlammClubFragment orderConfirmationGlammClubFragment);
  // A repository passed here draws on the same bindings as the screens; @Singleton ones are shared
  // only with objects injected by the same component instance.
  void inject(OrderConfirmationRepository orderConfirmationRepository);
  void inject(OrderTrackingFragment orderTrackingFragment);
  void inject(OrdersFragment ordersFragment);
  void inject(PDPViewPagerFragment pDPViewPagerFragment);
  void inject(PTImageSelectorFragment pTImageSelectorFragment);
  void inject(ParentingLifestageFragment parentingLifestageFragment);
  void inject(PaymentMethodFragment paymentMethodFragment);
  // PhotoslurpDataSource is injected like the repositories: it is built outside the graph and
  // filled after construction.
  void inject(PhotoslurpDataSource photoslurpDataSource);
  void inject(PhotoslurpDetailFragment photoslurpDetailFragment);
  void inject(PhotoslurpListFragment photoslurpListFragment);
  void inject(PreOrderDialogFragment preOrderDialogFragment);
  void inject(ProductCategoryFragment productCategoryFragment);
  void inject(ProductDetailGiftCardBottomSheetFragment productDetailGiftCardBottomSheetFragment);
  void inject(ProductDetailsActivity productDetailsActivity);
  // ProductDetailsParentFragment and ProductDetailsFragment have separate methods, and each fills
  // only the members reachable from its own type.
  void inject(ProductDetailsParentFragment productDetailsParentFragment);
  void inject(ProductReviewsParentFragment productReviewsParentFragment);
  void inject(ProductSearchFragment productSearchFragment);
  void inject(ProductVenueBottomFragment productVenueBottomFragment);
  void inject(RedeemedRewardsBottomSheet redeemedRewardsBottomSheet);
  void inject(ReferEarnUpdateFragment referEarnUpdateFragment);
  void inject(ReferralDashboardRegisteredFragment referralDashboardRegisteredFragment);
  void inject(RemoveProductBottomsheetFragment removeProductBottomsheetFragment);
  void inject(ReviewImageDetailsActivity reviewImageDetailsActivity);
  void inject(ReviewImagesCollectionListViewModel reviewImagesCollectionListViewModel);
  void inject(ReviewsFilterFragment reviewsFilterFragment);
  // A dependency cycle among bindings fails the build unless a Provider or Lazy breaks it; the
  // check covers everything each type here needs.
  void inject(ScratchCardActivity scratchCardActivity);
  // Providing an object from a module does not inject its fields, so a SessionManager built that
  // way still needs this call for its @Inject members.
  void inject(SessionManager sessionManager);
  void inject(ShadeFamilyFragment shadeFamilyFragment);
  void inject(ShadeFinderInstructionsFragment shadeFinderInstructionsFragment);
  void inject(ShadePickerFragment shadePickerFragment);
  void inject(ShadeSelectionFragment shadeSelectionFragment);
  void inject(ShareToAppsBottomSheet shareToAppsBottomSheet);
  void inject(SkinAnalyserActivity skinAnalyserActivity);
  void inject(SkinPreferencesActivity skinPreferencesActivity);
  void inject(SuggestedPaymentSummaryBottomsheet suggestedPaymentSummaryBottomsheet);
  void inject(SuperMariaFragment superMariaFragment);
  void inject(SupportFragment supportFragment);
  void inject(V2GlammStudioViewAllActivity v2GlammStudioViewAllActivity);
  void inject(VerifyOtpFragment verifyOtpFragment);
  void inject(WishlistProductsListingFragment wishlistProductsListingFragment);
  // Like the combo view holders above, BrandsViewHolder and CartOrderDetailsViewHolder below are
  // filled once per holder.
  void inject(BrandsViewHolder brandsViewHolder);
  void inject(CartGiftPickerFragment cartGiftPickerFragment);
  void inject(CartOrderDetailsViewHolder cartOrderDetailsViewHolder);
  void inject(FreeShadePickerDialogFragment freeShadePickerDialogFragment);
  // Like the other view models listed, LanguageViewModel is filled after it is constructed rather
  // than built by the graph.
  void inject(LanguageViewModel languageViewModel);
  void inject(SearchListFragment searchListFragment);
  void inject(FeedFragment feedFragment);
  void inject(HashtagPostsFragment hashtagPostsFragment);
  void inject(CommunityXoFragment communityXoFragment);
  void inject(PollDetailFragment pollDetailFragment);
  void inject(QuestionDetailsFragment questionDetailsFragment);
  void inject(AnswerDetailsFragment answerDetailsFragment);
  // Adding a screen means adding an abstract method for its exact type; a method for a supertype
  // would leave the screen's own fields unset.
  void inject(CommunityInfluencerProfileFragment communityInfluencerProfileFragment);

  void inject(InfluencerListingFragment influencerListingFragment);

  void inject(CommunityUserPostsFragment communityUserPostsFragment);

  void inject(AddProductSearchFragment addProductSearchFragment);
  // The order of declaration means nothing; Dagger treats each method on its own.
  void inject(CommunityUsersListingFragment communityUsersListingFragment);
  void inject(PostDetailFragment postDetailFragment);
  void inject(CreatePostFragment createPostFragment);
  void inject(TutorialFragment tutorialFragment);
  void inject(CouponAppliedWarningFragment couponAppliedWarningFragment);
  void inject(FullScreenVideoPlayerActivity fullScreenVideoPlayerActivity);
  void inject(NewPaymentMethodFragment newPaymentMethodFragment);
  void inject(PersonalDetailDialogFragment personalDetailDialogFragment);
  void inject(RemoveProductConfirmationDialogFragment removeProductConfirmationDialogFragment);
  // SocialViewModel gets its members only through this call; until then its injected fields are
  // unset.
  void inject(SocialViewModel socialViewModel);
  void inject(WishlistProductsRepository wishlistProductsRepository);
  void inject(WriteReviewViewModel writeReviewViewModel);
  void inject(XoStudioFragment xoStudioFragment);
  // Only this name reaches AddPhase2GiftCardBottomsheet. An inject(this) call in that class would
  // bind to an overload for one of its supertypes, if any, and fill only that supertype's members.
  void injectAddPhase2GiftCardBottomsheet2(AddPhase2GiftCardBottomsheet bottomsheet);
  // Named apart from inject so that the default inject(AllReviewsFragment) below can exist, since
  // an interface cannot declare two methods with the same name and parameter types.
  void injectAllReviewsFragment(AllReviewsFragment allReviewsFragment);
  // Named this way for the same reason; inject(AllReviewsViewModel) below forwards here.
  void injectAllReviewsViewModel2(AllReviewsViewModel allReviewsViewModel);
  // The system creates Application objects before their activities, so App is passed in after
  // creation like any screen.
  void injectApp(App app);
  void injectArticleListFragment2(ArticleListFragment fragment);
  // With BaseActivityCustomer as the declared type, only that class's members and its supertypes'
  // are filled, even when the object is a subclass.
  void injectBaseActivityCustomer2(BaseActivityCustomer baseActivityCustomer);
  void injectBaseBottomSheetDialogFragment(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment);
  // No other method here takes BaseDialogFragment, so callers must use this name.
  void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment);
  void injectBaseFragmentCustomer(BaseFragmentCustomer baseFragmentCustomer);
  // Injecting through BaseViewModel fills only BaseViewModel's members and those above it; a view
  // model with its own @Inject fields needs a method for its own type.
  void injectBaseViewModel(BaseViewModel viewModel);
  void injectBestMatchFilterFragment(BestMatchFilterFragment bestMatchFilterFragment);
  void injectBestPriceFragment(BestPriceFragment bestPriceFragment);
  // Parameter names such as fragment play no part in Dagger's wiring; only the type
  // BiteSizedContentDescriptionFragment matters.
  void injectBiteSizedContentDescriptionFragment(BiteSizedContentDescriptionFragment fragment);
  void injectBlogSearchActivity(BlogSearchActivity blogSearchActivity);
  void injectBlogWebViewParentFragment(BlogWebViewParentFragment blogWebViewParentFragment);
  void injectBlogsSearchFragment(BlogsSearchFragment blogsSearchFragment);
  void injectBountyAboutFragment(BountyAboutFragment bountyAboutFragment);
  void injectBountyBuzzStateFragment(BountyBuzzStateFragment bountyBuzzStateFragment);
  void injectBountyContactSyncFragment(BountyContactSyncFragment bountyContactSyncFragment);
  void injectBountyGiftFragment(BountyGiftFragment bountyGiftFragment);
  void injectBountyRewardFragment(BountyRewardFragment bountyRewardFragment);
  void injectBundleProductShadeSelectionFragment(BundleProductShadeSelectionFragment bundleProductShadeSelectionFragment);
  void injectCelebrityFragment(CelebrityFragment celebrityFragment);
  void injectChangeSelectedCountryFragment(ChangeSelectedCountryFragment changeSelectedCountryFragment);
  void injectChangeShadeBottomSheetFragment(ChangeShadeBottomSheetFragment changeShadeBottomSheetFragment);
  // Also reached through inject(CheckoutActivity) below.
  void injectCheckoutActivity(CheckoutActivity checkoutActivity);
  void injectChooseLoginMethodFragmentOld(ChooseLoginMethodFragmentOld chooseLoginMethodFragmentOld);
  void injectClaimConfirmationBottomSheetFragment(ClaimConfirmationBottomSheetFragment claimConfirmationBottomSheetFragment);
  void injectCollectionDetailsFragment(CollectionDetailsFragment collectionDetailsFragment);
  void injectCollectionProductsBottomSheetFragment(CollectionProductsBottomSheetFragment collectionProductsBottomSheetFragment);
  // Suffixes such as FromAdapter, FromPdp or a trailing 2 mean nothing to Dagger, which goes by
  // the parameter type.
  void injectComboChildProductShadesViewHolderFromAdapter(ComboChildProductShadesViewHolder comboChildProductShadesViewHolder);
  void injectComboProductShadeSelectionFragment2(ComboProductShadeSelectionFragment comboProductShadeSelectionFragment);
  void injectComboTryOnFragment2(ComboTryOnFragment comboTryOnFragment);
  void injectContainerActivity2(ContainerActivity containerActivity);
  void injectContestLeaderboardFragment(ContestLeaderboardFragment contestLeaderboardFragment);
  void injectContestantDetailsFragment2(ContestantDetailsFragment contestantDetailsFragment);
  void injectContestantListingFragment2(ContestantListingFragment contestantListingFragment);
  // DashboardFragment and DialogDashboardFragment (through injectDialogDashboardFragment2) each
  // have their own method; neither fills the other's members.
  void injectDashboardFragment(DashboardFragment dashboardFragment);
  void injectDialogDashboardFragment2(DialogDashboardFragment dialogDashboardFragment);
  void injectDynamicTabBarFragment(DynamicTabBarFragment dynamicTabBarFragment);
  void injectFreeGiftBottomSheet(FreeGiftBottomSheet freeGiftBottomSheet);
  void injectFrequentlyBoughtProductBottomSheetFragment(FrequentlyBoughtProductBottomSheetFragment frequentlyBoughtProductBottomSheetFragment);
  // GiftCardRepository gets its members here, the same way as the other repositories listed.
  void injectGiftCardRepository(GiftCardRepository giftCardRepository);
  void injectHamburgerMenuFragment(HamburgerMenuFragment hamburgerMenuFragment);
  void injectHomeFragment(HomeFragment homeFragment);
  void injectIxdaRoWebViewFragment(IxdaRoWebViewFragment ixdaRoWebViewFragment);
  void injectLevelFragment(LevelFragment levelFragment);
  void injectLifestagePregnantFragment(LifestagePregnantFragment lifestagePregnantFragment);
  void injectLitFragment(LitFragment litFragment);
  void injectLookBookDetailsActivity(LookBookDetailsActivity lookBookDetailsActivity);
  void injectLookbookFragmentFromList(LookbookFragment lookbookFragment);
  void injectLooksSearchFragment2(LooksSearchFragment looksSearchFragment);
  void injectLooksSlider2(LooksSlider looksSlider);
  void injectManagePaymentMethodFragment2(ManagePaymentMethodFragment managePaymentMethodFragment);
  void injectMiddleEastSaveAddressFragment2(MiddleEastSaveAddressFragment middleEastSaveAddress);
  // The system also creates services such as MyFirebaseMessagingService, so the instance must pass
  // itself in.
  void injectMyFirebaseMessagingService2(MyFirebaseMessagingService myFirebaseMessagingService);
  void injectNewWidgetFragment(NewWidgetFragment newWidgetFragment);
  void injectNotifyMeDialogFragment(NotifyMeDialogFragment notifyMeDialogFragment);
  void injectOrderSummaryFragment(OrderSummaryFragment orderSummaryFragment);
  void injectOutOfStockFragment(OutOfStockFragment outOfStockFragment);
  // PTHistoryFragment is reached only by this name, as no inject overload forwards to it.
  void injectPTHistoryFragment(PTHistoryFragment fragment);
  void injectPageRootFragment(PageRootFragment pageRootFragment);
  void injectPartnershipCouponBottomSheetFragment(PartnershipCouponBottomSheetFragment partnershipCouponBottomSheetFragment);
  // Like CredIntentViewModel above, PendingOrderViewModel is filled by this call after
  // construction.
  void injectPendingOrderViewModel(PendingOrderViewModel pendingOrderViewModel);
  void injectPhotoSlurpParentFragment(PhotoSlurpParentFragment fragment);
  void injectPhotoslurpActivity(PhotoslurpActivity photoslurpActivity);
  void injectPhotoslurpViewmodel(PhotoslurpViewmodel viewModel);
  void injectPostAddToBagBottomSheetFragment(PostAddToBagBottomSheetFragment postAddToBagBottomSheetFragment);
  void injectPostProductReviewBottomSheet(PostProductReviewBottomSheet postProductReviewBottomSheet);
  // ProductCategoryTabsFragment has a forward below, while ProductCategoryFragment uses a plain
  // inject method; generated code fills both.
  void injectProductCategoryTabsFragment(ProductCategoryTabsFragment productCategoryTabsFragment);
  void injectProductDetailBottomSheetFragment(ProductDetailBottomSheetFragment productDetailBottomSheetFragment);
  // Reached both through inject(ProductDetailsFragment) below and by this name; either way the
  // same members are filled.
  void injectProductDetailsFragmentFromPdp(ProductDetailsFragment productDetailsFragment);
  void injectProductListingOfSubCategoryFragment2(ProductListingOfSubCategoryFragment productListingOfSubCategoryFragment);
  void injectProductVenueFragment2(ProductVenueFragment productVenueFragment);
  void injectPromoCodeFragment(PromoCodeFragment fragment);
  void injectRedeemGoodPointsBottomSheet(RedeemGoodPointsBottomSheet redeemGoodPointsBottomSheet);
  void injectReferralDashboardFragment2(ReferralDashboardFragment referralDashboardFragment);
  void injectReferralDashboardFreeMakeupFragment(ReferralDashboardFreeMakeupFragment referralDashboardFreeMakeupFragment);
  void injectRegistrationThankYouFragment(RegistrationThankYouFragment registrationThankYouFragment);
  void injectReviewImagesCollectionListFragment(ReviewImagesCollectionListFragment reviewImagesCollectionListFragment);
  void injectReviewsFilterActivity(ReviewsFilterActivity reviewsFilterActivity);
  void injectSaveAddressFragment(SaveAddressFragment saveAddressFragment);
  void injectScratchCardListingFragment(ScratchCardListingFragment scratchCardListingFragment);
  void injectSelectAddressBottomsheet(SelectAddressBottomsheet selectAddressBottomsheet);
  void injectShareFragment(ShareFragment shareFragment);
  void injectShareShareFragment(ShareShareFragment fragment);
  void injectShareTrendingFragment(ShareTrendingFragment fragment);
  void injectSimilarProductsBottomSheetFragment(SimilarProductsBottomSheetFragment similarProductsBottomSheetFragment);
  void injectSkinPreferenceFragment(SkinPreferenceFragment fragment);
  void injectSkinPreferencesParentFragment(SkinPreferencesParentFragment skinPreferencesParentFragment);
  // SkinPreferencesViewModel, SkinPreferencesActivity and the two skin-preference fragments each
  // need their own call; injecting one fills nothing on the others.
  void injectSkinPreferencesViewModel(SkinPreferencesViewModel skinPreferencesViewModel);
  void injectSortBottomSheetFragment(SortBottomSheetFragment sortBottomSheetFragment);
  void injectSplashActivity(SplashActivity application);
  void injectUserAddressesBottomSheet(UserAddressesBottomSheet userAddressesBottomSheet);
  void injectV2GlammStudioCategoryFragment(V2GlammStudioCategoryFragment v2GlammStudioCategoryFragment);
  // Also reached through inject(V2RemoteDataStore) below, so this data store can use the same
  // inject(this) form as the screens.
  void injectV2RemoteDataStore(V2RemoteDataStore v2RemoteDataStore);
  void injectVerticalCheckoutFragment2(VerticalCheckoutFragment fragment);
  void injectVideoSlider2(VideoSlider videoSlider);
  // WriteReviewBottomSheet gets its members only from this method, since no inject overload
  // forwards to it.
  void injectWriteReviewBottomSheet(WriteReviewBottomSheet fragment);

  // The given screens ask the component as inject(this); the given DaggerAppComponent implements their
  // methods under the names above, so each inject form hands on to it.
  default void inject(AllReviewsFragment target) {
    // In AllReviewsFragment, inject(this) compiles to this default, which hands the same object to
    // injectAllReviewsFragment.
    injectAllReviewsFragment(target);
  }
  default void inject(AllReviewsViewModel target) {
    // A view model declared as AllReviewsViewModel lands here; as the most specific overload, it
    // is picked over any overload for one of its supertypes.
    injectAllReviewsViewModel2(target);
  }
  default void inject(ArticleListFragment target) {
    // Dagger generates code only for the abstract methods, so this body runs as written and does
    // nothing beyond the forward to injectArticleListFragment2.
    injectArticleListFragment2(target);
  }
  default void inject(BaseActivityCustomer target) {
    // Chosen whenever the argument's declared type is BaseActivityCustomer, as with inject(this)
    // written inside that class, even when the object is a subclass.
    injectBaseActivityCustomer2(target);
  }
  default void inject(BaseBottomSheetDialogFragment target) {
    // An inject(this) written in BaseBottomSheetDialogFragment lands here and fills only what that
    // class and its supertypes declare.
    injectBaseBottomSheetDialogFragment(target);
  }
  default void inject(BaseFragmentCustomer target) {
    // A subclass that calls inject(this) in its own code reaches its own overload when one exists,
    // and otherwise the overload for its nearest listed supertype, such as this one.
    injectBaseFragmentCustomer(target);
  }
  default void inject(BestMatchFilterFragment target) {
    // BestMatchFilterFragment passes through unchanged; an interface keeps no state, so these
    // forwards need no ordering among themselves.
    injectBestMatchFilterFragment(target);
  }
  default void inject(BlogSearchActivity target) {
    // Lets BlogSearchActivity keep the inject(this) form while its abstract method carries the
    // longer name.
    injectBlogSearchActivity(target);
  }
  default void inject(BlogWebViewParentFragment target) {
    injectBlogWebViewParentFragment(target);
  }
  default void inject(BountyAboutFragment target) {
    // BountyAboutFragment and BountyBuzzStateFragment can use the short form here;
    // BountyContactSyncFragment, BountyGiftFragment and BountyRewardFragment are reached only by
    // their named methods.
    injectBountyAboutFragment(target);
  }
  default void inject(BountyBuzzStateFragment target) {
    injectBountyBuzzStateFragment(target);
  }
  default void inject(BundleProductShadeSelectionFragment target) {
    // The argument passes through untouched; the default adds no checks of its own.
    injectBundleProductShadeSelectionFragment(target);
  }
  default void inject(CelebrityFragment target) {
    // CelebrityFragment, LitFragment and HomeFragment each have a forward here, so all three can
    // use the short form.
    injectCelebrityFragment(target);
  }
  default void inject(CheckoutActivity target) {
    // For CheckoutActivity, inject(this) ends in injectCheckoutActivity, which fills the @Inject
    // members of the activity and its supertypes, supertypes first.
    injectCheckoutActivity(target);
  }
  default void inject(ChooseLoginMethodFragmentOld target) {
    injectChooseLoginMethodFragmentOld(target);
  }
  default void inject(ComboTryOnFragment target) {
    // Forwards to injectComboTryOnFragment2; the trailing 2 is just part of the name.
    injectComboTryOnFragment2(target);
  }
  default void inject(ContainerActivity target) {
    // A ContainerActivity typed as itself comes here; typed as a supertype, it would go to that
    // type's overload instead.
    injectContainerActivity2(target);
  }
  default void inject(ContestLeaderboardFragment target) {
    // ContestLeaderboardFragment, ContestantDetailsFragment and ContestantListingFragment each get
    // such a forward; the named methods behind the last two end in 2.
    injectContestLeaderboardFragment(target);
  }
  default void inject(ContestantDetailsFragment target) {
    injectContestantDetailsFragment2(target);
  }
  default void inject(ContestantListingFragment target) {
    injectContestantListingFragment2(target);
  }
  default void inject(DynamicTabBarFragment target) {
    injectDynamicTabBarFragment(target);
  }
  default void inject(FrequentlyBoughtProductBottomSheetFragment target) {
    // Renaming the abstract method means changing only this body; callers that use inject(this)
    // stay as they are.
    injectFrequentlyBoughtProductBottomSheetFragment(target);
  }
  default void inject(HamburgerMenuFragment target) {
    // HamburgerMenuFragment's call passes through with no extra work.
    injectHamburgerMenuFragment(target);
  }
  default void inject(HomeFragment target) {
    // Example: when HomeFragment calls inject(this), the argument's declared type is HomeFragment,
    // so this overload beats inject(BaseFragmentCustomer) even if HomeFragment extends that class,
    // and all of HomeFragment's own members are filled.
    injectHomeFragment(target);
  }
  default void inject(IxdaRoWebViewFragment target) {
    injectIxdaRoWebViewFragment(target);
  }
  default void inject(LitFragment target) {
    injectLitFragment(target);
  }
  default void inject(LookBookDetailsActivity target) {
    // LookBookDetailsActivity and LookBookDetailsFragment are separate types; only the activity
    // has a forward here.
    injectLookBookDetailsActivity(target);
  }
  default void inject(MiddleEastSaveAddressFragment target) {
    // Leads to injectMiddleEastSaveAddressFragment2; SaveAddressFragment is reached only through
    // injectSaveAddressFragment or an overload for one of its supertypes.
    injectMiddleEastSaveAddressFragment2(target);
  }
  default void inject(NewWidgetFragment target) {
    injectNewWidgetFragment(target);
  }
  default void inject(NotifyMeDialogFragment target) {
    // Forwarding keeps the two calling styles in step: inject(x) and
    // injectNotifyMeDialogFragment(x) do exactly the same.
    injectNotifyMeDialogFragment(target);
  }
  default void inject(OrderSummaryFragment target) {
    injectOrderSummaryFragment(target);
  }
  default void inject(OutOfStockFragment target) {
    injectOutOfStockFragment(target);
  }
  default void inject(PageRootFragment target) {
    injectPageRootFragment(target);
  }
  default void inject(PartnershipCouponBottomSheetFragment target) {
    injectPartnershipCouponBottomSheetFragment(target);
  }
  default void inject(ProductCategoryTabsFragment target) {
    injectProductCategoryTabsFragment(target);
  }
  default void inject(ProductDetailsFragment target) {
    // The overload for ProductDetailsFragment leads to injectProductDetailsFragmentFromPdp; the
    // suffix does not limit who may call it.
    injectProductDetailsFragmentFromPdp(target);
  }
  default void inject(ProductVenueFragment target) {
    // ProductVenueFragment and ProductVenueBottomFragment take different routes: this forward for
    // the first, a plain inject method for the second.
    injectProductVenueFragment2(target);
  }
  default void inject(PromoCodeFragment target) {
    injectPromoCodeFragment(target);
  }
  default void inject(RegistrationThankYouFragment target) {
    // RegistrationThankYouFragment and AuthThankYouFragment are separate types with separate
    // methods; injecting one does not cover the other.
    injectRegistrationThankYouFragment(target);
  }
  default void inject(ReviewImagesCollectionListFragment target) {
    // ReviewImagesCollectionListFragment forwards here, while ReviewImagesCollectionListViewModel,
    // a separate type, has a plain inject method above.
    injectReviewImagesCollectionListFragment(target);
  }
  default void inject(ReviewsFilterActivity target) {
    // ReviewsFilterActivity and ReviewsFilterFragment are filled separately; this one goes through
    // injectReviewsFilterActivity.
    injectReviewsFilterActivity(target);
  }
  default void inject(ShareTrendingFragment target) {
    injectShareTrendingFragment(target);
  }
  default void inject(SimilarProductsBottomSheetFragment target) {
    // Overloads are picked at compile time, so changing a variable's declared type from
    // SimilarProductsBottomSheetFragment to a supertype changes which method runs.
    injectSimilarProductsBottomSheetFragment(target);
  }
  default void inject(SkinPreferencesParentFragment target) {
    injectSkinPreferencesParentFragment(target);
  }
  default void inject(SplashActivity target) {
    // For SplashActivity, inject(this) reaches injectSplashActivity here.
    injectSplashActivity(target);
  }
  default void inject(V2GlammStudioCategoryFragment target) {
    injectV2GlammStudioCategoryFragment(target);
  }
  default void inject(V2RemoteDataStore target) {
    // Lets V2RemoteDataStore, a non-screen object, use the same inject(this) form;
    // AppRemoteDataStore and BaseDataStore have plain inject methods above.
    injectV2RemoteDataStore(target);
  }
}
