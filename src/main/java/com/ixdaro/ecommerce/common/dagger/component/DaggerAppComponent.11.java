package com.ixdaro.ecommerce.common.dagger.component;
import com.ixdaro.ecommerce.common.ShareToAppsViewModel_Factory;
import com.ixdaro.ecommerce.common.dagger.module.AppModule;
import com.ixdaro.ecommerce.common.dagger.module.AppModule_GetApplicationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodePublicFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideClientForJuspayFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFacebookAnalyticsFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFirebaseFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFirebaseInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGsonFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGuestUserRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGzipInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideHttpCacheFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForGuestUserFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForRegistrationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForV2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideJuspayRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideLoggingInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForGuestUserFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForRegistrationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForV2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodePublicFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRegistrationRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitNodePublicFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRxBusFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideScratchCardRepositoryFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideV2RemoteDataStoreFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideV2RetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvidesLiveDataCallAdapterFactoryFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvidesSessionManagerFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvidesSharedPreferencesFactory;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule_ProvideConnectivityObserverFactory;
import com.ixdaro.ecommerce.common.dagger.module.DatabaseModule_ProvidesUserDatabaseFactory;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule;
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule_ProvidesIoDispatcherFactory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodViewModel_Factory;
import com.ixdaro.ecommerce.common.share.BaseShareRepository_Factory;
import com.ixdaro.ecommerce.common.share.BaseShareViewModel_Factory;
import com.ixdaro.ecommerce.common.splash.SplashViewModel_Factory;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig_Factory;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository_Factory;
import com.ixdaro.ecommerce.domain.GetCartUseCase_Factory;
import com.ixdaro.ecommerce.knowledgebase.KnowledgebaseRepository_Factory;
import com.ixdaro.ecommerce.knowledgebase.viewmodel.KnowledgeBaseViewModel_Factory;
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel_Factory;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagViewModel_Factory;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListViewModel_Factory;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionViewModel_Factory;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationViewModel_Factory;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo_Factory;
import com.ixdaro.ecommerce.product.cart2.viewmodel.PromoCodeViewModel_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoryRepository_Factory;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository_Factory;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutViewModel_Factory;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingRepository_Factory;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingViewModel_Factory;
import com.ixdaro.ecommerce.product.offers.OffersRepository_Factory;
import com.ixdaro.ecommerce.product.offers.OffersViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.ExchangeProductViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.OrderListingRepository_Factory;
import com.ixdaro.ecommerce.product.orders.OrderTrackingViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionParentViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase_Factory;
import com.ixdaro.ecommerce.product.search.repository.BlogsSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.repository.LooksSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.repository.ProductSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.BlogsSearchViewModel_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.LooksSearchViewModel_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel_Factory;
import com.ixdaro.ecommerce.repository.DailyTipRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentDescriptionRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagRepository_Factory;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository_Factory;
import com.ixdaro.ecommerce.scratchcard.viewmodel.ScratchCardViewModel_Factory;
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo_Factory;
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityWishlistViewModel_Factory;
import com.ixdaro.ecommerce.support.repository.SupportRepository_Factory;
import com.ixdaro.ecommerce.support.viewmodel.SupportViewModel_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamViewModel_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductRepository_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductUseCase_Factory;
import com.ixdaro.ecommerce.xostudio.repository.XoStudioRepository_Factory;
import com.ixdaro.ecommerce.xostudio.viewmodel.XoStudioViewModel_Factory;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallViewModel_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Dependency graph for the application. Every dependency is held as a Provider. Those wrapped in
 * DoubleCheck build their instance on the first get() and then return that same instance for the
 * life of this component. The bare factories build a new instance on every get().
 */
@DaggerGenerated
public final class DaggerAppComponent {
  /**
   * The one implementation of AppComponent. It owns every provider field below, and all of them
   * are filled in initialize, so none may be read before initialize returns.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The providers that follow go roughly from the roots (application, gson, preferences) out to
     * the view models that use them.
     */
    private Provider application;
    private Provider gson;
    private Provider sharedPreferencesManager;
    private Provider sessionManager;
    private Provider rxBus;
    private Provider firebase;
    private Provider connectivityObserver;
    private Provider splashViewModel;
    private Provider httpCache;
    private Provider loggingInterceptor;
    private Provider interceptorForV2;
    private Provider firebaseInterceptor;
    private Provider gzipInterceptor;
    private Provider okHttpClientForV2;
    private Provider liveDataCallAdapterFactory;
    private Provider v2Retrofit;
    private Provider authorizationInterceptorNodePublic;
    private Provider okHttpClientNodePublic;
    private Provider retrofitNodePublic;
    private Provider interceptorForRegistration;
    private Provider okHttpClientForRegistration;
    private Provider registrationRetrofit;
    private Provider clientForJuspay;
    private Provider juspayRetrofit;
    private Provider interceptorForGuestUser;
    private Provider okHttpClientForGuestUser;
    private Provider guestUserRetrofit;
    private Provider facebookAnalytics;
    /**
     * Takes all five Retrofit providers. Adding another Retrofit instance means adding another
     * argument where this field is built.
     */
    private Provider v2RemoteDataStore;
    private Provider offersRepository;
    private Provider offersViewModel;
    private Provider biteSizedContentDescriptionRepository;
    private Provider biteSizedContentDescriptionViewModel;
    private Provider biteSizedContentTagRepository;
    private Provider biteSizedContentTagViewModel;
    private Provider biteSizedContentTagListRepository;
    private Provider biteSizedContentTagListViewModel;
    private Provider shareToAppsViewModel;
    private Provider baseShareRepository;
    private Provider baseShareViewModel;
    private Provider getCartUseCase;
    private Provider newWidgetViewModel;
    private Provider orderListingRepository;
    private Provider orderTrackingViewModel;
    private Provider xoStudioRepository;
    private Provider xoStudioViewModel;
    private Provider filterCategoryRepository;
    private Provider filterCategoriesViewModel;
    private Provider userDatabase;
    private Provider communityWishlistRepository;
    private Provider communityWishlistViewModel;
    private Provider orderConfirmationViewModel;
    private Provider promoCodeRepository;
    private Provider promoCodeViewModel;
    private Provider exchangeProductViewModel;
    private Provider productReviewsParentViewModel;
    private Provider reviewsFilterViewModel;
    private Provider ixdaRoXoWallViewModel;
    private Provider gamificationTrackingRepository;
    private Provider gamificationTrackingViewModel;
    private Provider productSearchRepository;
    private Provider productSearchViewModel;
    private Provider blogsSearchRepository;
    private Provider blogsSearchViewModel;
    private Provider looksSearchRepository;
    private Provider looksSearchViewModel;
    private Provider cancelOrderViewModel;
    private Provider bundleProductShadeSelectionRepository;
    private Provider bundleProductShadeSelectionViewModel;
    private Provider productDetailBottomSheetRepository;
    private Provider productDetailBottomSheetViewModel;
    private Provider frequentlyBoughtProductBottomSheetRepository;
    private Provider frequentlyBoughtProductBottomSheetViewModel;
    private Provider changeShadeBottomSheetViewModel;
    private Provider scratchCardRepository;
    private Provider scratchCardViewModel;
    private Provider paymentMethodRepository;
    private Provider paymentMethodViewModel;
    private Provider managePaymentMethodViewModel;
    private Provider editSavedCardBottomSheetViewModel;
    private Provider verticalCheckoutRepository;
    private Provider verticalCheckoutViewModel;
    private Provider giftCardViewModel;
    private Provider knowledgebaseRepository;
    private Provider knowledgeBaseViewModel;
    private Provider addV2ProductToCartUsecase;
    private Provider shadeSelectionRepository;
    private Provider shadeSelectionParentViewModel;
    private Provider makeupProductRepository;
    private Provider makeupProductUseCase;
    private Provider makeupCamViewModel;
    private Provider supportRepository;
    private Provider supportViewModel;
    private Provider personalizedPageRepository;
    private Provider firebaseRemoteConfig;
    /**
     * This field is named after the contest repository but holds the ContestantListRepository
     * provider. Keep the name as it is when wiring it into view models.
     */
    private Provider contestRepositoryProvider;
    private Provider dailyTipRepository;
    private Provider ioDispatcher;
    private Provider questionnaireContainerRepository;
    private Provider questionnaireContainerViewModel;

    /**
     * Builds the whole graph in one pass. A factory's create() keeps the Provider references it is
     * given at that moment. So every provider must be assigned before any line passes it in, or a
     * null is captured and fails only on first use. Moving a line above the one that builds one of
     * its inputs breaks the graph without any compile error.
     */
    private void initialize(final AppModule appModuleParam, final DataModule dataModuleParam,
        final DatabaseModule databaseModuleParam, final DispatcherModule dispatcherModuleParam) {
      // The Application comes from AppModule, held once. Preferences, session, Firebase,
      // connectivity, cache and database providers below are all built from this single instance.
      this.application = DoubleCheck.provider(AppModule_GetApplicationFactory.create(appModuleParam));
      // One Gson for the whole app. The Retrofit instances and most view models share it, so its
      // serialization rules apply everywhere at once.
      this.gson = DoubleCheck.provider(DataModule_ProvideGsonFactory.create(dataModuleParam));
      // The shared-preferences manager and the session manager are separate singletons built from
      // the same application and Gson. Nothing here links their state.
      this.sharedPreferencesManager = DoubleCheck.provider(DataModule_ProvidesSharedPreferencesFactory.create(dataModuleParam, application, gson));
      this.sessionManager = DoubleCheck.provider(DataModule_ProvidesSessionManagerFactory.create(dataModuleParam, application, gson));
      this.rxBus = DoubleCheck.provider(DataModule_ProvideRxBusFactory.create(dataModuleParam));
      this.firebase = DoubleCheck.provider(DataModule_ProvideFirebaseFactory.create(dataModuleParam, application));
      this.connectivityObserver = DoubleCheck.provider(DatabaseModule_ProvideConnectivityObserverFactory.create(databaseModuleParam, application));
      // Not scoped, so each request gives a new splash view model. Only its inputs, the
      // connectivity observer and Gson, are shared.
      this.splashViewModel = SplashViewModel_Factory.create(connectivityObserver, gson);
      // One HTTP cache, passed to the v2, node-public, registration and guest-user clients. The
      // Juspay client does not receive it.
      this.httpCache = DoubleCheck.provider(DataModule_ProvideHttpCacheFactory.create(dataModuleParam, application));
      // A single logging interceptor instance is shared by all four OkHttp clients, including the
      // Juspay client.
      this.loggingInterceptor = DoubleCheck.provider(DataModule_ProvideLoggingInterceptorFactory.create(dataModuleParam));
      // Each API family gets its own header interceptor built from the preferences manager: v2,
      // node public, registration and guest user. The firebase and gzip interceptors are single
      // instances added to every client except Juspay.
      this.interceptorForV2 = DoubleCheck.provider(DataModule_ProvideInterceptorForV2Factory.create(dataModuleParam, sharedPreferencesManager));
      this.firebaseInterceptor = DoubleCheck.provider(DataModule_ProvideFirebaseInterceptorFactory.create(dataModuleParam));
      this.gzipInterceptor = DoubleCheck.provider(DataModule_ProvideGzipInterceptorFactory.create(dataModuleParam));
      // The OkHttp client arguments follow the same order for each family: cache, logging, family
      // interceptor, firebase, gzip, application. The registration, guest-user and node-public
      // clients match it.
      this.okHttpClientForV2 = DoubleCheck.provider(DataModule_ProvideOkHttpClientForV2Factory.create(dataModuleParam, httpCache, loggingInterceptor, interceptorForV2, firebaseInterceptor, gzipInterceptor, application));
      // Only the v2, registration and guest-user Retrofit instances get this LiveData call adapter
      // factory. The node-public and Juspay Retrofit instances are built without it.
      this.liveDataCallAdapterFactory = DoubleCheck.provider(DataModule_ProvidesLiveDataCallAdapterFactoryFactory.create(dataModuleParam));
      this.v2Retrofit = DoubleCheck.provider(DataModule_ProvideV2RetrofitFactory.create(dataModuleParam, gson, okHttpClientForV2, liveDataCallAdapterFactory));
      this.authorizationInterceptorNodePublic = DoubleCheck.provider(DataModule_ProvideAuthorizationInterceptorNodePublicFactory.create(dataModuleParam, sharedPreferencesManager));
      this.okHttpClientNodePublic = DoubleCheck.provider(DataModule_ProvideOkHttpClientNodePublicFactory.create(dataModuleParam, httpCache, loggingInterceptor, authorizationInterceptorNodePublic, firebaseInterceptor, gzipInterceptor, application));
      this.retrofitNodePublic = DoubleCheck.provider(DataModule_ProvideRetrofitNodePublicFactory.create(dataModuleParam, gson, okHttpClientNodePublic));
      this.interceptorForRegistration = DoubleCheck.provider(DataModule_ProvideInterceptorForRegistrationFactory.create(dataModuleParam, sharedPreferencesManager));
      this.okHttpClientForRegistration = DoubleCheck.provider(DataModule_ProvideOkHttpClientForRegistrationFactory.create(dataModuleParam, httpCache, loggingInterceptor, interceptorForRegistration, firebaseInterceptor, gzipInterceptor, application));
      this.registrationRetrofit = DoubleCheck.provider(DataModule_ProvideRegistrationRetrofitFactory.create(dataModuleParam, gson, okHttpClientForRegistration, liveDataCallAdapterFactory));
      // The Juspay client takes only the logging interceptor and the application. It has no cache,
      // auth, firebase or gzip interceptor.
      this.clientForJuspay = DoubleCheck.provider(DataModule_ProvideClientForJuspayFactory.create(dataModuleParam, loggingInterceptor, application));
      this.juspayRetrofit = DoubleCheck.provider(DataModule_ProvideJuspayRetrofitFactory.create(dataModuleParam, gson, clientForJuspay));
      this.interceptorForGuestUser = DoubleCheck.provider(DataModule_ProvideInterceptorForGuestUserFactory.create(dataModuleParam, sharedPreferencesManager));
      this.okHttpClientForGuestUser = DoubleCheck.provider(DataModule_ProvideOkHttpClientForGuestUserFactory.create(dataModuleParam, httpCache, loggingInterceptor, interceptorForGuestUser, firebaseInterceptor, gzipInterceptor, application));
      this.guestUserRetrofit = DoubleCheck.provider(DataModule_ProvideGuestUserRetrofitFactory.create(dataModuleParam, gson, okHttpClientForGuestUser, liveDataCallAdapterFactory));
      // Not wrapped in DoubleCheck. Each consumer of facebookAnalytics, including the remote data
      // store and several view models, gets an instance from a fresh factory call rather than a
      // shared one.
      this.facebookAnalytics = DataModule_ProvideFacebookAnalyticsFactory.create(dataModuleParam, application);
      // The central remote data source, scoped so that every repository below shares one instance.
      // Most repositories take only this provider, so a change in its scope reaches them all.
      this.v2RemoteDataStore = DoubleCheck.provider(DataModule_ProvideV2RemoteDataStoreFactory.create(dataModuleParam, v2Retrofit, retrofitNodePublic, registrationRetrofit, juspayRetrofit, guestUserRetrofit, firebase, facebookAnalytics, sessionManager));
      // Plain repository factories like this one give a new repository each time their view model
      // is built. Only the repositories wrapped in DoubleCheck, such as the tag, tag-list, share,
      // order-listing and filter-category repositories, are shared across screens.
      this.offersRepository = OffersRepository_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.offersViewModel = OffersViewModel_Factory.create(offersRepository, gson);
      this.biteSizedContentDescriptionRepository = BiteSizedContentDescriptionRepository_Factory.create(v2RemoteDataStore);
      this.biteSizedContentDescriptionViewModel = BiteSizedContentDescriptionViewModel_Factory.create(biteSizedContentDescriptionRepository);
      // Scoped, so every tag view model sees the same repository and any state it holds.
      this.biteSizedContentTagRepository = DoubleCheck.provider(BiteSizedContentTagRepository_Factory.create(v2RemoteDataStore));
      this.biteSizedContentTagViewModel = BiteSizedContentTagViewModel_Factory.create(biteSizedContentTagRepository, gson);
      this.biteSizedContentTagListRepository = DoubleCheck.provider(BiteSizedContentTagListRepository_Factory.create(v2RemoteDataStore));
      this.biteSizedContentTagListViewModel = BiteSizedContentTagListViewModel_Factory.create(biteSizedContentTagListRepository, gson);
      this.baseShareRepository = DoubleCheck.provider(BaseShareRepository_Factory.create(sharedPreferencesManager));
      this.baseShareViewModel = BaseShareViewModel_Factory.create(baseShareRepository);
      // The add-to-cart use case is unscoped. Each consumer (personalized page repository, order
      // listing, search, checkout, shade selection, makeup cam and others) gets its own instance.
      this.addV2ProductToCartUsecase = AddV2ProductToCartUsecase_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.personalizedPageRepository = PersonalizedPageRepository_Factory.create(v2RemoteDataStore, addV2ProductToCartUsecase, sharedPreferencesManager, facebookAnalytics);
      // Built with no module argument, directly from the class's own factory. It is still a single
      // shared instance because it is wrapped in DoubleCheck.
      this.firebaseRemoteConfig = DoubleCheck.provider(FirebaseRemoteConfig_Factory.create());
      // The user database is scoped. Two view models read it here (new widget and XO wall), and
      // both get the same database.
      this.userDatabase = DoubleCheck.provider(DatabaseModule_ProvidesUserDatabaseFactory.create(databaseModuleParam, application));
      this.contestRepositoryProvider = ContestantListRepository_Factory.create(v2RemoteDataStore);
      this.dailyTipRepository = DailyTipRepository_Factory.create(v2RemoteDataStore);
      // The IO dispatcher comes from DispatcherModule and is scoped. In this graph only the new
      // widget view model receives it.
      this.ioDispatcher = DoubleCheck.provider(DispatcherModule_ProvidesIoDispatcherFactory.create(dispatcherModuleParam));
      // The cart use case is unscoped. The new widget view model, the payment method view model
      // and the checkout repository each get a separate instance.
      this.getCartUseCase = GetCartUseCase_Factory.create(sharedPreferencesManager, v2RemoteDataStore, firebaseRemoteConfig, gson);
      // This has the largest argument list in the graph. Its twelve inputs must match the
      // factory's parameter order exactly, because several share the same raw Provider type and a
      // swap would still compile.
      this.newWidgetViewModel = NewWidgetViewModel_Factory.create(personalizedPageRepository, firebaseRemoteConfig, sharedPreferencesManager, sessionManager, userDatabase, v2RemoteDataStore, contestRepositoryProvider, dailyTipRepository, firebase, ioDispatcher, getCartUseCase, gson);
      // Scoped, so order tracking screens share one order-listing repository.
      this.orderListingRepository = DoubleCheck.provider(OrderListingRepository_Factory.create(addV2ProductToCartUsecase, v2RemoteDataStore, sharedPreferencesManager));
      this.orderTrackingViewModel = OrderTrackingViewModel_Factory.create(orderListingRepository, addV2ProductToCartUsecase, firebase, facebookAnalytics, gson);
      this.xoStudioRepository = XoStudioRepository_Factory.create(v2RemoteDataStore);
      this.xoStudioViewModel = XoStudioViewModel_Factory.create(xoStudioRepository, gson);
      this.filterCategoryRepository = DoubleCheck.provider(FilterCategoryRepository_Factory.create(v2RemoteDataStore));
      // The same Gson provider is passed for two separate parameters of this factory.
      this.filterCategoriesViewModel = FilterCategoriesViewModel_Factory.create(filterCategoryRepository, firebaseRemoteConfig, gson, sharedPreferencesManager, gson);
      this.communityWishlistRepository = CommunityWishlistRepo_Factory.create(v2RemoteDataStore);
      this.communityWishlistViewModel = CommunityWishlistViewModel_Factory.create(communityWishlistRepository, gson);
      this.orderConfirmationViewModel = OrderConfirmationViewModel_Factory.create(sharedPreferencesManager, firebase, facebookAnalytics, firebaseRemoteConfig, sessionManager, gson);
      this.promoCodeRepository = PromoCodeRepo_Factory.create(v2RemoteDataStore);
      this.promoCodeViewModel = PromoCodeViewModel_Factory.create(promoCodeRepository, firebaseRemoteConfig, gson);
      this.exchangeProductViewModel = ExchangeProductViewModel_Factory.create(v2RemoteDataStore, sharedPreferencesManager, firebaseRemoteConfig, gson);
      this.productReviewsParentViewModel = ProductReviewsParentViewModel_Factory.create(sharedPreferencesManager, v2RemoteDataStore, gson);
      this.reviewsFilterViewModel = ReviewsFilterViewModel_Factory.create(gson);
      // Uses the same personalized page, remote config, preferences, session, database and data
      // store inputs as the new widget view model. It does not get the dispatcher, the cart use
      // case or the contest and daily tip repositories.
      this.ixdaRoXoWallViewModel = IxdaRoXoWallViewModel_Factory.create(personalizedPageRepository, firebaseRemoteConfig, sharedPreferencesManager, sessionManager, userDatabase, v2RemoteDataStore, gson);
      this.gamificationTrackingRepository = GamificationTrackingRepository_Factory.create(v2RemoteDataStore);
      this.gamificationTrackingViewModel = GamificationTrackingViewModel_Factory.create(gamificationTrackingRepository, sharedPreferencesManager, gson);
      this.productSearchRepository = ProductSearchRepository_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.productSearchViewModel = ProductSearchViewModel_Factory.create(productSearchRepository, sharedPreferencesManager, addV2ProductToCartUsecase, gson, firebaseRemoteConfig);
      this.blogsSearchRepository = BlogsSearchRepository_Factory.create(v2RemoteDataStore);
      this.blogsSearchViewModel = BlogsSearchViewModel_Factory.create(blogsSearchRepository);
      this.looksSearchRepository = LooksSearchRepository_Factory.create(v2RemoteDataStore);
      this.looksSearchViewModel = LooksSearchViewModel_Factory.create(looksSearchRepository);
      this.cancelOrderViewModel = CancelOrderViewModel_Factory.create(v2RemoteDataStore, sharedPreferencesManager, gson);
      this.bundleProductShadeSelectionRepository = BundleProductShadeSelectionRepository_Factory.create(v2RemoteDataStore, firebaseRemoteConfig);
      this.bundleProductShadeSelectionViewModel = BundleProductShadeSelectionViewModel_Factory.create(bundleProductShadeSelectionRepository);
      this.productDetailBottomSheetRepository = ProductDetailBottomSheetRepository_Factory.create(v2RemoteDataStore, firebaseRemoteConfig, addV2ProductToCartUsecase);
      this.productDetailBottomSheetViewModel = ProductDetailBottomSheetViewModel_Factory.create(productDetailBottomSheetRepository, gson, firebaseRemoteConfig);
      this.frequentlyBoughtProductBottomSheetRepository = FrequentlyBoughtProductBottomSheetRepository_Factory.create(v2RemoteDataStore, addV2ProductToCartUsecase, sharedPreferencesManager);
      this.frequentlyBoughtProductBottomSheetViewModel = FrequentlyBoughtProductBottomSheetViewModel_Factory.create(frequentlyBoughtProductBottomSheetRepository);
      // Reuses the product-detail bottom sheet repository provider. That provider is unscoped, so
      // this view model gets its own repository instance.
      this.changeShadeBottomSheetViewModel = ChangeShadeBottomSheetViewModel_Factory.create(productDetailBottomSheetRepository, firebaseRemoteConfig);
      // The scratch card repository is built by DataModule straight from the v2 Retrofit, not from
      // the remote data store. It therefore shares the v2 client and headers but none of the data
      // store's other dependencies.
      this.scratchCardRepository = DoubleCheck.provider(DataModule_ProvideScratchCardRepositoryFactory.create(dataModuleParam, v2Retrofit));
      this.scratchCardViewModel = ScratchCardViewModel_Factory.create(scratchCardRepository, sharedPreferencesManager, gson);
      // The payment method repository is unscoped. It is read by three view models (payment
      // method, manage payment method, edit saved card), and each builds its own copy.
      this.paymentMethodRepository = PaymentMethodRepository_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.paymentMethodViewModel = PaymentMethodViewModel_Factory.create(paymentMethodRepository, sharedPreferencesManager, getCartUseCase, firebaseRemoteConfig, gson);
      this.managePaymentMethodViewModel = ManagePaymentMethodViewModel_Factory.create(sharedPreferencesManager, paymentMethodRepository, gson);
      this.editSavedCardBottomSheetViewModel = EditSavedCardBottomSheetViewModel_Factory.create(paymentMethodRepository, gson);
      this.verticalCheckoutRepository = VerticalCheckoutRepository_Factory.create(v2RemoteDataStore, getCartUseCase);
      this.verticalCheckoutViewModel = VerticalCheckoutViewModel_Factory.create(verticalCheckoutRepository, sharedPreferencesManager, firebaseRemoteConfig, addV2ProductToCartUsecase, gson);
      // The share-to-apps view model is assigned here, after the data store and preferences it
      // needs, even though its field is declared earlier. Only assignment order matters, not
      // declaration order.
      this.shareToAppsViewModel = ShareToAppsViewModel_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.giftCardViewModel = GiftCardViewModel_Factory.create(sharedPreferencesManager, gson);
      this.knowledgebaseRepository = KnowledgebaseRepository_Factory.create(v2RemoteDataStore);
      this.knowledgeBaseViewModel = KnowledgeBaseViewModel_Factory.create(knowledgebaseRepository, gson);
      this.shadeSelectionRepository = ShadeSelectionRepository_Factory.create(v2RemoteDataStore);
      this.shadeSelectionParentViewModel = ShadeSelectionParentViewModel_Factory.create(sharedPreferencesManager, addV2ProductToCartUsecase, shadeSelectionRepository, sessionManager, gson, firebaseRemoteConfig);
      this.makeupProductRepository = MakeupProductRepository_Factory.create(v2RemoteDataStore);
      // The makeup chain is repository, then use case, then view model, and each step depends on
      // the one assigned before it.
      this.makeupProductUseCase = MakeupProductUseCase_Factory.create(makeupProductRepository);
      this.makeupCamViewModel = MakeupCamViewModel_Factory.create(addV2ProductToCartUsecase, makeupProductUseCase, v2RemoteDataStore, sharedPreferencesManager, firebaseRemoteConfig, gson);
      this.supportRepository = SupportRepository_Factory.create(v2RemoteDataStore);
      this.supportViewModel = SupportViewModel_Factory.create(supportRepository, gson);
      // The last provider to be built. Nothing else in the graph depends on the questionnaire view
      // model.
      this.questionnaireContainerRepository = QuestionnaireContainerRepository_Factory.create(v2RemoteDataStore, sharedPreferencesManager);
      this.questionnaireContainerViewModel = QuestionnaireContainerViewModel_Factory.create(questionnaireContainerRepository, gson);
    }
  }
}
