package com.ixdaro.ecommerce.common.dagger.component;

import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListVM;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListVM_Factory;
import com.ixdaro.ecommerce.article.articlelist.ArticleListVM;
import com.ixdaro.ecommerce.article.articlelist.ArticleListVM_Factory;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingRepository_Factory;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingViewModel;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingViewModel_Factory;
import com.ixdaro.ecommerce.common.CreditGlammPoints_Factory;
import com.ixdaro.ecommerce.common.ShareToAppsViewModel;
import com.ixdaro.ecommerce.common.address.AddressRepository_Factory;
import com.ixdaro.ecommerce.common.address.AddressViewModel;
import com.ixdaro.ecommerce.common.address.AddressViewModel_Factory;
import com.ixdaro.ecommerce.common.address.CrossBorderChargesViewModel;
import com.ixdaro.ecommerce.common.address.CrossBorderChargesViewModel_Factory;
import com.ixdaro.ecommerce.common.bounty.BountyRepository_Factory;
import com.ixdaro.ecommerce.common.bounty.BountyUseCase_Factory;
import com.ixdaro.ecommerce.common.bounty.BountyViewModel;
import com.ixdaro.ecommerce.common.bounty.BountyViewModel_Factory;
import com.ixdaro.ecommerce.common.dagger.module.AppModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAppLocalDataStoreFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAppRemoteDataStoreFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodeProductFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorProductConsumerFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideImageLoaderGlideFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodeProductFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientProductConsumerFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientSocketFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitEcom2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitJavaFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitNodeProductFactory;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule_ProvidesMainDispatcherFactory;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodViewModel;
import com.ixdaro.ecommerce.common.share.BaseShareViewModel;
import com.ixdaro.ecommerce.common.splash.SplashViewModel;
import com.ixdaro.ecommerce.common.utility.ContainerViewModel;
import com.ixdaro.ecommerce.common.utility.ContainerViewModel_Factory;
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel;
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel_Factory;
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel;
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel_Factory;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository_Factory;
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel;
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel_Factory;
import com.ixdaro.ecommerce.knowledgebase.viewmodel.KnowledgeBaseViewModel;
import com.ixdaro.ecommerce.language.repository.ChangeLanguageRepository_Factory;
import com.ixdaro.ecommerce.language.viewmodel.ChangeLanguageViewModel;
import com.ixdaro.ecommerce.language.viewmodel.ChangeLanguageViewModel_Factory;
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionViewModel;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationViewModel;
import com.ixdaro.ecommerce.product.cart2.viewmodel.PromoCodeViewModel;
import com.ixdaro.ecommerce.product.category.AnalyticsStateViewModel;
import com.ixdaro.ecommerce.product.category.AnalyticsStateViewModel_Factory;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetViewModel;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutViewModel;
import com.ixdaro.ecommerce.product.collection.repository.CollectionDetailsRepository_Factory;
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel;
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel_Factory;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingViewModel;
import com.ixdaro.ecommerce.product.offers.OffersViewModel;
import com.ixdaro.ecommerce.product.orders.ExchangeProductViewModel;
import com.ixdaro.ecommerce.product.orders.OrderTrackingViewModel;
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderViewModel;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.repository.PDPRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel;
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.BlogsSearchViewModel;
import com.ixdaro.ecommerce.product.search.viewmodel.LooksSearchViewModel;
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesRepository_Factory;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesViewModel;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardViewModel;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteViewModel;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingViewModel;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingViewModel_Factory;
import com.ixdaro.ecommerce.repository.SkinAnalyserRepository_Factory;
import com.ixdaro.ecommerce.repository.article.ArticleRepository_Factory;
import com.ixdaro.ecommerce.scratchcard.viewmodel.ScratchCardViewModel;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserViewModel;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserViewModel_Factory;
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityWishlistViewModel;
import com.ixdaro.ecommerce.superMaria.viewmodel.SuperMariaHomePopupViewModel;
import com.ixdaro.ecommerce.superMaria.viewmodel.SuperMariaHomePopupViewModel_Factory;
import com.ixdaro.ecommerce.support.viewmodel.SupportViewModel;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamViewModel;
import com.ixdaro.ecommerce.xostudio.viewmodel.XoStudioViewModel;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;

/**
 * Entry class for the application's dependency graph; AppComponentImpl below holds every binding
 * as a Provider field.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  /**
   * Each field holds a Provider, not an instance. A field wrapped in DoubleCheck.provider yields
   * one shared instance for the life of this component. A plain factory builds a new object on
   * every get().
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * View model providers are unscoped, so every get() builds a fresh view model with its own
     * repository chain.
     */
    private Provider babyOnboardingViewModelProvider;

    private Provider frequentlyBoughtProductBottomSheetViewModelProvider;

    private Provider pdpRepositoryProvider;

    private Provider changeShadeBottomSheetViewModelProvider;

    private Provider pdpViewModelProvider;

    private Provider containerViewModelProvider;

    /**
     * Many repositories below read this provider in initializeProviders, so it must be assigned
     * before that method runs. Otherwise the factories capture null.
     */
    private Provider remoteDataSourceProvider;

    private Provider scratchCardViewModelProvider;

    private Provider partnershipCouponBottomSheetViewModelProvider;

    private Provider editShadesRepositoryProvider;

    private Provider offersViewModelProvider;

    private Provider paymentMethodViewModelProvider;

    private Provider editShadesViewModelProvider;

    private Provider managePaymentMethodViewModelProvider;

    private Provider multipleFilterBottomSheetRepositoryProvider;

    private Provider biteSizedContentDescriptionViewModelProvider;

    private Provider editSavedCardBottomSheetViewModelProvider;

    private Provider multipleFilterBottomSheetViewModelProvider;

    private Provider miniPlpBottomSheetRepositoryProvider;

    private Provider biteSizedContentTagViewModelProvider;

    private Provider verticalCheckoutViewModelProvider;

    private Provider miniPlpBottomSheetViewModelProvider;

    private Provider shareToAppsViewModelProvider;

    private Provider productDetailGiftCardBottomSheetViewModelProvider;

    private Provider biteSizedContentTagListViewModelProvider;

    private Provider giftCardViewModelProvider;

    private Provider superMariaHomePopupViewModelProvider;

    /**
     * Map from view model class to its Provider. Lookups return providers, so a view model is only
     * built when the shared factory asks for it.
     */
    private Provider viewModelMapProvider;

    private Provider baseShareViewModelProvider;

    private Provider knowledgeBaseViewModelProvider;

    /**
     * Scoped with DoubleCheck, so every screen shares one view model factory and one
     * class-to-provider map.
     */
    private Provider viewModelFactoryProvider;

    /**
     * Shared by collectionDetailsRepositoryProvider and
     * productDetailGiftCardBottomSheetViewModelProvider. Both read it while initializeProviders
     * runs, so it must already be set by then.
     */
    private Provider productDataSourceProvider;

    private Provider imageLoaderProvider;

    private Provider productUseCaseProvider;

    private Provider shadeSelectionParentViewModelProvider;

    private Provider creditGlammPointsProvider;

    private Provider cartDataSourceProvider;

    private Provider collectionUseCaseProvider;

    private Provider appLocalDataStoreProvider;

    private Provider authorizationInterceptorNodeProvider;

    private Provider contestRepositoryProvider;

    private Provider makeupCamViewModelProvider;

    private Provider okHttpClientNodeProvider;

    private Provider retrofitNodeProvider;

    private Provider supportViewModelProvider;

    private Provider authorizationInterceptorProductConsumerProvider;

    private Provider addressDataSourceProvider;

    private Provider okHttpClientProductConsumerProvider;

    private Provider newWidgetViewModelProvider;

    private Provider questionnaireContainerViewModelProvider;

    private Provider retrofitJavaProvider;

    private Provider ptDashboardRepositoryProvider;

    private Provider authorizationInterceptorNodeProductProvider;

    private Provider orderTrackingViewModelProvider;

    private Provider ptDashboardViewModelProvider;

    private Provider okHttpClientNodeProductProvider;

    private Provider ptSettingRepositoryProvider;

    private Provider retrofitEcom2Provider;

    private Provider xoStudioViewModelProvider;

    private Provider ptSettingViewModelProvider;

    private Provider retrofitNodeProductProvider;

    private Provider applicationProvider;

    private Provider ptRouteRepositoryProvider;

    private Provider appRemoteDataStoreProvider;

    private Provider gsonProvider;

    private Provider filterCategoriesViewModelProvider;

    private Provider ptRouteViewModelProvider;

    private Provider mainDispatcherProvider;

    /**
     * Read by most factories in initializeProviders. The factories store the Provider reference,
     * so this field must be set before that method runs. Assigning it later does not reach
     * providers that are already built.
     */
    private Provider sharedPreferencesManagerProvider;

    private Provider changeCountryRepositoryProvider;

    private Provider communityWishlistViewModelProvider;

    private Provider changeCountryViewModelProvider;

    private Provider orderConfirmationViewModelProvider;

    private Provider addressRepositoryProvider;

    private Provider pdpUseCaseProvider;

    private Provider addressViewModelProvider;

    private Provider promoCodeViewModelProvider;

    private Provider crossBorderChargesViewModelProvider;

    private Provider splashViewModelProvider;

    private Provider exchangeProductViewModelProvider;

    private Provider changeLanguageRepositoryProvider;

    /**
     * Passed to every OkHttp client factory below. The node, product-consumer, node-product and
     * socket clients all read this same provider.
     */
    private Provider httpCacheProvider;

    private Provider productReviewsParentViewModelProvider;

    private Provider changeLanguageViewModelProvider;

    private Provider loggingInterceptorProvider;

    private Provider reviewsFilterViewModelProvider;

    private Provider collectionDetailsRepositoryProvider;

    private Provider ixdaRoXoWallViewModelProvider;

    private Provider partnershipCouponBottomSheetRepositoryProvider;

    private Provider gzipInterceptorProvider;

    private Provider collectionDetailsViewModelProvider;

    private Provider networkInterceptorProvider;

    private Provider gamificationTrackingViewModelProvider;

    private Provider skinAnalyserRepositoryProvider;

    private Provider skinAnalyserViewModelProvider;

    private Provider productSearchViewModelProvider;

    private Provider contestLandingViewModelProvider;

    private Provider contestantListingViewModelProvider;

    private Provider blogsSearchViewModelProvider;

    private Provider articleRepositoryProvider;

    private Provider articleCategoryListViewModelProvider;

    private Provider looksSearchViewModelProvider;

    private Provider articleListViewModelProvider;

    private Provider cancelOrderViewModelProvider;

    private Provider bountyRepositoryProvider;

    private Provider bountyUseCaseProvider;

    private Provider bundleProductShadeSelectionViewModelProvider;

    /**
     * Single socket client, scoped by DoubleCheck. Bounty view models reuse it rather than opening
     * a client each.
     */
    private Provider okHttpClientSocketProvider;

    private Provider bountyViewModelProvider;

    private Provider productDetailBottomSheetViewModelProvider;

    private Provider babyOnboardingRepositoryProvider;

    /**
     * Wires the providers in dependency order. Each create(...) call copies the Provider
     * references it is given, so every field read on the right-hand side must already be set when
     * its line runs. Moving a line above the assignment it depends on passes null into that
     * factory. The null only shows up as a failure when the value is first requested.
     */
    private void initializeProviders(AppModule appModuleParam, DataModule dataModuleParam,
        DatabaseModule databaseModuleParam, DispatcherModule dispatcherModuleParam) {
      // The repository provider is assigned inside the argument, so the field is set before the
      // view model factory that uses it is built.
      this.ptDashboardViewModelProvider = PTDashboardViewModel_Factory.create(this.ptDashboardRepositoryProvider = PTDashboardRepository_Factory.create(remoteDataSourceProvider), gsonProvider);
      this.ptSettingViewModelProvider = PTSettingViewModel_Factory.create(this.ptSettingRepositoryProvider = PTSettingRepository_Factory.create(remoteDataSourceProvider, sharedPreferencesManagerProvider), sharedPreferencesManagerProvider, gsonProvider);
      this.ptRouteViewModelProvider = PTRouteViewModel_Factory.create(this.ptRouteRepositoryProvider = PTRouteRepository_Factory.create(remoteDataSourceProvider), gsonProvider);
      this.changeCountryViewModelProvider = ChangeCountryViewModel_Factory.create(this.changeCountryRepositoryProvider = ChangeCountryRepository_Factory.create(remoteDataSourceProvider), sharedPreferencesManagerProvider, gsonProvider);
      // The address repository needs both the remote source and addressDataSourceProvider. Both
      // must be set before this line.
      this.addressViewModelProvider = AddressViewModel_Factory.create(this.addressRepositoryProvider = AddressRepository_Factory.create(remoteDataSourceProvider, addressDataSourceProvider), sharedPreferencesManagerProvider, gsonProvider);
      this.crossBorderChargesViewModelProvider = CrossBorderChargesViewModel_Factory.create(sharedPreferencesManagerProvider, gsonProvider);
      this.changeLanguageViewModelProvider = ChangeLanguageViewModel_Factory.create(this.changeLanguageRepositoryProvider = ChangeLanguageRepository_Factory.create(remoteDataSourceProvider), sharedPreferencesManagerProvider, gsonProvider);
      // This must come before collectionDetailsViewModelProvider, which reads this field.
      this.collectionDetailsRepositoryProvider = CollectionDetailsRepository_Factory.create(remoteDataSourceProvider, productDataSourceProvider, cartDataSourceProvider);
      // The cast only retypes the value just stored in the field; the local and the field point at
      // one factory. Nothing is scoped here, so each collection view model gets its own coupon
      // repository.
      PartnershipCouponBottomSheetRepository_Factory factory = (PartnershipCouponBottomSheetRepository_Factory) (this.partnershipCouponBottomSheetRepositoryProvider = PartnershipCouponBottomSheetRepository_Factory.create(remoteDataSourceProvider));
      this.collectionDetailsViewModelProvider = CollectionDetailsViewModel_Factory.create(productUseCaseProvider, collectionDetailsRepositoryProvider, collectionUseCaseProvider, factory, sharedPreferencesManagerProvider, cartDataSourceProvider, gsonProvider);
      // The local and skinAnalyserRepositoryProvider are the same object. The view model on the
      // next line uses the local.
      SkinAnalyserRepository_Factory factory1 = (SkinAnalyserRepository_Factory) (this.skinAnalyserRepositoryProvider = SkinAnalyserRepository_Factory.create(remoteDataSourceProvider));
      this.skinAnalyserViewModelProvider = SkinAnalyserViewModel_Factory.create(sharedPreferencesManagerProvider, factory1, gsonProvider);
      // contestRepositoryProvider is shared by the landing and listing view models, so it must be
      // set before both lines.
      this.contestLandingViewModelProvider = ContestLandingViewModel_Factory.create(sharedPreferencesManagerProvider, contestRepositoryProvider, gsonProvider);
      this.contestantListingViewModelProvider = ContestantListingViewModel_Factory.create(contestRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
      // articleRepositoryProvider is assigned inside this call. It must come before the next line,
      // which reads the field.
      this.articleCategoryListViewModelProvider = ArticleCategoryListVM_Factory.create(this.articleRepositoryProvider = ArticleRepository_Factory.create(remoteDataSourceProvider, sharedPreferencesManagerProvider), gsonProvider);
      // This depends on the assignment in the line above. Swapping the two lines would pass a null
      // repository provider.
      this.articleListViewModelProvider = ArticleListVM_Factory.create(articleRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
      // The bounty repository is assigned inside the argument, then wrapped by the use case.
      // bountyViewModelProvider below reads the use case field, so this line must come first.
      this.bountyUseCaseProvider = BountyUseCase_Factory.create(this.bountyRepositoryProvider = BountyRepository_Factory.create(remoteDataSourceProvider));
      // The socket client is scoped, so all bounty view models share one client. Its interceptor
      // and cache providers must already be set.
      Provider provider = this.okHttpClientSocketProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientSocketFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider, gzipInterceptorProvider, applicationProvider));
      // Uses the local from the line above, which is the same provider as
      // okHttpClientSocketProvider.
      this.bountyViewModelProvider = BountyViewModel_Factory.create(bountyUseCaseProvider, provider, sharedPreferencesManagerProvider, gsonProvider);
      this.babyOnboardingViewModelProvider = BabyOnboardingViewModel_Factory.create(this.babyOnboardingRepositoryProvider = BabyOnboardingRepository_Factory.create(sharedPreferencesManagerProvider, remoteDataSourceProvider), sharedPreferencesManagerProvider, gsonProvider);
      // pdpRepositoryProvider is set inline. productUseCaseProvider and pdpUseCaseProvider are
      // read here, so they must already be set.
      this.pdpViewModelProvider = PDPViewModel_Factory.create(this.pdpRepositoryProvider = PDPRepository_Factory.create(remoteDataSourceProvider), productUseCaseProvider, pdpUseCaseProvider, sharedPreferencesManagerProvider, gsonProvider);
      // Depends only on Gson, so its position in this method does not matter.
      this.containerViewModelProvider = ContainerViewModel_Factory.create(gsonProvider);
      // This reads partnershipCouponBottomSheetRepositoryProvider, which was assigned earlier when
      // the collection view model was wired.
      this.partnershipCouponBottomSheetViewModelProvider = PartnershipCouponBottomSheetViewModel_Factory.create(partnershipCouponBottomSheetRepositoryProvider, gsonProvider);
      // Same pattern as the skin analyser: the local and the field point at one factory.
      EditShadesRepository_Factory factory2 = (EditShadesRepository_Factory) (this.editShadesRepositoryProvider = EditShadesRepository_Factory.create(remoteDataSourceProvider));
      this.editShadesViewModelProvider = EditShadesViewModel_Factory.create(sharedPreferencesManagerProvider, factory2, gsonProvider);
      this.multipleFilterBottomSheetViewModelProvider = MultipleFilterBottomSheetViewModel_Factory.create(this.multipleFilterBottomSheetRepositoryProvider = MultipleFilterBottomSheetRepository_Factory.create(remoteDataSourceProvider), sharedPreferencesManagerProvider,
          gsonProvider);
      // The mini PLP repository is unscoped, so each bottom sheet view model gets its own
      // repository.
      this.miniPlpBottomSheetViewModelProvider = MiniPlpBottomSheetViewModel_Factory.create(this.miniPlpBottomSheetRepositoryProvider = MiniPlpBottomSheetRepository_Factory.create(remoteDataSourceProvider), gsonProvider);
      this.productDetailGiftCardBottomSheetViewModelProvider = ProductDetailGiftCardBottomSheetViewModel_Factory.create(sharedPreferencesManagerProvider, remoteDataSourceProvider, productDataSourceProvider, gsonProvider);
      // This depends only on the remote source.
      this.superMariaHomePopupViewModelProvider = SuperMariaHomePopupViewModel_Factory.create(remoteDataSourceProvider);
      // Maps each view model class to its provider for the shared view model factory.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(this.viewModelMapProvider = MapProviderFactory.builder(62).put(SplashViewModel.class, splashViewModelProvider)
          .put(OffersViewModel.class, offersViewModelProvider).put(BiteSizedContentDescriptionViewModel.class, biteSizedContentDescriptionViewModelProvider)
          .put(BiteSizedContentTagViewModel.class, biteSizedContentTagViewModelProvider).put(BiteSizedContentTagListViewModel.class, biteSizedContentTagListViewModelProvider)
          .put(BaseShareViewModel.class, baseShareViewModelProvider).put(NewWidgetViewModel.class, newWidgetViewModelProvider).put(OrderTrackingViewModel.class, orderTrackingViewModelProvider)
          .put(XoStudioViewModel.class, xoStudioViewModelProvider).put(FilterCategoriesViewModel.class, filterCategoriesViewModelProvider)
          .put(CommunityWishlistViewModel.class, communityWishlistViewModelProvider).put(OrderConfirmationViewModel.class, orderConfirmationViewModelProvider)
          .put(PromoCodeViewModel.class, promoCodeViewModelProvider)
          .put(AnalyticsStateViewModel.class, AnalyticsStateViewModel_Factory.create())
          .put(ExchangeProductViewModel.class, exchangeProductViewModelProvider).put(ProductReviewsParentViewModel.class, productReviewsParentViewModelProvider)
          .put(ReviewsFilterViewModel.class, reviewsFilterViewModelProvider).put(IxdaRoXoWallViewModel.class, ixdaRoXoWallViewModelProvider)
          .put(GamificationTrackingViewModel.class, gamificationTrackingViewModelProvider).put(ProductSearchViewModel.class, productSearchViewModelProvider)
          .put(BlogsSearchViewModel.class, blogsSearchViewModelProvider).put(LooksSearchViewModel.class, looksSearchViewModelProvider)
          .put(CancelOrderViewModel.class, cancelOrderViewModelProvider).put(BundleProductShadeSelectionViewModel.class, bundleProductShadeSelectionViewModelProvider)
          .put(ProductDetailBottomSheetViewModel.class, productDetailBottomSheetViewModelProvider)
          .put(FrequentlyBoughtProductBottomSheetViewModel.class, frequentlyBoughtProductBottomSheetViewModelProvider)
          .put(ChangeShadeBottomSheetViewModel.class, changeShadeBottomSheetViewModelProvider).put(ScratchCardViewModel.class, scratchCardViewModelProvider)
          .put(PaymentMethodViewModel.class, paymentMethodViewModelProvider).put(ManagePaymentMethodViewModel.class, managePaymentMethodViewModelProvider)
          .put(EditSavedCardBottomSheetViewModel.class, editSavedCardBottomSheetViewModelProvider).put(VerticalCheckoutViewModel.class, verticalCheckoutViewModelProvider)
          .put(ShareToAppsViewModel.class, shareToAppsViewModelProvider).put(GiftCardViewModel.class, giftCardViewModelProvider)
          .put(KnowledgeBaseViewModel.class, knowledgeBaseViewModelProvider).put(ShadeSelectionParentViewModel.class, shadeSelectionParentViewModelProvider)
          .put(MakeupCamViewModel.class, makeupCamViewModelProvider).put(SupportViewModel.class, supportViewModelProvider)
          .put(QuestionnaireContainerViewModel.class, questionnaireContainerViewModelProvider).put(PTDashboardViewModel.class, ptDashboardViewModelProvider)
          .put(PTSettingViewModel.class, ptSettingViewModelProvider).put(PTRouteViewModel.class, ptRouteViewModelProvider).put(ChangeCountryViewModel.class, changeCountryViewModelProvider)
          .put(AddressViewModel.class, addressViewModelProvider).put(CrossBorderChargesViewModel.class, crossBorderChargesViewModelProvider)
          .put(ChangeLanguageViewModel.class, changeLanguageViewModelProvider).put(CollectionDetailsViewModel.class, collectionDetailsViewModelProvider)
          .put(SkinAnalyserViewModel.class, skinAnalyserViewModelProvider).put(ContestLandingViewModel.class, contestLandingViewModelProvider)
          .put(ContestantListingViewModel.class, contestantListingViewModelProvider).put(ArticleCategoryListVM.class, articleCategoryListViewModelProvider)
          .put(ArticleListVM.class, articleListViewModelProvider).put(BountyViewModel.class, bountyViewModelProvider).put(BabyOnboardingViewModel.class, babyOnboardingViewModelProvider)
          .put(PDPViewModel.class, pdpViewModelProvider).put(ContainerViewModel.class, containerViewModelProvider)
          .put(PartnershipCouponBottomSheetViewModel.class, partnershipCouponBottomSheetViewModelProvider).put(EditShadesViewModel.class, editShadesViewModelProvider)
          .put(MultipleFilterBottomSheetViewModel.class, multipleFilterBottomSheetViewModelProvider).put(MiniPlpBottomSheetViewModel.class, miniPlpBottomSheetViewModelProvider)
          .put(ProductDetailGiftCardBottomSheetViewModel.class, productDetailGiftCardBottomSheetViewModelProvider).put(SuperMariaHomePopupViewModel.class, superMariaHomePopupViewModelProvider)
          .build()));
      // The image loader is scoped, so one loader, built from the application and preferences, is
      // shared app-wide.
      this.imageLoaderProvider = DoubleCheck.provider(DataModule_ProvideImageLoaderGlideFactory.create(dataModuleParam, applicationProvider, sharedPreferencesManagerProvider));
      // The points crediting object is scoped, so all callers share a single instance.
      this.creditGlammPointsProvider = DoubleCheck.provider(CreditGlammPoints_Factory.create(remoteDataSourceProvider, sharedPreferencesManagerProvider));
      // The local data store is scoped, so everything reads and writes through one instance.
      this.appLocalDataStoreProvider = DoubleCheck.provider(DataModule_ProvideAppLocalDataStoreFactory.create(dataModuleParam, sharedPreferencesManagerProvider, gsonProvider));
      // The authorization interceptor is scoped and is passed only to the node client on the next
      // line.
      Provider provider1 = this.authorizationInterceptorNodeProvider = DoubleCheck.provider(DataModule_ProvideAuthorizationInterceptorNodeFactory.create(dataModuleParam, sharedPreferencesManagerProvider));
      // The node client is built from the shared cache, logging, gzip and network interceptors
      // plus its own authorization interceptor (provider1). Changing the order of these arguments
      // would break the factory's constructor contract.
      Provider provider2 = this.okHttpClientNodeProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientNodeFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider,
          provider1, gzipInterceptorProvider, networkInterceptorProvider, applicationProvider));
      // One Retrofit instance for the node client. It is scoped, so the client and Gson it
      // captures are fixed for this component.
      this.retrofitNodeProvider = DoubleCheck.provider(DataModule_ProvideRetrofitNodeFactory.create(dataModuleParam, gsonProvider, provider2));
      // A separate authorization interceptor for the product-consumer client. It is not shared
      // with the node client.
      Provider provider3 = this.authorizationInterceptorProductConsumerProvider = DoubleCheck.provider(DataModule_ProvideAuthorizationInterceptorProductConsumerFactory.create(dataModuleParam,
          sharedPreferencesManagerProvider));
      // The product-consumer client uses the same shared interceptors as the node client, but with
      // its own authorization interceptor (provider3).
      Provider provider4 = this.okHttpClientProductConsumerProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientProductConsumerFactory.create(dataModuleParam, httpCacheProvider,
          loggingInterceptorProvider, provider3, gzipInterceptorProvider, networkInterceptorProvider, applicationProvider));
      // This Retrofit instance is bound to the product-consumer client through provider4.
      this.retrofitJavaProvider = DoubleCheck.provider(DataModule_ProvideRetrofitJavaFactory.create(dataModuleParam, gsonProvider, provider4));
      // A third authorization interceptor, used only by the node-product client.
      Provider provider5 = this.authorizationInterceptorNodeProductProvider = DoubleCheck.provider(DataModule_ProvideAuthorizationInterceptorNodeProductFactory.create(dataModuleParam,
          sharedPreferencesManagerProvider));
      // The node-product client pairs the shared interceptors with provider5.
      Provider provider6 = this.okHttpClientNodeProductProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientNodeProductFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider,
          provider5, gzipInterceptorProvider, networkInterceptorProvider, applicationProvider));
      // The Ecom2 Retrofit and the node-product Retrofit below both sit on the same scoped
      // node-product client, so they share its connection pool and cache.
      this.retrofitEcom2Provider = DoubleCheck.provider(DataModule_ProvideRetrofitEcom2Factory.create(dataModuleParam, gsonProvider, provider6));
      // Reads the field rather than provider6, but both hold the same scoped provider. It must
      // stay after the assignment above.
      this.retrofitNodeProductProvider = DoubleCheck.provider(DataModule_ProvideRetrofitNodeProductFactory.create(dataModuleParam, gsonProvider, okHttpClientNodeProductProvider));
      // The remote data store takes only the module and is scoped.
      this.appRemoteDataStoreProvider = DoubleCheck.provider(DataModule_ProvideAppRemoteDataStoreFactory.create(dataModuleParam));
      // The main dispatcher is scoped, so one dispatcher instance is shared by every consumer.
      this.mainDispatcherProvider = DoubleCheck.provider(DispatcherModule_ProvidesMainDispatcherFactory.create(dispatcherModuleParam));
    }
  }
}
