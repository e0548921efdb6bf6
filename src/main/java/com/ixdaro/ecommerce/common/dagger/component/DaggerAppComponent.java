package com.ixdaro.ecommerce.common.dagger.component;

import android.app.Application;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.MyFirebaseMessagingService;
import com.ixdaro.ecommerce.MyFirebaseMessagingService_MembersInjector;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment_MembersInjector;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListVM;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListVM_Factory;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment_MembersInjector;
import com.ixdaro.ecommerce.article.articlelist.ArticleListVM;
import com.ixdaro.ecommerce.article.articlelist.ArticleListVM_Factory;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingRepository_Factory;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingViewModel;
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingViewModel_Factory;
import com.ixdaro.ecommerce.bbc.onboarding.LifestageParentFragment;
import com.ixdaro.ecommerce.bbc.onboarding.LifestagePregnantFragment;
import com.ixdaro.ecommerce.bbc.onboarding.ParentingLifestageFragment;
import com.ixdaro.ecommerce.common.BaseActivityCustomer;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.CreditGlammPoints_Factory;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet;
import com.ixdaro.ecommerce.common.ShareToAppsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.common.ShareToAppsViewModel;
import com.ixdaro.ecommerce.common.ShareToAppsViewModel_Factory;
import com.ixdaro.ecommerce.common.address.AddressListPresenter;
import com.ixdaro.ecommerce.common.address.AddressRepository_Factory;
import com.ixdaro.ecommerce.common.address.AddressViewModel;
import com.ixdaro.ecommerce.common.address.AddressViewModel_Factory;
import com.ixdaro.ecommerce.common.address.CrossBorderChargesViewModel;
import com.ixdaro.ecommerce.common.address.CrossBorderChargesViewModel_Factory;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment;
import com.ixdaro.ecommerce.common.address.SaveAddressFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.SaveAddressPresenter;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet_MembersInjector;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.common.app.App;
import com.ixdaro.ecommerce.common.app.App_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.AuthThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity;
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment;
import com.ixdaro.ecommerce.common.authentication.CreateProfileFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.CreateProfilePresenter;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment;
import com.ixdaro.ecommerce.common.authentication.RegistrationThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment;
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetPresenter;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyAboutFragment;
import com.ixdaro.ecommerce.common.bounty.BountyActivity;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyContactSyncFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGPFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyHomeFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment;
import com.ixdaro.ecommerce.common.bounty.BountyPlayFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyRepository_Factory;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment;
import com.ixdaro.ecommerce.common.bounty.BountyRewardFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyUseCase_Factory;
import com.ixdaro.ecommerce.common.bounty.BountyViewModel;
import com.ixdaro.ecommerce.common.bounty.BountyViewModel_Factory;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment_MembersInjector;
import com.ixdaro.ecommerce.common.contacts.ContactsPresenter;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity;
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.module.AppModule;
import com.ixdaro.ecommerce.common.dagger.module.AppModule_GetApplicationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAppLocalDataStoreFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAppRemoteDataStoreFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodeProductFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorNodePublicFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideAuthorizationInterceptorProductConsumerFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideClientForJuspayFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFacebookAnalyticsFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFirebaseFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFirebaseInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGsonFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGuestUserRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideGzipInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideHttpCacheFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideImageLoaderGlideFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForGuestUserFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForRegistrationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideInterceptorForV2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideJuspayRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideLoggingInterceptorFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForGuestUserFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForRegistrationFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientForV2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodeProductFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientNodePublicFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientProductConsumerFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideOkHttpClientSocketFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRegistrationRetrofitFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitEcom2Factory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitJavaFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitNodeFactory;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideRetrofitNodeProductFactory;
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
import com.ixdaro.ecommerce.common.dagger.module.DispatcherModule_ProvidesMainDispatcherFactory;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory_Factory;
import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SessionManager_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore;
import com.ixdaro.ecommerce.common.data.remote.BaseDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity;
import com.ixdaro.ecommerce.common.drawer.DrawerActivity_MembersInjector;
import com.ixdaro.ecommerce.common.drawer.DrawerScreenPresenter;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment_MembersInjector;
import com.ixdaro.ecommerce.common.drawer.adapters.HamburgerMenuAdapter;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.CelebrityFragment;
import com.ixdaro.ecommerce.common.home.CelebrityFragment_MembersInjector;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment;
import com.ixdaro.ecommerce.common.home.FocusGroupFragment_MembersInjector;
import com.ixdaro.ecommerce.common.home.HomeFragment;
import com.ixdaro.ecommerce.common.home.HomeFragment_MembersInjector;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment;
import com.ixdaro.ecommerce.common.home.IxdaRoFragment_MembersInjector;
import com.ixdaro.ecommerce.common.home.LitFragment;
import com.ixdaro.ecommerce.common.home.LitFragment_MembersInjector;
import com.ixdaro.ecommerce.common.language.LanguageViewModel;
import com.ixdaro.ecommerce.common.language.LanguageViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.launch.TutorialFragment;
import com.ixdaro.ecommerce.common.launch.TutorialFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.NewPaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.NewPaymentMethodFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardRepository_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.EditSavedCardBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment_MembersInjector;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodViewModel;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodViewModel_Factory;
import com.ixdaro.ecommerce.common.share.BaseShareRepository;
import com.ixdaro.ecommerce.common.share.BaseShareRepository_Factory;
import com.ixdaro.ecommerce.common.share.BaseShareViewModel;
import com.ixdaro.ecommerce.common.share.BaseShareViewModel_Factory;
import com.ixdaro.ecommerce.common.splash.SplashActivity;
import com.ixdaro.ecommerce.common.splash.SplashActivity_MembersInjector;
import com.ixdaro.ecommerce.common.splash.SplashScreenPresenter;
import com.ixdaro.ecommerce.common.splash.SplashViewModel;
import com.ixdaro.ecommerce.common.splash.SplashViewModel_Factory;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment;
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ContainerActivity;
import com.ixdaro.ecommerce.common.utility.ContainerViewModel;
import com.ixdaro.ecommerce.common.utility.ContainerViewModel_Factory;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig_Factory;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment;
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment;
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment;
import com.ixdaro.ecommerce.contest.ContestRewardsFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment;
import com.ixdaro.ecommerce.contest.ContestThankYouFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment;
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.ContestantListingFragment;
import com.ixdaro.ecommerce.contest.ContestantListingFragment_MembersInjector;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository_Factory;
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel;
import com.ixdaro.ecommerce.contest.viewmodel.ContestLandingViewModel_Factory;
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel;
import com.ixdaro.ecommerce.contest.viewmodel.ContestantListingViewModel_Factory;
import com.ixdaro.ecommerce.country.ChangeCountryFragment;
import com.ixdaro.ecommerce.country.ChangeCountryFragment_MembersInjector;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment;
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment_MembersInjector;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository_Factory;
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel;
import com.ixdaro.ecommerce.country.viewmodel.ChangeCountryViewModel_Factory;
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.domain.GetCartUseCase_Factory;
import com.ixdaro.ecommerce.knowledgebase.KnowledgeBaseFragment;
import com.ixdaro.ecommerce.knowledgebase.KnowledgebaseRepository_Factory;
import com.ixdaro.ecommerce.knowledgebase.viewmodel.KnowledgeBaseViewModel;
import com.ixdaro.ecommerce.knowledgebase.viewmodel.KnowledgeBaseViewModel_Factory;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeLanguageFragment_MembersInjector;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment;
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment_MembersInjector;
import com.ixdaro.ecommerce.language.repository.ChangeLanguageRepository_Factory;
import com.ixdaro.ecommerce.language.viewmodel.ChangeLanguageViewModel;
import com.ixdaro.ecommerce.language.viewmodel.ChangeLanguageViewModel_Factory;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment_MembersInjector;
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel;
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel_Factory;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet;
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpViewmodel_MembersInjector;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagViewModel_Factory;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListViewModel_Factory;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionViewModel;
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizedContentDescriptionViewModel_Factory;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel;
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationRepository_MembersInjector;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationViewModel;
import com.ixdaro.ecommerce.product.booking.OrderConfirmationViewModel_Factory;
import com.ixdaro.ecommerce.product.booking.adapter.GamificationContestAdapter;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartFragment;
import com.ixdaro.ecommerce.product.cart2.CartFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartGiftPickerAdapter;
import com.ixdaro.ecommerce.product.cart2.CartGiftPickerFragment;
import com.ixdaro.ecommerce.product.cart2.CartGiftPickerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartGiftPickerViewModel;
import com.ixdaro.ecommerce.product.cart2.CartUpsellAdapter;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartViewModel;
import com.ixdaro.ecommerce.product.cart2.CartViewModel_Factory;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment;
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.PromoCodePresenter;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet;
import com.ixdaro.ecommerce.product.cart2.RedeemGoodPointsBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment;
import com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet;
import com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo_Factory;
import com.ixdaro.ecommerce.product.cart2.viewmodel.PromoCodeViewModel;
import com.ixdaro.ecommerce.product.cart2.viewmodel.PromoCodeViewModel_Factory;
import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.BrandItemAdapter_Factory;
import com.ixdaro.ecommerce.product.cartg3.adapters.childItems.CartOrderDetailsSummaryAdapter_Factory;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.BrandsViewHolder;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.BrandsViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.CartOrderDetailsViewHolder;
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.CartOrderDetailsViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.category.AnalyticsStateViewModel;
import com.ixdaro.ecommerce.product.category.AnalyticsStateViewModel_Factory;
import com.ixdaro.ecommerce.product.category.ProductCategoryChildPresenter;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetViewModel;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel;
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.brands.FilterBrandsFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoryRepository_Factory;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.AddPhase2GiftCardBottomsheet;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity;
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.CheckoutPresenter;
import com.ixdaro.ecommerce.product.checkout.CouponAppliedWarningFragment;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel;
import com.ixdaro.ecommerce.product.checkout.CredIntentViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel;
import com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.RemoveProductConfirmationDialogFragment;
import com.ixdaro.ecommerce.product.checkout.RemoveProductConfirmationDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutFragment;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutRepository_Factory;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutViewModel;
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutViewModel_Factory;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.collection.repository.CollectionDetailsRepository_Factory;
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel;
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel_Factory;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment_MembersInjector;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingRepository_Factory;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingViewModel;
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingViewModel_Factory;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment;
import com.ixdaro.ecommerce.product.glammstudio.BlogViewPagerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewParentFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.GlammSingleCategoryViewModel;
import com.ixdaro.ecommerce.product.glammstudio.GlammSingleCategoryViewModel_Factory;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioAdapter;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioWebViewActivity;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllPresenter;
import com.ixdaro.ecommerce.product.lookbook.LookBookCategoryChildPresenter;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsParentFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookbookFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment;
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.AccountFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DialogDashboardFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewMyNetworkFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardLevelFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment;
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment;
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.offers.OffersFragment;
import com.ixdaro.ecommerce.product.offers.OffersFragment_MembersInjector;
import com.ixdaro.ecommerce.product.offers.OffersRepository_Factory;
import com.ixdaro.ecommerce.product.offers.OffersViewModel;
import com.ixdaro.ecommerce.product.offers.OffersViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment;
import com.ixdaro.ecommerce.product.orders.ExchangeProductFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.ExchangeProductViewModel;
import com.ixdaro.ecommerce.product.orders.ExchangeProductViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.OrderListingRepository_Factory;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment;
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.OrderTrackingFragment;
import com.ixdaro.ecommerce.product.orders.OrderTrackingViewModel;
import com.ixdaro.ecommerce.product.orders.OrderTrackingViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.OrdersFragment;
import com.ixdaro.ecommerce.product.orders.OrdersFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderViewModel;
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderViewModel_Factory;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment;
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.BestPriceFragment;
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsPresenter;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsPresenter_Factory;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionViewModel;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetRepository;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionViewModel;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpChildProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpChildProductViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpMainProductViewHolder;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboMiniPdpMainProductViewHolder_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderViewModel;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.repository.PDPRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.PostProductReviewPresenter;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageDetailsActivity_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterActivity;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImagesAdapter;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionParentViewModel_Factory;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionRepository_Factory;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.subcategory.ProductListingOfSubCategoryFragment;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductPresenter;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftPresenter;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSliderPresenter;
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase_Factory;
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel;
import com.ixdaro.ecommerce.product.productdetails.viewmodel.PDPViewModel_Factory;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment;
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment_MembersInjector;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment_MembersInjector;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel_Factory;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup.ReferralDashboardFreeMakeupFragment_MembersInjector;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment;
import com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered.ReferralDashboardRegisteredFragment_MembersInjector;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment;
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment_MembersInjector;
import com.ixdaro.ecommerce.product.search.LooksSearchFragment;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment_MembersInjector;
import com.ixdaro.ecommerce.product.search.SearchListFragment;
import com.ixdaro.ecommerce.product.search.SearchListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.search.repository.BlogsSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.repository.LooksSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.repository.ProductSearchRepository_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.BlogsSearchViewModel;
import com.ixdaro.ecommerce.product.search.viewmodel.BlogsSearchViewModel_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.LooksSearchViewModel;
import com.ixdaro.ecommerce.product.search.viewmodel.LooksSearchViewModel_Factory;
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel;
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel_Factory;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment_MembersInjector;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesRepository_Factory;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesViewModel;
import com.ixdaro.ecommerce.product.shadepicker.EditShadesViewModel_Factory;
import com.ixdaro.ecommerce.product.shadepicker.FreeShadePickerDialogFragment;
import com.ixdaro.ecommerce.product.shadepicker.FreeShadePickerDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.share.ShareFragment;
import com.ixdaro.ecommerce.product.share.ShareShareFragment;
import com.ixdaro.ecommerce.product.share.ShareTrendingFragment;
import com.ixdaro.ecommerce.product.share.ShareTrendingFragment_MembersInjector;
import com.ixdaro.ecommerce.product.share.ShareShareFragment_MembersInjector;
import com.ixdaro.ecommerce.product.share.looksshare.LooksSharePresenter;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardViewModel;
import com.ixdaro.ecommerce.ptscreens.dashboard.PTDashboardViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel;
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment_MembersInjector;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment_MembersInjector;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteViewModel;
import com.ixdaro.ecommerce.ptscreens.questionnaire.route.PTRouteViewModel_Factory;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingRepository_Factory;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingViewModel;
import com.ixdaro.ecommerce.ptscreens.setting.PTSettingViewModel_Factory;
import com.ixdaro.ecommerce.repository.DailyTipRepository_Factory;
import com.ixdaro.ecommerce.repository.SkinAnalyserRepository_Factory;
import com.ixdaro.ecommerce.repository.article.ArticleRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentDescriptionRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository_Factory;
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagRepository_Factory;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository_Factory;
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment_MembersInjector;
import com.ixdaro.ecommerce.scratchcard.viewmodel.ScratchCardViewModel;
import com.ixdaro.ecommerce.scratchcard.viewmodel.ScratchCardViewModel_Factory;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment_MembersInjector;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserViewModel;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserViewModel_Factory;
import com.ixdaro.ecommerce.social.FeedFragment;
import com.ixdaro.ecommerce.social.HashtagPostsFragment;
import com.ixdaro.ecommerce.social.HashtagPostsFragment_MembersInjector;
import com.ixdaro.ecommerce.social.FeedFragment_MembersInjector;
import com.ixdaro.ecommerce.social.PostDetailFragment;
import com.ixdaro.ecommerce.social.PostDetailFragment_MembersInjector;
import com.ixdaro.ecommerce.social.SocialViewModel;
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment;
import com.ixdaro.ecommerce.social.createpost.CreatePostViewModel;
import com.ixdaro.ecommerce.social.createpost.CreatePostViewModel_Factory;
import com.ixdaro.ecommerce.social.createpost.repository.CreatePostRepository;
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment_MembersInjector;
import com.ixdaro.ecommerce.social.SocialViewModel_MembersInjector;
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailDialogFragment;
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragment;
import com.ixdaro.ecommerce.social.communityxo.CommunityXoFragment_MembersInjector;
import com.ixdaro.ecommerce.social.communityxo.CommunityXoRepository;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsFragment;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsRepository_Factory;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsViewModel;
import com.ixdaro.ecommerce.social.communityxo.answerdetails.AnswerDetailsViewModel_Factory;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsRepository_Factory;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsViewModel;
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsViewModel_Factory;
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailViewModel;
import com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail.PersonalDetailViewModel_Factory;
import com.ixdaro.ecommerce.social.communityxo.viewmodel.CommunityXoViewModel;
import com.ixdaro.ecommerce.social.polldetail.PollDetailFragment;
import com.ixdaro.ecommerce.social.polldetail.PollDetailFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment;
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment_MembersInjector;
import com.ixdaro.ecommerce.social.createpost.AddProductSearchFragment;
import com.ixdaro.ecommerce.social.createpost.AddProductSearchFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.CommunityUserPostsFragment;
import com.ixdaro.ecommerce.social.profile.CommunityUserPostsFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.InfluencerListingFragment;
import com.ixdaro.ecommerce.social.profile.InfluencerListingFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.CommunityUsersListingFragment;
import com.ixdaro.ecommerce.social.profile.CommunityUsersListingFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.repository.CommunityProfileRepository;
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo;
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo_Factory;
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityProfileViewModel;
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityWishlistViewModel;
import com.ixdaro.ecommerce.social.profile.viewmodel.InfluencerListingViewModel;
import com.ixdaro.ecommerce.social.profile.repository.InfluencerListingRepo;
import com.ixdaro.ecommerce.social.profile.viewmodel.CommunityWishlistViewModel_Factory;
import com.ixdaro.ecommerce.social.videoplayer.FullScreenVideoPlayerActivity;
import com.ixdaro.ecommerce.social.videoplayer.FullScreenVideoPlayerActivity_MembersInjector;
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment;
import com.ixdaro.ecommerce.superMaria.viewmodel.SuperMariaHomePopupViewModel;
import com.ixdaro.ecommerce.superMaria.viewmodel.SuperMariaHomePopupViewModel_Factory;
import com.ixdaro.ecommerce.support.SupportFragment;
import com.ixdaro.ecommerce.support.SupportFragment_MembersInjector;
import com.ixdaro.ecommerce.support.repository.SupportRepository_Factory;
import com.ixdaro.ecommerce.support.viewmodel.SupportViewModel;
import com.ixdaro.ecommerce.support.viewmodel.SupportViewModel_Factory;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.virtualmakeup.DownloadedImageFullScreenActivity;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterProductAdapter;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamViewModel;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamViewModel_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductRepository_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductUseCase_Factory;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.PageRootFragment;
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment;
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment_MembersInjector;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository_MembersInjector;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment;
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment_MembersInjector;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment_MembersInjector;
import com.ixdaro.ecommerce.xostudio.repository.XoStudioRepository_Factory;
import com.ixdaro.ecommerce.xostudio.viewmodel.XoStudioViewModel;
import com.ixdaro.ecommerce.xostudio.viewmodel.XoStudioViewModel_Factory;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallViewModel;
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallViewModel_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Dagger entry point for the application graph. Callers reach it only through the AppComponent
 * interface that AppComponentImpl implements; the nested class itself is private.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppModule appModule;

    private DataModule dataModule;

    private DatabaseModule databaseModule;

    private DispatcherModule dispatcherModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      this.dispatcherModule = Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (dispatcherModule == null) {
        this.dispatcherModule = new DispatcherModule();
      }
      return new AppComponentImpl(appModule, dataModule, databaseModule, dispatcherModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {

    private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

    private Provider<CreditGlammPoints> creditGlammPointsProvider;

    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

    private Provider<AppLocalDataStore> appLocalDataStoreProvider;

    private Provider<UserDatabase> userDatabaseProvider;

    private Provider retrofitProvider;

    /**
     * The Retrofit providers are told apart only by field name. Swapping two of them in
     * injectAppRemoteDataStore still compiles but points a store field at the wrong client.
     */
    private Provider secondRetrofitProvider;

    private Provider thirdRetrofitProvider;

    private Provider fifthRetrofitProvider;

    private Provider<Gson> gsonProvider;
    /**
     * One provider per shared dependency. Whether get() hands back one shared instance or a new
     * one each time depends on how each provider was built, not on anything in this class.
     */
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<RxBus> rxBusProvider;

    private Provider<Firebase> firebaseProvider;

    private Provider fourthRetrofitProvider;

    /**
     * Base-class fields are set first: BaseFragment, then BaseFragmentCustomer, then the
     * fragment's own. A subclass field that depends on base state finds it already set, as long as
     * this order is kept.
     */
    private ManagePaymentMethodFragment injectManagePaymentMethodFragment(ManagePaymentMethodFragment fragment) {
      // Each get() is a separate call on its provider. Whether repeated calls return one shared
      // instance depends on how the binding is scoped, not on this method.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      // The ViewModelFactory is handed over here, so the fragment must not build view models
      // before injection has run.
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      // Only the image loader is specific to this fragment; everything above is the common
      // BaseFragmentCustomer set.
      ManagePaymentMethodFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * Besides the common base fields, this fragment gets a view model and an adapter from getter
     * methods instead of providers. Each injection therefore takes whatever those getters return
     * on that call.
     */
    private ProductReviewsParentFragment injectProductReviewsParentFragment(ProductReviewsParentFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The view model is passed in directly, not obtained through the ViewModelFactory injected
      // above. It is not tied to a ViewModelStore by this call.
      ProductReviewsParentFragment_MembersInjector.injectProductReviewsParentViewModel(fragment, createProductReviewsParentViewModel());
      ProductReviewsParentFragment_MembersInjector.injectProductReviewsAdapter(fragment, createProductReviewsAdapter());
      ProductReviewsParentFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * The repository is not a fragment, so none of the base-class fields are set here; only its
     * own three fields are.
     */
    private WishlistProductsRepository injectWishlistProductsRepository(WishlistProductsRepository repositoryProvider) {
      WishlistProductsRepository_MembersInjector.injectV2RemoteDataStore(repositoryProvider, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      WishlistProductsRepository_MembersInjector.injectSharedPreferencesManager(repositoryProvider, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      // The use case comes from a getter, not a stored provider, so each repository injection
      // calls that getter again.
      WishlistProductsRepository_MembersInjector.injectAddV2ProductToCartUsecase(repositoryProvider, createAddV2ProductToCartUsecase());
      return repositoryProvider;
    }

    /**
     * Fields on App are set from the same providers the fragments use. Any binding App reads
     * during its own startup must be resolvable before the first fragment is injected.
     */
    private App injectApp2(App app) {
      // Gson is injected here and into view models, and XoStudioFragment also takes it. Scoping
      // decides whether they share one instance.
      App_MembersInjector.injectGson(app, (Gson) gsonProvider.get());
      App_MembersInjector.injectFirebaseRemoteConfig(app, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      App_MembersInjector.injectCreditGlammPoints(app, (CreditGlammPoints) creditGlammPointsProvider.get());
      App_MembersInjector.injectSharedPreferencesManager(app, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      App_MembersInjector.injectSessionManager(app, (SessionManager) sessionManagerProvider.get());
      App_MembersInjector.injectV2RemoteDataStore(app, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return app;
    }

    /**
     * The slider is injected like the other customer fragments, plus a repository and a presenter
     * from getter methods.
     */
    private ComboProductSlider injectComboProductSlider(ComboProductSlider slider) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(slider, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(slider, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(slider, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(slider, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(slider, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(slider, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(slider, (CreditGlammPoints) creditGlammPointsProvider.get());
      // Both the repository and the presenter are fetched per injection through getters, in this
      // order: repository, then presenter.
      ComboProductSlider_MembersInjector.injectAppRepository(slider, createAppRepository());
      ComboProductSlider_MembersInjector.injectComboProductPresenter(slider, createComboProductPresenter());
      ComboProductSlider_MembersInjector.injectImageLoader(slider, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return slider;
    }

    private MiddleEastSaveAddressFragment injectMiddleEastSaveAddressFragment(MiddleEastSaveAddressFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      MiddleEastSaveAddressFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * View models only get the BaseViewModel Gson field here; this method sets nothing specific to
     * ProductReviewsParentViewModel.
     */
    private ProductReviewsParentViewModel injectProductReviewsParentViewModel(ProductReviewsParentViewModel model) {
      BaseViewModel_MembersInjector.injectGson(model, (Gson) gsonProvider.get());
      return model;
    }

    /**
     * Bottom sheets use the BaseBottomSheetDialogFragment field set instead: no RxBus or
     * CreditGlammPoints, but Facebook analytics. FirebaseRemoteConfig is set at the subclass level
     * instead.
     */
    private WriteReviewBottomSheet injectWriteReviewBottomSheet2(WriteReviewBottomSheet sheet) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(sheet, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(sheet, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(sheet, (Firebase) firebaseProvider.get());
      // Facebook analytics comes from a getter on each injection, not from a stored provider.
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(sheet, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(sheet, (ViewModelFactory) viewModelFactoryProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectImageLoader(sheet, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectFirebaseRemoteConfig(sheet, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectPostSelectedImagesAdapter(sheet, newPostSelectedImagesAdapter());
      return sheet;
    }

    /**
     * Five distinct Retrofit providers feed five separate store fields, in first-to-fifth order,
     * before the local store and preferences are set.
     */
    private AppRemoteDataStore injectAppRemoteDataStore(AppRemoteDataStore store) {
      // Field and provider names must stay matched in pairs; the casts only check the type, and
      // all five share the Retrofit type.
      AppRemoteDataStore_MembersInjector.injectRetrofit(store, (Retrofit) retrofitProvider.get());
      AppRemoteDataStore_MembersInjector.injectSecondRetrofit(store, (Retrofit) secondRetrofitProvider.get());
      AppRemoteDataStore_MembersInjector.injectThirdRetrofit(store, (Retrofit) thirdRetrofitProvider.get());
      AppRemoteDataStore_MembersInjector.injectFourthRetrofit(store, (Retrofit) fourthRetrofitProvider.get());
      AppRemoteDataStore_MembersInjector.injectFifthRetrofit(store, (Retrofit) fifthRetrofitProvider.get());
      // The local data store is set after the Retrofit clients. Nothing here depends on that
      // order, but it matches the base-before-own pattern used elsewhere.
      AppRemoteDataStore_MembersInjector.injectAppLocalDataStore(store, (AppLocalDataStore) appLocalDataStoreProvider.get());
      AppRemoteDataStore_MembersInjector.injectSharedPreferencesManager(store, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      return store;
    }

    /**
     * Same field set as the other customer fragments, plus the image loader.
     */
    private ComboTryOnFragment injectComboTryOnFragment(ComboTryOnFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      ComboTryOnFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * Only the bottom-sheet base fields are set; this wrapper gets no fields of its own here.
     */
    private MiniPdpWrapperBottomSheetFragment injectMiniPdpWrapperBottomSheetFragment(MiniPdpWrapperBottomSheetFragment fragment) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      return fragment;
    }

    /**
     * The remote config is set twice, once by BaseFragmentCustomer and once by
     * ProductSearchFragment's own injector. Both calls use the same provider, so the two fields
     * agree only if the provider returns one instance.
     */
    private ProductSearchFragment injectProductSearchFragment(ProductSearchFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      ProductSearchFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      // A second get() on the remote-config provider; see the note above on shared versus distinct
      // instances.
      ProductSearchFragment_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      ProductSearchFragment_MembersInjector.injectFacebookAnalytics(fragment, provideFacebookAnalytics());
      // The user database provider is used only by this fragment among those shown.
      ProductSearchFragment_MembersInjector.injectUserDatabase(fragment, (UserDatabase) userDatabaseProvider.get());
      return fragment;
    }

    /**
     * Gson goes into the base first, then the remote data store into the subclass field.
     */
    private AllReviewsViewModel injectAllReviewsViewModel(AllReviewsViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      AllReviewsViewModel_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      AllReviewsViewModel_MembersInjector.injectMPrefs(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      return instance;
    }

    private ComboMiniPdpChildProductViewHolder injectComboMiniPdpChildProductViewHolder(ComboMiniPdpChildProductViewHolder instance) {
      ComboMiniPdpChildProductViewHolder_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    private ComboMiniPdpMainProductViewHolder injectComboMiniPdpMainProductViewHolder(ComboMiniPdpMainProductViewHolder instance) {
      ComboMiniPdpMainProductViewHolder_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /** The presenter takes everything through its constructor; it has no members of its own to inject. */
    private ProductDetailsPresenter injectProductDetailsPresenter(ProductDetailsPresenter instance) {
      return instance;
    }

    private WriteReviewViewModel injectWriteReviewViewModel(WriteReviewViewModel model) {
      BaseViewModel_MembersInjector.injectGson(model, (Gson) gsonProvider.get());
      WriteReviewViewModel_MembersInjector.injectV2RemoteDataStore(model, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return model;
    }

    private ArticleCategoryListFragment injectArticleCategoryListFragment(ArticleCategoryListFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      ArticleCategoryListFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * Identical in shape to the article and try-on fragments: the common base set plus an image
     * loader.
     */
    private CommunityWishlistFragment injectCommunityWishlistFragment(CommunityWishlistFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      CommunityWishlistFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * The bottom-sheet base has no remote-config field, so this sheet gets it through its own
     * injector.
     */
    private MiniPlpBottomSheetFragment injectMiniPlpBottomSheetFragment(MiniPlpBottomSheetFragment fragment) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      MiniPlpBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      MiniPlpBottomSheetFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * Unlike most customer fragments here, this one gets no image loader, only an address
     * presenter from a getter.
     */
    private ProductVenueBottomFragment injectProductVenueBottomFragment(ProductVenueBottomFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The presenter comes from a getter called on each injection.
      ProductVenueBottomFragment_MembersInjector.injectAddressListPresenter(fragment, createAddressListPresenter());
      return fragment;
    }

    /**
     * As with ProductSearchFragment, the remote config is injected at both the base and the
     * subclass level through the same provider.
     */
    private XoStudioFragment injectXoStudioFragment(XoStudioFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The subclass fields are set in order: data store, image loader, Gson, remote config. Each
      // one reads its own provider.
      XoStudioFragment_MembersInjector.injectV2RemoteDataStore(fragment, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      XoStudioFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      XoStudioFragment_MembersInjector.injectGson(fragment, (Gson) gsonProvider.get());
      // This is the second remote-config injection for this fragment; see the note on
      // ProductSearchFragment.
      XoStudioFragment_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return fragment;
    }

    /**
     * Same field set as ArticleCategoryListFragment.
     */
    private ArticleListFragment injectArticleListFragment(ArticleListFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      ArticleListFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * This fragment takes its presenter from a getter and gets no image loader.
     */
    private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(fragment, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(fragment, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The presenter is fetched again on every injection of a ContactsFragment.
      ContactsFragment_MembersInjector.injectContactsPresenter(fragment, createContactsPresenter());
      return fragment;
    }

    /**
     * The bottom-sheet base set plus the remote config; no image loader is injected into this
     * sheet.
     */
    private MultiWidgetSimilarProductBottomSheetFragment injectMultiWidgetSimilarProductBottomSheetFragment(MultiWidgetSimilarProductBottomSheetFragment fragment) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(fragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(fragment, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      MultiWidgetSimilarProductBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return fragment;
    }

        /**
         * Fills the fragment passed in and returns that same object so callers can chain the call.
         * Base-class members go in first: BaseFragment, then BaseFragmentCustomer, then the
         * members ProductVenueFragment declares itself. The fragment code can rely on all of them
         * being set once this returns.
         */
        private ProductVenueFragment injectProductVenueFragment(
            ProductVenueFragment productVenueFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(productVenueFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(productVenueFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(productVenueFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(productVenueFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(productVenueFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(productVenueFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(productVenueFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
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
          return new LookBookCategoryChildPresenter((V2RemoteDataStore) v2RemoteDataStoreProvider.get());
        }

        /**
         * The same base-then-subclass order as the other customer fragments. Only the
         * ImageLoaderGlide and Gson members are specific to this fragment.
         */
        private AuthThankYouFragment injectAuthThankYouFragment(
            AuthThankYouFragment authThankYouFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(authThankYouFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(authThankYouFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(authThankYouFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(authThankYouFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(authThankYouFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(authThankYouFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(authThankYouFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          AuthThankYouFragment_MembersInjector.injectImageLoaderGlide(authThankYouFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          AuthThankYouFragment_MembersInjector.injectGson(authThankYouFragment, (Gson) gsonProvider.get());
          return authThankYouFragment;
        }

        /**
         * Activities take their shared members through BaseActivityCustomer_MembersInjector, not
         * the fragment injectors. This list differs from the fragment list: there is no
         * CreditGlammPoints, but there are GetCartUseCase, V2RemoteDataStore, FacebookAnalytics
         * and Gson.
         */
        private ContainerActivity injectContainerActivity(ContainerActivity containerActivity) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(containerActivity, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(containerActivity, (SessionManager) sessionManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(containerActivity, (RxBus) rxBusProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(containerActivity, (Firebase) firebaseProvider.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(containerActivity, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(containerActivity, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(containerActivity, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          // createGetCartUseCase is called on every injection. Two activities therefore each get
          // the result of a separate call, unlike members read from a stored provider.
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(containerActivity, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(containerActivity, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          // provideFacebookAnalytics is a method call, not a provider field. Each injection site
          // calls it again.
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(containerActivity, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(containerActivity, (Gson) gsonProvider.get());
          return containerActivity;
        }

        /**
         * Bottom sheets use their own base injector. They receive no RxBus and no
         * CreditGlammPoints, and they do receive FacebookAnalytics, so code in these sheets must
         * not assume the fragment base members exist.
         */
        private MultipleFilterBottomSheetFragment injectMultipleFilterBottomSheetFragment(
            MultipleFilterBottomSheetFragment multipleFilterBottomSheetFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(multipleFilterBottomSheetFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(multipleFilterBottomSheetFragment, (SessionManager) sessionManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(multipleFilterBottomSheetFragment, (Firebase) firebaseProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(multipleFilterBottomSheetFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(multipleFilterBottomSheetFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          // FirebaseRemoteConfig is set only by the subclass injector here, because
          // BaseBottomSheetDialogFragment_MembersInjector does not set it.
          MultipleFilterBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(multipleFilterBottomSheetFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          return multipleFilterBottomSheetFragment;
        }

        /**
         * The promo code fragment adds a cart use case, an image loader and a presenter on top of
         * the customer fragment base members.
         */
        private PromoCodeFragment injectPromoCodeFragment2(PromoCodeFragment promoCodeFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(promoCodeFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(promoCodeFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(promoCodeFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(promoCodeFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(promoCodeFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(promoCodeFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(promoCodeFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          PromoCodeFragment_MembersInjector.injectGetCartUseCase(promoCodeFragment, createGetCartUseCase());
          PromoCodeFragment_MembersInjector.injectImageLoaderGlide(promoCodeFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          // The presenter comes from a getter, not a create method. Whether it is shared across
          // fragments is decided by getPromoCodePresenter, not here.
          PromoCodeFragment_MembersInjector.injectPromoCodePresenter(promoCodeFragment, getPromoCodePresenter());
          return promoCodeFragment;
        }

        /**
         * Each call returns a new presenter bound to the data store provided at that moment.
         */
        private LooksSharePresenter newLooksSharePresenter() {
          return new LooksSharePresenter((V2RemoteDataStore) v2RemoteDataStoreProvider.get());
        }

        /**
         * The order matters where a member is set twice. The BaseActivityCustomer members are
         * written first and the AuthenticationActivity members after, so any field written by both
         * ends up with the later value.
         */
        private AuthenticationActivity injectAuthenticationActivity(
            AuthenticationActivity authenticationActivity) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(authenticationActivity, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(authenticationActivity, (SessionManager) sessionManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(authenticationActivity, (RxBus) rxBusProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(authenticationActivity, (Firebase) firebaseProvider.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(authenticationActivity, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(authenticationActivity, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(authenticationActivity, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(authenticationActivity, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(authenticationActivity, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(authenticationActivity, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(authenticationActivity, (Gson) gsonProvider.get());
          // provideFacebookAnalytics is called a second time for the activity's own
          // FacebookAnalytics member. Whether this equals the base-class value depends on that
          // method, since the two calls are separate.
          AuthenticationActivity_MembersInjector.injectFacebookAnalytics(authenticationActivity, provideFacebookAnalytics());
          // CreditGlammPoints is not part of the activity base set, so only activities that inject
          // it themselves receive it.
          AuthenticationActivity_MembersInjector.injectCreditGlammPoints(authenticationActivity, (CreditGlammPoints) creditGlammPointsProvider.get());
          return authenticationActivity;
        }

        /**
         * Contest screens get the customer fragment base members plus an image loader. The landing
         * and rewards fragments also take Gson; the leaderboard does not.
         */
        private ContestLandingPageFragment injectContestLandingPageFragment(
            ContestLandingPageFragment contestLandingPageFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestLandingPageFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(contestLandingPageFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestLandingPageFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestLandingPageFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestLandingPageFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestLandingPageFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestLandingPageFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          ContestLandingPageFragment_MembersInjector.injectImageLoaderGlide(contestLandingPageFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          ContestLandingPageFragment_MembersInjector.injectGson(contestLandingPageFragment, (Gson) gsonProvider.get());
          return contestLandingPageFragment;
        }

        /**
         * FirebaseRemoteConfig is supplied twice: once by BaseFragmentCustomer and once by
         * MyAccountsFragment's own injector. Both reads come from the same provider. The subclass
         * write happens second, so it is the one the fragment's own field keeps.
         */
        private MyAccountsFragment injectMyAccountsFragment(MyAccountsFragment myAccountsFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(myAccountsFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(myAccountsFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(myAccountsFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(myAccountsFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(myAccountsFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(myAccountsFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(myAccountsFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          MyAccountsFragment_MembersInjector.injectV2RemoteDataStore(myAccountsFragment, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          MyAccountsFragment_MembersInjector.injectImageLoaderGlide(myAccountsFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          MyAccountsFragment_MembersInjector.injectFirebaseRemoteConfig(myAccountsFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          MyAccountsFragment_MembersInjector.injectGson(myAccountsFragment, (Gson) gsonProvider.get());
          return myAccountsFragment;
        }

        /**
         * A sheet-specific image loader and data store are added after the bottom sheet base
         * members.
         */
        private RedeemGoodPointsBottomSheet injectRedeemGoodPointsBottomSheet2(
            RedeemGoodPointsBottomSheet redeemGoodPointsBottomSheet) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(redeemGoodPointsBottomSheet, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(redeemGoodPointsBottomSheet, (SessionManager) sessionManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(redeemGoodPointsBottomSheet, (Firebase) firebaseProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(redeemGoodPointsBottomSheet, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(redeemGoodPointsBottomSheet, (ViewModelFactory) viewModelFactoryProvider.get());
          RedeemGoodPointsBottomSheet_MembersInjector.injectImageLoaderGlide(redeemGoodPointsBottomSheet, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          RedeemGoodPointsBottomSheet_MembersInjector.injectV2RemoteDataStore(redeemGoodPointsBottomSheet, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          return redeemGoodPointsBottomSheet;
        }

        /**
         * Argument order follows the constructor: preferences first, then the data store. Swapping
         * the two casts would fail at runtime, because the raw providers give no compile-time
         * check.
         */
        private LooksSliderPresenter newLooksSliderPresenter() {
          return new LooksSliderPresenter((SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
        }

        /**
         * The presenter is created per injection through createAuthenticationBottomsheetPresenter.
         * Gson, the image loader and remote config are then set by the subclass injector, since
         * the sheet base does not set them.
         */
        private AuthenticationBottomsheetFragment injectAuthenticationBottomsheetFragment(
            AuthenticationBottomsheetFragment authenticationBottomsheetFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(authenticationBottomsheetFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(authenticationBottomsheetFragment, (SessionManager) sessionManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(authenticationBottomsheetFragment, (Firebase) firebaseProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(authenticationBottomsheetFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(authenticationBottomsheetFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectAuthenticationBottomsheetPresenter(authenticationBottomsheetFragment, createAuthenticationBottomsheetPresenter());
          AuthenticationBottomsheetFragment_MembersInjector.injectGson(authenticationBottomsheetFragment, (Gson) gsonProvider.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectImageLoaderGlide(authenticationBottomsheetFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          AuthenticationBottomsheetFragment_MembersInjector.injectFirebaseRemoteConfig(authenticationBottomsheetFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          return authenticationBottomsheetFragment;
        }

        /**
         * The leaderboard takes only the image loader beyond the customer fragment base members.
         */
        private ContestLeaderboardFragment injectContestLeaderboardFragment2(
            ContestLeaderboardFragment contestLeaderboardFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestLeaderboardFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(contestLeaderboardFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestLeaderboardFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestLeaderboardFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestLeaderboardFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestLeaderboardFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestLeaderboardFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          ContestLeaderboardFragment_MembersInjector.injectImageLoaderGlide(contestLeaderboardFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          return contestLeaderboardFragment;
        }

        /**
         * The messaging service is not a fragment or an activity. It receives only
         * SharedPreferencesManager, so no session, analytics or data-store member is set on it by
         * this component.
         */
        private MyFirebaseMessagingService injectMyFirebaseMessagingService(
            MyFirebaseMessagingService myFirebaseMessagingService) {
          MyFirebaseMessagingService_MembersInjector.injectSharedPreferencesManager(myFirebaseMessagingService, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          return myFirebaseMessagingService;
        }

        /**
         * Only the image loader is added beyond the bottom sheet base members.
         */
        private RedeemedRewardsBottomSheet injectRedeemedRewardsBottomSheet(
            RedeemedRewardsBottomSheet redeemedRewardsBottomSheet) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(redeemedRewardsBottomSheet, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(redeemedRewardsBottomSheet, (SessionManager) sessionManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(redeemedRewardsBottomSheet, (Firebase) firebaseProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(redeemedRewardsBottomSheet, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(redeemedRewardsBottomSheet, (ViewModelFactory) viewModelFactoryProvider.get());
          RedeemedRewardsBottomSheet_MembersInjector.injectImageLoaderGlide(redeemedRewardsBottomSheet, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          return redeemedRewardsBottomSheet;
        }

        /**
         * Argument order here is data store, then preferences. This is the reverse of
         * LooksSliderPresenter, so the two should not be copied into each other.
         */
        private PostProductReviewPresenter newPostProductReviewPresenter() {
          return new PostProductReviewPresenter((V2RemoteDataStore) v2RemoteDataStoreProvider.get(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
        }

        /**
         * Injects a bare BaseActivityCustomer with the same eleven members, in the same order, as
         * the subclass activities get from their base step. Adding a member to the base class
         * means updating every one of these lists together.
         */
        private BaseActivityCustomer injectBaseActivityCustomer(
            BaseActivityCustomer baseActivityCustomer) {
          BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(baseActivityCustomer, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectSessionManager(baseActivityCustomer, (SessionManager) sessionManagerProvider.get());
          BaseActivityCustomer_MembersInjector.injectRxBus(baseActivityCustomer, (RxBus) rxBusProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebase(baseActivityCustomer, (Firebase) firebaseProvider.get());
          BaseActivityCustomer_MembersInjector.injectViewModelFactory(baseActivityCustomer, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(baseActivityCustomer, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(baseActivityCustomer, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseActivityCustomer_MembersInjector.injectGetCartUseCase(baseActivityCustomer, createGetCartUseCase());
          BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(baseActivityCustomer, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(baseActivityCustomer, provideFacebookAnalytics());
          BaseActivityCustomer_MembersInjector.injectGson(baseActivityCustomer, (Gson) gsonProvider.get());
          return baseActivityCustomer;
        }

        /**
         * The same shape as the landing page: base members, then the image loader and Gson.
         */
        private ContestRewardsFragment injectContestRewardsFragment(
            ContestRewardsFragment contestRewardsFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(contestRewardsFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(contestRewardsFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(contestRewardsFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(contestRewardsFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(contestRewardsFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(contestRewardsFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(contestRewardsFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          ContestRewardsFragment_MembersInjector.injectImageLoaderGlide(contestRewardsFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          ContestRewardsFragment_MembersInjector.injectGson(contestRewardsFragment, (Gson) gsonProvider.get());
          return contestRewardsFragment;
        }

        /**
         * The home fragment also takes a V2RemoteDataStore, which is set last after the image
         * loader and Gson.
         */
        private IxdaRoFragment injectIxdaRoFragment(IxdaRoFragment ixdaRoFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(ixdaRoFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(ixdaRoFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(ixdaRoFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(ixdaRoFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(ixdaRoFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(ixdaRoFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(ixdaRoFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          IxdaRoFragment_MembersInjector.injectImageLoaderGlide(ixdaRoFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          IxdaRoFragment_MembersInjector.injectGson(ixdaRoFragment, (Gson) gsonProvider.get());
          IxdaRoFragment_MembersInjector.injectV2RemoteDataStore(ixdaRoFragment, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
          return ixdaRoFragment;
        }

        /**
         * Only the image loader is added beyond the base members.
         */
        private ReferEarnUpdateFragment injectReferEarnUpdateFragment(
            ReferEarnUpdateFragment referEarnUpdateFragment) {
          BaseFragment_MembersInjector.injectSharedPreferencesManager(referEarnUpdateFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseFragment_MembersInjector.injectSessionManager(referEarnUpdateFragment, (SessionManager) sessionManagerProvider.get());
          BaseFragmentCustomer_MembersInjector.injectRxBus(referEarnUpdateFragment, (RxBus) rxBusProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebase(referEarnUpdateFragment, (Firebase) firebaseProvider.get());
          BaseFragmentCustomer_MembersInjector.injectViewModelFactory(referEarnUpdateFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(referEarnUpdateFragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
          BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(referEarnUpdateFragment, (CreditGlammPoints) creditGlammPointsProvider.get());
          ReferEarnUpdateFragment_MembersInjector.injectImageLoaderGlide(referEarnUpdateFragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
          return referEarnUpdateFragment;
        }

        /**
         * The adapter gets the image loader through its constructor. A new adapter is created on
         * every call.
         */
        private PostSelectedImagesAdapter newPostSelectedImagesAdapter() {
          return new PostSelectedImagesAdapter((ImageLoaderGlide) imageLoaderGlideProvider.get());
        }

        /**
         * Sets only the five bottom sheet base members. A subclass injected through this method
         * instead of its own injector would be left without its subclass-specific members.
         */
        private BaseBottomSheetDialogFragment injectBaseBottomSheetDialogFragment2(
            BaseBottomSheetDialogFragment baseBottomSheetDialogFragment) {
          BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(baseBottomSheetDialogFragment, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(baseBottomSheetDialogFragment, (SessionManager) sessionManagerProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(baseBottomSheetDialogFragment, (Firebase) firebaseProvider.get());
          BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(baseBottomSheetDialogFragment, provideFacebookAnalytics());
          BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(baseBottomSheetDialogFragment, (ViewModelFactory) viewModelFactoryProvider.get());
          return baseBottomSheetDialogFragment;
        }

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
      IxdaRoWebViewFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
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
      BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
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
              (Gson) gsonProvider.get(),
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
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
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
    private BaseViewModel injectBaseViewModel2(BaseViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Base Gson first, then the subclass's remote data store, following the same inherited-first
     * order as the fragment chains.
     */
    private CredIntentViewModel injectCredIntentViewModel(CredIntentViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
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

    private Provider<BaseShareRepository> baseShareRepositoryProvider;

    private Provider<CoroutineDispatcher> coroutineDispatcherProvider;

    /**
     * Each call to a Provider's get() can yield a shared or a fresh instance depending on how that
     * binding is scoped, so a fragment does not necessarily receive the same object twice; scoping
     * lives on the bindings, not in these methods.
     */
    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      // Injection runs base class first, then the intermediate customer base, then the concrete
      // class, so fields the subclasses read during later lifecycle callbacks are already filled
      // by the time the fragment attaches.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // The concrete fragment's own field is set last; it does not depend on the base fields being
      // present, but keeping subclass injection after base injection matches the order used
      // everywhere in this component.
      DashboardFragment_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * This fragment sits under three layers of base types, so it receives the base fragment,
     * customer fragment and interactor fragment fields before its own.
     */
    private NewWidgetFragment injectNewWidgetFragment2(NewWidgetFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // provideFacebookAnalytics() is a method on this component rather than a Provider field, so
      // whatever it returns is built or looked up on each call instead of coming from a stored
      // provider.
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      NewWidgetFragment_MembersInjector.injectUserDatabase(instance, userDatabaseProvider.get());
      // firebaseRemoteConfig is injected twice, once into the customer base field and once into
      // this class's own field; both calls go through the same provider, so removing either leaves
      // the other field unset.
      NewWidgetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      NewWidgetFragment_MembersInjector.injectBaseShareRepository(instance, baseShareRepositoryProvider.get());
      // The dispatcher comes from the component rather than being chosen inside the fragment,
      // which lets a test component supply a different one.
      NewWidgetFragment_MembersInjector.injectCoroutineDispatcher(instance, coroutineDispatcherProvider.get());
      return instance;
    }

    /**
     * Bottom sheet fragments use their own base injector, which has no RxBus, remote config or
     * reward-points field; those come only from the concrete injector when the subclass declares
     * them.
     */
    private RemoveProductBottomsheetFragment injectRemoveProductBottomsheetFragment(
        RemoveProductBottomsheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      RemoveProductBottomsheetFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      RemoveProductBottomsheetFragment_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * A new presenter and a new cart use case are built on every call, so two callers never share
     * presenter state through this method.
     */
    private PromoCodePresenter getPromoCodePresenter() {
      // createGetCartUseCase() is called afresh here and in each activity injector, so every
      // injected screen gets its own use case instance.
      return new PromoCodePresenter(sharedPreferencesManagerProvider.get(), createGetCartUseCase(), firebaseProvider.get());
    }

    private BestPriceFragment injectBestPriceFragment2(BestPriceFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Dialog fragments inject their session manager after the view model factory, unlike the
     * fragment injectors; the four fields are independent, so the order among them carries no
     * dependency.
     */
    private DialogDashboardFragment injectDialogDashboardFragment(DialogDashboardFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      return instance;
    }

    private NotifyMeDialogFragment injectNotifyMeDialogFragment2(NotifyMeDialogFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      return instance;
    }

    /**
     * Activities take the widest set of base fields, including the cart use case, remote data
     * store and Gson, in addition to anything the concrete activity declares.
     */
    private ReviewImageDetailsActivity injectReviewImageDetailsActivity(
        ReviewImageDetailsActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      // The image loader and remote config are set both on the customer activity base and on this
      // class's own fields; both come from the same providers.
      ReviewImageDetailsActivity_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      ReviewImageDetailsActivity_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * The repository wraps the shared remote data store and is recreated on every call, so it must
     * not hold state that is expected to survive between calls.
     */
    private PromoCodeRepo getPromoCodeRepo() {
      return new PromoCodeRepo(v2RemoteDataStoreProvider.get());
    }

    private BiteSizedContentDescriptionFragment injectBiteSizedContentDescriptionFragment2(
        BiteSizedContentDescriptionFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BiteSizedContentDescriptionFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * No concrete-class injector runs for this activity, so it receives only the fields declared
     * on its base activity.
     */
    private DownloadedImageFullScreenActivity injectDownloadedImageFullScreenActivity(
        DownloadedImageFullScreenActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    private OffersFragment injectOffersFragment(OffersFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      OffersFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      OffersFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    private ReviewImagesCollectionListFragment injectReviewImagesCollectionListFragment2(
        ReviewImagesCollectionListFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ReviewImagesCollectionListFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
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
      return injectReferralDashboardViewModel(ReferralDashboardViewModel_Factory.newInstance(sharedPreferencesManagerProvider.get(), createAppRepository(), v2RemoteDataStoreProvider.get()));
    }

    private BiteSizedContentTagListFragment injectBiteSizedContentTagListFragment(
        BiteSizedContentTagListFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BiteSizedContentTagListFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * The drawer presenter is created per activity through createDrawerScreenPresenter() and
     * injected last, after all base fields it may rely on are in place.
     */
    private DrawerActivity injectDrawerActivity(DrawerActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      DrawerActivity_MembersInjector.injectDrawerPresenter(instance, createDrawerScreenPresenter());
      return instance;
    }

    /**
     * The image loader reaches this fragment three times, through the interactor base and through
     * its own field; all three use the same provider.
     */
    private OrderConfirmationFragment injectOrderConfirmationFragment(
        OrderConfirmationFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      OrderConfirmationFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      OrderConfirmationFragment_MembersInjector.injectDataStore(instance, v2RemoteDataStoreProvider.get());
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
      BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
      ReviewImagesCollectionListViewModel_MembersInjector.injectDataStore(instance, v2RemoteDataStoreProvider.get());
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
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    /**
     * Only the image loader is specific to this fragment; everything else comes from the two base
     * fragment injectors.
     */
    private DynamicTabBarFragment injectDynamicTabBarFragment2(DynamicTabBarFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      DynamicTabBarFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    private Provider<AppRemoteDataStore> appRemoteDataStoreProvider;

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
      return new SplashScreenPresenter(AppComponentImpl.this.createAppRepository(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (Gson) gsonProvider.get(),
          (V2RemoteDataStore) v2RemoteDataStoreProvider.get(), AppComponentImpl.this.createGetCartUseCase(), (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get(), AppComponentImpl.this.newChangeCountryRepository());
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
    private OrderConfirmationGlammClubFragment injectOrderConfirmationGlammClubFragment(
        OrderConfirmationGlammClubFragment instance) {
      // The single-letter injector methods are bound by position to specific fields, so the
      // letter, not the argument type, decides which field is set; changing the cast without
      // changing the letter sets the wrong field.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The facebook analytics object comes from a method call rather than a provider field, so it
      // may be a new object per injection unlike the provider-backed values.
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Gets only the two base layers; it has no members of its own injected here, so any field
     * added to BlogWebViewParentFragment stays null until an injector line is added.
     */
    private BlogWebViewParentFragment injectBlogWebViewParentFragment2(
        BlogWebViewParentFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The repository and the presenter are built by separate createAppRepository calls, so the
     * fragment's repository and the one inside its presenter are distinct objects.
     */
    private SaveAddressFragment injectSaveAddressFragment2(SaveAddressFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      SaveAddressFragment_MembersInjector.injectAppRepository(instance, AppComponentImpl.this.createAppRepository());
      // createSaveAddressPresenter runs per injection, so re-injecting the same fragment replaces
      // its presenter with a new one.
      SaveAddressFragment_MembersInjector.injectSaveAddressPresenter(instance, AppComponentImpl.this.createSaveAddressPresenter());
      SaveAddressFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Only base-class members are set; BountyAboutFragment has no own injector calls in this
     * component.
     */
    private BountyAboutFragment injectBountyAboutFragment2(BountyAboutFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The view model is obtained from getReviewsFilterViewModel and assigned directly, bypassing
     * the ViewModelFactory injected a few lines earlier, so the two paths can yield different
     * instances.
     */
    private ReviewsFilterFragment injectReviewsFilterFragment(ReviewsFilterFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      ReviewsFilterFragment_MembersInjector.injectReviewsFilterViewModel(instance, AppComponentImpl.this.getReviewsFilterViewModel());
      return instance;
    }

    /**
     * Sets seven fragment-specific members after the base ones; the image loader is passed twice,
     * through e and f, so both fields receive the object the provider returns at that moment.
     */
    private OrderConfirmationGameFragment injectOrderConfirmationGameFragment(
        OrderConfirmationGameFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      OrderConfirmationGameFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      OrderConfirmationGameFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      OrderConfirmationGameFragment_MembersInjector.injectGetCartUseCase(instance, AppComponentImpl.this.createGetCartUseCase());
      // The gamification adapter is created fresh per fragment, so adapters are never shared
      // between two OrderConfirmationGameFragment instances.
      OrderConfirmationGameFragment_MembersInjector.injectGamificationContestAdapter(instance, AppComponentImpl.this.createGamificationContestAdapter());
      OrderConfirmationGameFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      OrderConfirmationGameFragment_MembersInjector.injectBaseShareRepository(instance, (BaseShareRepository) baseShareRepositoryProvider.get());
      OrderConfirmationGameFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Activities use BaseActivityCustomer_MembersInjector alone, with letters a to k except none
     * for CreditGlammPoints, so activity subclasses do not receive that member from this path.
     */
    private ReviewsFilterActivity injectReviewsFilterActivity2(ReviewsFilterActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      // A new GetCartUseCase is built for every activity injection; state kept inside one is not
      // visible to another activity.
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, AppComponentImpl.this.createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Same member set and order as the reviews filter activity; both use only the shared base
     * injector, so a field added to ScratchCardActivity itself is not set here.
     */
    private ScratchCardActivity injectScratchCardActivity(ScratchCardActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, AppComponentImpl.this.createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Base layers plus a single image loader; EditShadesFragment_MembersInjector.a is the only own
     * member.
     */
    private EditShadesFragment injectEditShadesFragment(EditShadesFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      EditShadesFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Base layers plus the image loader as the single own member.
     */
    private BlogViewPagerFragment injectBlogViewPagerFragment(BlogViewPagerFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      BlogViewPagerFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * The remote config is set twice, once through the base customer injector and once through
     * BlogsSearchFragment_MembersInjector.a, into two separate fields that both get whatever the
     * provider returns.
     */
    private BlogsSearchFragment injectBlogsSearchFragment2(BlogsSearchFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      // UserDatabase is injected only in this fragment among those shown; its provider must be
      // initialised even if no other member needs it.
      BlogsSearchFragment_MembersInjector.injectUserDatabase(instance, (UserDatabase) userDatabaseProvider.get());
      BlogsSearchFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BlogsSearchFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * A view model injected by field, not by constructor, so the instance is created elsewhere and
     * its members are null until this runs.
     */
    private BlogSearchViewModel injectBlogSearchViewModel(BlogSearchViewModel instance) {
      BlogSearchViewModel_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BlogSearchViewModel_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BlogSearchViewModel_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Base layers plus the image loader as the only own member.
     */
    private EditOrderWrapperFragment injectEditOrderWrapperFragment(
        EditOrderWrapperFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      EditOrderWrapperFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Base layers, then the remote data store and image loader specific to the profile screen.
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      EditProfileFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      EditProfileFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Bottom sheet fragments use their own base injector, which has no RxBus, FirebaseRemoteConfig
     * or CreditGlammPoints slots, so those members are never set on these sheets.
     */
    private EditSavedCardBottomSheetFragment injectEditSavedCardBottomSheetFragment(
        EditSavedCardBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      // The analytics object is created by method call per injection, as for the other analytics
      // assignments.
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Base layers, then image loader, remote data store and Gson; the letter order b, c, a does
     * not match the field order and need not.
     */
    private OrderSummaryFragment injectOrderSummaryFragment2(OrderSummaryFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      OrderSummaryFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      OrderSummaryFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      OrderSummaryFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Bottom sheet base members, then the image loader as the only own member.
     */
    private ExchangeProductFragment injectExchangeProductFragment(ExchangeProductFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      ExchangeProductFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Only bottom sheet base members are set; OrderTrackingFragment gets no own members here.
     */
    private OrderTrackingFragment injectOrderTrackingFragment(OrderTrackingFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      return instance;
    }

    private AddPhase2GiftCardBottomsheet injectAddPhase2GiftCardBottomsheet(AddPhase2GiftCardBottomsheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, AppComponentImpl.this.provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      return instance;
    }

    private VerticalCheckoutFragment injectVerticalCheckoutFragment(VerticalCheckoutFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The repository is injected by field, so it must be constructed elsewhere and passed in; its
     * data store is null until this runs.
     */
    private OrderConfirmationRepository injectOrderConfirmationRepository(
        OrderConfirmationRepository instance) {
      OrderConfirmationRepository_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * Only the BaseViewModel Gson member is set; any members declared on ReviewsFilterViewModel
     * itself are not injected by this method.
     */
    private ReviewsFilterViewModel injectReviewsFilterViewModel(ReviewsFilterViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    private Provider<Application> applicationProvider;

    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Every provider field used here must be assigned before any inject method runs, since each
     * get() is called at injection time and a null field would throw here rather than when the
     * component is built.
     */
    private BountyActivity injectBountyActivity(BountyActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      // Unlike the provider fields, this value and the analytics value below are built by calls to
      // factory methods of this class, once per injection.
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    /**
     * This gets only the shared preferences value. The sessionManager provider the other inject
     * methods read from is a separate field, and this method does not touch it.
     */
    private SessionManager injectSessionManager(SessionManager instance) {
      SessionManager_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      return instance;
    }

    /**
     * The base fragment injectors come first, then the customer layer, then the subclass's own
     * member. This follows the class hierarchy from base to subclass. Keep new members in the same
     * layered place so the methods stay comparable.
     */
    private BountyBuzzStateFragment injectBountyBuzzStateFragment2(BountyBuzzStateFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BountyBuzzStateFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    private BountyGiftFragment injectBountyGiftFragment2(BountyGiftFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BountyGiftFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * This fragment gets only the base and customer members. A member added to its own injector
     * must be set here as well, or it stays unset after injection.
     */
    private BountyContactSyncFragment injectBountyContactSyncFragment2(
        BountyContactSyncFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * This has the same base and customer members as the contact sync fragment, with no subclass
     * member.
     */
    private BountyGPFragment injectBountyGPFragment(BountyGPFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Bottom sheets use their own base injector rather than the fragment ones. They get no rxBus
     * or creditGlammPoints value. The analytics value comes from a fresh factory call, not a
     * provider field.
     */
    private FilterBottomSheetFragment injectFilterBottomSheetFragment(
        FilterBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // The remote config value is the only member specific to this bottom sheet.
      FilterBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * A new AppRepository is built on every call. No instance is cached in this class, so two
     * callers get two repositories, each holding whatever the two data store providers return.
     */
    private AppRepository createAppRepository() {
      return new AppRepository(appLocalDataStoreProvider.get(), appRemoteDataStoreProvider.get());
    }

    /**
     * Dialog fragments use their own base injector, which gets four values and no rxBus, remote
     * config or creditGlammPoints.
     */
    private OutOfStockFragment injectOutOfStockFragment2(OutOfStockFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      OutOfStockFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      // The fragment gets a repository built just for this injection through
      // createAppRepository().
      OutOfStockFragment_MembersInjector.injectAppRepository(instance, createAppRepository());
      return instance;
    }

    private FilterPriceFragment injectFilterPriceFragment(FilterPriceFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // The Gson value is read from the same provider the base layers use. Whether it is the same
      // object as elsewhere depends on how that provider is scoped.
      FilterPriceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    private ShadeFamilyFragment injectShadeFamilyFragment(ShadeFamilyFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ShadeFamilyFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * The presenter passed in is built anew for each injected bottom sheet, with its own cart use
     * case from createGetCartUseCase().
     */
    private SelectAddressBottomsheet injectSelectAddressBottomsheet2(
        SelectAddressBottomsheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SelectAddressBottomsheet_MembersInjector.injectAddressListPresenter(instance, createAddressListPresenter());
      return instance;
    }

    /**
     * The eight constructor arguments are passed by position, so a change to the order of the
     * AuthenticationBottomsheetPresenter constructor parameters must be matched here. Gson and the
     * logging interceptor are easy to swap unnoticed only if their types match, and here they do
     * not, so the compiler catches mismatches of type but not of meaning.
     */
    private AuthenticationBottomsheetPresenter createAuthenticationBottomsheetPresenter() {
      return new AuthenticationBottomsheetPresenter(v2RemoteDataStoreProvider.get(), sharedPreferencesManagerProvider.get(), firebaseProvider.get(), applicationProvider.get(), gsonProvider.get(), loggingInterceptorProvider.get(), provideFacebookAnalytics(), firebaseRemoteConfigProvider.get());
    }

    private PTImageSelectorFragment injectPTImageSelectorFragment(PTImageSelectorFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      PTImageSelectorFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Interactor fragments get three more members after the customer layer: analytics, Gson and
     * the image loader. A product details presenter is built fresh for each injection.
     */
    private PDPViewPagerFragment injectPDPViewPagerFragment(PDPViewPagerFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      // createProductDetailsPresenter() is called once per injected fragment, so fragments never
      // share a presenter through this method.
      PDPViewPagerFragment_MembersInjector.injectProductDetailsPresenter(instance, createProductDetailsPresenter());
      return instance;
    }

    private ShadeFinderInstructionsFragment injectShadeFinderInstructionsFragment(
        ShadeFinderInstructionsFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ShadeFinderInstructionsFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Each call builds a new presenter and a new cart use case. Nothing is shared between two
     * address sheets through this method.
     */
    private AddressListPresenter createAddressListPresenter() {
      return new AddressListPresenter(v2RemoteDataStoreProvider.get(), createGetCartUseCase(), sharedPreferencesManagerProvider.get());
    }

    /**
     * This uses the same two data sources as the address presenter but no cart use case. A new
     * instance is built per call.
     */
    private AddV2ProductToCartUsecase createAddV2ProductToCartUsecase() {
      return new AddV2ProductToCartUsecase(v2RemoteDataStoreProvider.get(), sharedPreferencesManagerProvider.get());
    }

    private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, imageLoaderGlideProvider.get());
      // Each orders fragment gets its own add-to-cart use case from the factory above.
      OrdersFragment_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
      return instance;
    }

    private ScratchCardListingFragment injectScratchCardListingFragment2(
        ScratchCardListingFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // The subclass injector gets the image loader and Gson through two separate provider reads
      // after the shared members.
      ScratchCardListingFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      ScratchCardListingFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    /**
     * The remote config provider is read twice, once by the customer layer and once by the history
     * fragment's own injector. Both values come from the same provider field.
     */
    private PTHistoryFragment injectPTHistoryFragment2(PTHistoryFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      PTHistoryFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    private FilterPageFragment injectFilterPageFragment(FilterPageFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      FilterPageFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * The brands filter gets only the shared base and customer members, unlike the price filter,
     * which also gets Gson.
     */
    private FilterBrandsFragment injectFilterBrandsFragment(FilterBrandsFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * The adapter is built per call from three provider values and is not cached here, so each
     * caller owns its own adapter.
     */
    private BestMatchFilterProductAdapter createBestMatchFilterProductAdapter() {
      return new BestMatchFilterProductAdapter(sharedPreferencesManagerProvider.get(), gsonProvider.get(), imageLoaderGlideProvider.get());
    }

    private Provider<BaseShareRepository> provideShareRepositoryProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * The base class injectors run before the subclass ones, so fields of BaseFragment and
     * BaseFragmentCustomer are already set when the FocusGroupFragment-specific members are
     * assigned.
     */
    private FocusGroupFragment injectFocusGroupFragment(FocusGroupFragment instance) {
      // Every get() here resolves through the provider field, so these fields must have been
      // assigned before any inject method is called, or the call fails with a
      // NullPointerException.
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      FocusGroupFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      FocusGroupFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      FocusGroupFragment_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * Only the shared BaseFragment and BaseFragmentCustomer members are set; this fragment
     * declares no injected fields of its own.
     */
    private PageRootFragment injectPageRootFragment2(PageRootFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Dialog fragments take a different base injector set than BaseFragmentCustomer: no RxBus,
     * remote config or CreditGlammPoints reach this instance.
     */
    private ShadePickerFragment injectShadePickerFragment(ShadePickerFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      ShadePickerFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Not held in a Provider, so every caller gets a new repository sharing the same remote data
     * store and remote config from their providers.
     */
    private BundleProductShadeSelectionRepository newBundleProductShadeSelectionRepository() {
      return new BundleProductShadeSelectionRepository(v2RemoteDataStoreProvider.get(), firebaseRemoteConfigProvider.get());
    }

    private BountyHomeFragment injectBountyHomeFragment(BountyHomeFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Bottom sheets receive the Facebook analytics object from a method call instead of a
     * Provider, so its lifetime follows provideFacebookAnalytics rather than a provider field.
     */
    private FreeGiftBottomSheet injectFreeGiftBottomSheet2(FreeGiftBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      FreeGiftBottomSheet_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      // The presenter is created per injection, so each FreeGiftBottomSheet instance owns its own
      // presenter.
      FreeGiftBottomSheet_MembersInjector.injectFreeGiftPresenter(instance, createFreeGiftPresenter());
      FreeGiftBottomSheet_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    private ParentingLifestageFragment injectParentingLifestageFragment(ParentingLifestageFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    private ShadeSelectionFragment injectShadeSelectionFragment(ShadeSelectionFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ShadeSelectionFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      // Same analytics source as the bottom sheets, called once per injection.
      ShadeSelectionFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      return instance;
    }

    /**
     * A new adapter per call; only the image loader is shared through its provider.
     */
    private CartUpsellAdapter newCartUpsellAdapter() {
      return new CartUpsellAdapter(imageLoaderGlideProvider.get());
    }

    private BountyPlayFragment injectBountyPlayFragment(BountyPlayFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // The share repository and image loader are the fragment-specific extras beyond the common
      // base members.
      BountyPlayFragment_MembersInjector.injectProvideShareRepository(instance, provideShareRepositoryProvider.get());
      BountyPlayFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    private FrequentlyBoughtProductBottomSheetFragment injectFrequentlyBoughtProductBottomSheetFragment2(
        FrequentlyBoughtProductBottomSheetFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // A new add-to-cart usecase per injected fragment instance.
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      FrequentlyBoughtProductBottomSheetFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      return instance;
    }

    /**
     * Receives only the base bottom sheet members; no fields of its own are injected.
     */
    private PartnershipCouponBottomSheetFragment injectPartnershipCouponBottomSheetFragment2(
        PartnershipCouponBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private ShareFragment injectShareFragment2(ShareFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Builds the view model by constructor and then runs member injection on it, so fields set by
     * injectCartViewModel are only present after both steps; the twelve constructor arguments must
     * stay in the order CartViewModel_Factory.newInstance expects.
     */
    private CartViewModel newCartViewModel() {
      return injectCartViewModel(
          CartViewModel_Factory.newInstance(sharedPreferencesManagerProvider.get(), createAddV2ProductToCartUsecase(), getPromoCodeRepo(), firebaseProvider.get(), createGetCartUseCase(), provideFacebookAnalytics(), firebaseRemoteConfigProvider.get(), createVerticalCheckoutRepository(), newBundleProductShadeSelectionRepository(), sessionManagerProvider.get(), appLocalDataStoreProvider.get(), newGiftCardRepository()));
    }

    private BountyRewardFragment injectBountyRewardFragment2(BountyRewardFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BountyRewardFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    private GamificationTrackingFragment injectGamificationTrackingFragment(
        GamificationTrackingFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      GamificationTrackingFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      GamificationTrackingFragment_MembersInjector.injectProvideShareRepository(instance, provideShareRepositoryProvider.get());
      return instance;
    }

    private PaymentMethodFragment injectPaymentMethodFragment(PaymentMethodFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      // The app repository is created per injection, not shared through a Provider field.
      PaymentMethodFragment_MembersInjector.injectAppRepository(instance, createAppRepository());
      PaymentMethodFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      PaymentMethodFragment_MembersInjector.injectGson(instance, gsonProvider.get());
      // Each call builds a fresh CartViewModel through newCartViewModel, so this fragment holds
      // its own instance, separate from any CartViewModel a ViewModelFactory might hand out for
      // the same screen.
      PaymentMethodFragment_MembersInjector.injectCartViewModel(instance, newCartViewModel());
      return instance;
    }

    private ShareShareFragment injectShareShareFragment2(ShareShareFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ShareShareFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      // A new presenter per fragment instance.
      ShareShareFragment_MembersInjector.injectLooksSharePresenter(instance, newLooksSharePresenter());
      return instance;
    }

    private ShareTrendingFragment injectShareTrendingFragment2(ShareTrendingFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ShareTrendingFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * A new repository per call, backed by the shared remote data store provider.
     */
    private ChangeCountryRepository newChangeCountryRepository() {
      return new ChangeCountryRepository(v2RemoteDataStoreProvider.get());
    }

    private BundleProductShadeSelectionFragment injectBundleProductShadeSelectionFragment2(
        BundleProductShadeSelectionFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      BundleProductShadeSelectionFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Field injection for a repository object created elsewhere; only the remote data store and
     * preferences manager are set, and the caller's instance is returned unchanged otherwise.
     */
    private GiftCardRepository injectGiftCardRepository2(GiftCardRepository instance) {
      GiftCardRepository_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      GiftCardRepository_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      return instance;
    }

    /**
     * The BaseViewModel Gson field is set before the subclass remote data store field, matching
     * base-first order used throughout.
     */
    private PendingOrderViewModel injectPendingOrderViewModel2(PendingOrderViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
      PendingOrderViewModel_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * The five base bottom sheet members are set first, then five ShareToAppsBottomSheet-specific
     * ones, including RxBus and remote config that the base bottom sheet injector does not
     * provide.
     */
    private ShareToAppsBottomSheet injectShareToAppsBottomSheet(ShareToAppsBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ShareToAppsBottomSheet_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      ShareToAppsBottomSheet_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      ShareToAppsBottomSheet_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      ShareToAppsBottomSheet_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      ShareToAppsBottomSheet_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    /**
     * Built by constructor with eight arguments in the order CheckoutPresenter declares; the
     * add-to-cart and get-cart usecases are created new on each call, while the rest come from
     * providers.
     */
    private CheckoutPresenter newCheckoutPresenter() {
      return new CheckoutPresenter(sharedPreferencesManagerProvider.get(), gsonProvider.get(), provideOkHttpClientProvider.get(), v2RemoteDataStoreProvider.get(), firebaseRemoteConfigProvider.get(), createAddV2ProductToCartUsecase(), createGetCartUseCase(), sessionManagerProvider.get());
    }
    /**
     * Kept as a field because provideFacebookAnalytics passes this module instance into the
     * factory on every call.
     */
    private final DataModule dataModule;

    /**
     * Fills a HamburgerMenuFragment field by field. The base-class setters come first, then the
     * subclass-specific ones, so a subclass value is written after anything the base class sets.
     */
    private HamburgerMenuFragment injectHamburgerMenuFragment2(
        HamburgerMenuFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      // The menu adapter comes from a factory method rather than a Provider, so each injection
      // gets the result of a new newHamburgerMenuAdapter() call.
      HamburgerMenuFragment_MembersInjector.injectHamburgerMenuAdapter(instance, newHamburgerMenuAdapter());
      return instance;
    }

    /**
     * No cached field backs this. Each call goes through the module factory with the current
     * Application from its Provider, so whether callers share one FacebookAnalytics depends on
     * that factory.
     */
    private FacebookAnalytics provideFacebookAnalytics() {
      return DataModule_ProvideFacebookAnalyticsFactory.provideFacebookAnalytics(dataModule, (Application) applicationProvider.get());
    }

    /**
     * HomeFragment gets FirebaseRemoteConfig twice: once through the base-class setter c and again
     * through its own setter a. Both values come from the same Provider, so any change to that
     * binding reaches both fields.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      HomeFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      HomeFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      HomeFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      // This second remote-config assignment runs after the base-class one. If the Provider is
      // unscoped, the two fields can hold different objects.
      HomeFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Same injection shape as HomeFragment. Adding a field to one usually needs the matching
     * change here too.
     */
    private CelebrityFragment injectCelebrityFragment2(CelebrityFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      CelebrityFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      CelebrityFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      CelebrityFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      CelebrityFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * The adapter and view model are built per injection and are not drawn from the shared
     * ViewModelFactory Provider.
     */
    private GlammCategoryFragment injectGlammCategoryFragment(GlammCategoryFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      GlammCategoryFragment_MembersInjector.injectGlammStudioAdapter(instance, newGlammStudioAdapter());
      // createGlammSingleCategoryViewModel builds the view model directly. It is a separate object
      // from anything the injected ViewModelFactory would later produce for this fragment.
      GlammCategoryFragment_MembersInjector.injectGlammSingleCategoryViewModel(instance, createGlammSingleCategoryViewModel());
      return instance;
    }

    /**
     * View models built by hand are not handled by the fragment injectors. Gson has to be set here
     * so BaseViewModel's field is populated.
     */
    private GlammSingleCategoryViewModel injectGlammSingleCategoryViewModel(
        GlammSingleCategoryViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * The base-class setter c and this fragment's own setter a both receive the remote config.
     */
    private ChangeCountryFragment injectChangeCountryFragment(ChangeCountryFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      ChangeCountryFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      ChangeCountryFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Only the base-class dependencies are set, because this fragment adds no injected fields of
     * its own.
     */
    private SkinPreferencesParentFragment injectSkinPreferencesParentFragment2(
        SkinPreferencesParentFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * Only the subclass field is set here. The base-class fields are not, so code in
     * SkinPreferenceFragment that relies on base members will not get them from this method.
     */
    private SkinPreferenceFragment injectSkinPreferenceFragment2(SkinPreferenceFragment instance) {
      SkinPreferenceFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Base activity injection, the same sequence used for every activity below. Keep the setter
     * letter and dependency type pairs in sync across all four activity methods.
     */
    private SkinPreferencesActivity injectSkinPreferencesActivity(SkinPreferencesActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      // getCartUseCase and provideFacebookAnalytics are called once per injection rather than read
      // from a Provider field.
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Identical to the other activity injectors. It differs only in the instance type.
     */
    private GlammStudioWebViewActivity injectGlammStudioWebViewActivity(
        GlammStudioWebViewActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * The Gson instance goes to the fragment's own field, on top of the base-class fields.
     */
    private PhotoSlurpParentFragment injectPhotoSlurpParentFragment2(
        PhotoSlurpParentFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      PhotoSlurpParentFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * List and detail fragments each get the shared image loader after the base fields.
     */
    private PhotoslurpListFragment injectPhotoslurpListFragment(PhotoslurpListFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      PhotoslurpListFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    private PhotoslurpDetailFragment injectPhotoslurpDetailFragment(
        PhotoslurpDetailFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      PhotoslurpDetailFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Activity base injection again. Every base-class setter from g through e has to be called, or
     * the matching field in BaseActivityCustomer stays unset.
     */
    private PhotoslurpActivity injectPhotoslurpActivity2(PhotoslurpActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * The data source is not a fragment, so it only needs the remote store for loading.
     */
    private PhotoslurpDataSource injectPhotoslurpDataSource(PhotoslurpDataSource instance) {
      PhotoslurpDataSource_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      return instance;
    }

    /**
     * The argument order must match the ComboProductPresenter constructor exactly: repository,
     * legacy add-to-cart use case, preferences, remote store, then the V2 add-to-cart use case.
     * Two use-case types sit in this list, so swapping them would only compile if they share a
     * type.
     */
    private ComboProductPresenter createComboProductPresenter() {
      return new ComboProductPresenter(createAppRepository(), createAddProductToCartUseCase(), (SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get(), createAddV2ProductToCartUsecase());
    }

    /**
     * Each call builds a new presenter with a new analytics object from the module factory.
     */
    private CreateProfilePresenter createCreateProfilePresenter() {
      return new CreateProfilePresenter((SharedPreferencesManager) sharedPreferencesManagerProvider.get(), provideFacebookAnalytics(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
    }

    /**
     * This is the only place here that reads userDatabase, so the drawer presenter is the only
     * consumer of that Provider in this file.
     */
    private DrawerScreenPresenter createDrawerScreenPresenter() {
      return new DrawerScreenPresenter((SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get(), (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get(), (UserDatabase) userDatabaseProvider.get());
    }

    private ContactsPresenter createContactsPresenter() {
      return new ContactsPresenter((SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
    }

    /**
     * Same reason as the Glamm view model: Gson is set on the base view model because the instance
     * is created outside the factory.
     */
    private CartViewModel injectCartViewModel(CartViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * Adds a third layer of setters after the two base-fragment layers, from
     * BaseInteractorFragment. The order runs base, customer, interactor, then cart.
     */
    private CartFragment injectCartFragment(CartFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      BaseInteractorFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      // The cart view model comes from newCartViewModel, not from the ViewModelFactory also
      // injected above. The fragment therefore holds a view model that is separate from any the
      // factory would supply.
      CartFragment_MembersInjector.injectCartViewModel(instance, newCartViewModel());
      CartFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * A bottom-sheet fragment with no base-class setters. Every dependency it uses must be listed
     * here explicitly.
     */
    private CartUpsellBottomFragment injectCartUpsellBottomFragment(
        CartUpsellBottomFragment instance) {
      CartUpsellBottomFragment_MembersInjector.injectCartUpsellAdapter(instance, newCartUpsellAdapter());
      CartUpsellBottomFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      // Only the V2 add-to-cart use case is passed. The legacy use case used by
      // ComboProductPresenter is not.
      CartUpsellBottomFragment_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
      CartUpsellBottomFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      CartUpsellBottomFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      CartUpsellBottomFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      CartUpsellBottomFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    private SkinAnalyserActivity injectSkinAnalyserActivity(SkinAnalyserActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    /**
     * This uses the bottom-sheet base injector, whose setter letters map to types differently from
     * the fragment injector. For example, c is preferences here but RxBus-free remote config in
     * BaseFragmentCustomer, so do not copy setter letters between the two.
     */
    private SimilarProductsBottomSheetFragment injectSimilarProductsBottomSheetFragment2(
        SimilarProductsBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      SimilarProductsBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Builds a new GetCartUseCase on every call. The three activity injectors each call this
     * method, so every activity gets its own use case instead of sharing one.
     */
    private GetCartUseCase createGetCartUseCase() {
      return new GetCartUseCase(
          sharedPreferencesManagerProvider.get(),
          v2RemoteDataStoreProvider.get(),
          firebaseRemoteConfigProvider.get(),
          gsonProvider.get()
          );
    }

    /**
     * Also builds a fresh add-to-cart use case for each presenter, so two presenters never share
     * that use case through this method.
     */
    private FreeGiftPresenter createFreeGiftPresenter() {
      return new FreeGiftPresenter(v2RemoteDataStoreProvider.get(), createAddV2ProductToCartUsecase(), sharedPreferencesManagerProvider.get());
    }

    /**
     * This view model receives only the preferences manager and the remote data store. It gets no
     * base-class members because it does not go through BaseViewModel_MembersInjector.
     */
    private SkinPreferencesViewModel injectSkinPreferencesViewModel2(
        SkinPreferencesViewModel instance) {
      SkinPreferencesViewModel_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      SkinPreferencesViewModel_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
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
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SortBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Fragments built on the customer base get two members from BaseFragment_MembersInjector. They
     * are the preferences and session managers. Five more come from
     * BaseFragmentCustomer_MembersInjector: the bus, Firebase, the view model factory, remote
     * config and the Glamm points helper. The fragment's own injector runs last.
     */
    private LevelFragment injectLevelFragment2(LevelFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      LevelFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Remote config is passed in twice here. Once it goes through the customer base injector, and
     * once more through this fragment's own injector, so the same provider feeds two fields. This
     * fragment also receives the user database.
     */
    private ChangeLanguageFragment injectChangeLanguageFragment(ChangeLanguageFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ChangeLanguageFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      ChangeLanguageFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      ChangeLanguageFragment_MembersInjector.injectUserDatabase(instance, userDatabaseProvider.get());
      return instance;
    }

    /**
     * The repository and the presenter are both built fresh for each injection. So each review
     * sheet instance holds its own pair and shares neither with other sheets.
     */
    private PostProductReviewBottomSheet injectPostProductReviewBottomSheet2(
        PostProductReviewBottomSheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PostProductReviewBottomSheet_MembersInjector.injectAppRepository(instance, createAppRepository());
      PostProductReviewBottomSheet_MembersInjector.injectPostProductReviewPresenter(instance, newPostProductReviewPresenter());
      PostProductReviewBottomSheet_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * This sheet receives the image loader and remote config on top of the five bottom-sheet base
     * members.
     */
    private PostAddToBagBottomSheetFragment injectPostAddToBagBottomSheetFragment2(
        PostAddToBagBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      PostAddToBagBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      PostAddToBagBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Each repository gets its own add-to-cart use case, built at the time the repository is
     * constructed.
     */
    private FrequentlyBoughtProductBottomSheetRepository createFrequentlyBoughtProductBottomSheetRepository(
        ) {
      return new FrequentlyBoughtProductBottomSheetRepository(v2RemoteDataStoreProvider.get(), createAddV2ProductToCartUsecase(), sharedPreferencesManagerProvider.get());
    }

    /**
     * This shade picker is wired through the fragment base injectors, not the bottom-sheet base
     * injectors. So it receives the bus and the Glamm points helper, and it does not receive
     * Facebook analytics.
     */
    private ChangeShadeBottomSheetFragment injectChangeShadeBottomSheetFragment2(
        ChangeShadeBottomSheetFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ChangeShadeBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * This injection is the same as the one for ChangeLanguageFragment: seven base members, then
     * the image loader, remote config and the user database.
     */
    private ChangeSelectedLanguageFragment injectChangeSelectedLanguageFragment(
        ChangeSelectedLanguageFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ChangeSelectedLanguageFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      ChangeSelectedLanguageFragment_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      ChangeSelectedLanguageFragment_MembersInjector.injectUserDatabase(instance, userDatabaseProvider.get());
      return instance;
    }

    /**
     * The country picker adds only the image loader beyond the seven fragment base members.
     */
    private ChangeSelectedCountryFragment injectChangeSelectedCountryFragment2(
        ChangeSelectedCountryFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      ChangeSelectedCountryFragment_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * This fragment has no members of its own, so it receives only the seven base members.
     */
    private KnowledgeBaseFragment injectKnowledgeBaseFragment(KnowledgeBaseFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * This sheet receives the image loader after the five bottom-sheet base members.
     */
    private SuggestedPaymentSummaryBottomsheet injectSuggestedPaymentSummaryBottomsheet(
        SuggestedPaymentSummaryBottomsheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SuggestedPaymentSummaryBottomsheet_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * Returns a new adapter on each call. It has no injected members; it only takes constructor
     * arguments.
     */
    private GamificationContestAdapter createGamificationContestAdapter() {
      return new GamificationContestAdapter(imageLoaderGlideProvider.get(), sharedPreferencesManagerProvider.get());
    }

    /**
     * Activities get eleven members from BaseActivityCustomer_MembersInjector, including a freshly
     * built GetCartUseCase and the Facebook analytics object. The splash screen then adds a new
     * app repository, a new splash presenter and the user database.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      SplashActivity_MembersInjector.injectAppRepository(instance, createAppRepository());
      SplashActivity_MembersInjector.injectSplashScreenPresenter(instance, createSplashScreenPresenter());
      SplashActivity_MembersInjector.injectUserDatabase(instance, userDatabaseProvider.get());
      return instance;
    }

    /**
     * The image loader is injected twice. Once it goes through the activity base injector, and
     * once more through this activity's own injector.
     */
    private ImageCarouselActivity injectImageCarouselActivity(ImageCarouselActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      ImageCarouselActivity_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      return instance;
    }

    /**
     * This view model receives the remote data store and a new add-to-cart use case. No base-class
     * injection runs for it.
     */
    private PhotoslurpViewmodel injectPhotoslurpViewmodel2(PhotoslurpViewmodel instance) {
      PhotoslurpViewmodel_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      PhotoslurpViewmodel_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
      return instance;
    }

    /**
     * Dialog fragments use a smaller base set of four members: preferences, Firebase, the view
     * model factory and session. After that, this dialog receives a PreOrderViewModel from
     * getPreOrderViewModel().
     */
    private PreOrderDialogFragment injectPreOrderDialogFragment(PreOrderDialogFragment instance) {
      BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseDialogFragment_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      PreOrderDialogFragment_MembersInjector.injectPreOrderViewModel(instance, getPreOrderViewModel());
      return instance;
    }

    /**
     * This fragment gets only the seven fragment base members.
     */
    private LifestageParentFragment injectLifestageParentFragment(LifestageParentFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * This fragment likewise gets only the seven fragment base members.
     */
    private LifestagePregnantFragment injectLifestagePregnantFragment2(
        LifestagePregnantFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * provideFacebookAnalytics() is called twice, once for the base activity field and once for
     * this activity's own field. The two fields hold the same object only if that method returns a
     * shared instance. A new checkout presenter is built for each injection.
     */
    private CheckoutActivity injectCheckoutActivity2(CheckoutActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      CheckoutActivity_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      CheckoutActivity_MembersInjector.injectCheckoutPresenter(instance, newCheckoutPresenter());
      return instance;
    }

    /**
     * This fragment gets only the seven fragment base members.
     */
    private SuperMariaFragment injectSuperMariaFragment(SuperMariaFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    /**
     * BaseViewModel_MembersInjector supplies only Gson. Any other members this view model needs
     * have to come from its constructor.
     */
    private PreOrderViewModel injectPreOrderViewModel(PreOrderViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

        /**
         * Builds a new GiftCardRepository on every call; unlike the Provider-backed fields,
         * nothing here caches it, so two callers get two repositories sharing the same data store
         * and preferences.
         */
        private com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository newGiftCardRepository() {
            return new com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository((V2RemoteDataStore) v2RemoteDataStoreProvider.get(),
                    (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
        }

        /**
         * Base-class fields are set first (BaseFragment, then BaseFragmentCustomer), then the
         * subclass's own fields, matching the class hierarchy; a subclass setter that reads a base
         * field may rely on that order.
         */
        private ChooseLoginMethodFragmentOld injectChooseLoginMethodFragmentOld2(
                ChooseLoginMethodFragmentOld instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            // FirebaseRemoteConfig is handed to this fragment twice, once through the base
            // injector and again through its own, and both come from the same provider call
            // pattern, so the two fields hold whatever that provider returns on each get().
            ChooseLoginMethodFragmentOld_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            ChooseLoginMethodFragmentOld_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            ChooseLoginMethodFragmentOld_MembersInjector.injectLoggingInterceptor(instance, (HttpLoggingInterceptor) loggingInterceptorProvider.get());
            ChooseLoginMethodFragmentOld_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            ChooseLoginMethodFragmentOld_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        /**
         * Same base wiring as the other customer fragments; only the last three lines differ,
         * supplying the image loader, Gson and the v2 remote data store this screen uses directly.
         */
        private LitFragment injectLitFragment2(LitFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            LitFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            LitFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            LitFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            return instance;
        }

        /**
         * Interactor-based fragment: after the customer base fields it also gets the
         * BaseInteractorFragment fields, then its own, so it carries the image loader in two
         * separate fields.
         */
        private ProductCategoryFragment injectProductCategoryFragment(ProductCategoryFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            // provideFacebookAnalytics() is a plain method call, not a Provider, so each injection
            // evaluates it afresh.
            BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            BaseInteractorFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            ProductCategoryFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            // The child presenter comes from a create method, so each injected fragment gets its
            // own presenter rather than one shared across instances.
            ProductCategoryFragment_MembersInjector.injectProductCategoryChildPresenter(instance, createProductCategoryChildPresenter());
            return instance;
        }

        /**
         * Only the image loader and remote config are added on top of the shared customer-fragment
         * fields.
         */
        private SupportFragment injectSupportFragment(SupportFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            SupportFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            SupportFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        /**
         * The view model is built by its generated factory from the app remote data store and then
         * passed through its own member injection before being returned; skipping that second step
         * would leave its injected fields unset.
         */
        private GlammSingleCategoryViewModel createGlammSingleCategoryViewModel() {
            return injectGlammSingleCategoryViewModel(
                    GlammSingleCategoryViewModel_Factory.newInstance((AppRemoteDataStore) appRemoteDataStoreProvider.get()));
        }

        /**
         * Bottom sheets extend a different base, so they receive the BaseBottomSheetDialogFragment
         * set (preferences, session, Firebase, Facebook analytics, view model factory) instead of
         * the customer fragment set, and get no RxBus or CreditGlammPoints.
         */
        private ClaimConfirmationBottomSheetFragment injectClaimConfirmationBottomSheetFragment2(
                ClaimConfirmationBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            ClaimConfirmationBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            ClaimConfirmationBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        /**
         * Activities take the BaseActivityCustomer set, which adds a fresh GetCart use case, the
         * v2 remote data store, Facebook analytics and Gson on top of the common services; this
         * activity adds nothing of its own.
         */
        private LookBookDetailsActivity injectLookBookDetailsActivity2(LookBookDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            // createGetCartUseCase() runs per injection, so each activity holds its own cart use
            // case.
            BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            return instance;
        }

        /**
         * Besides the shared customer fields, this fragment takes the v2 remote data store, remote
         * config and image loader directly.
         */
        private ProductCategoryTabsFragment injectProductCategoryTabsFragment2(
                ProductCategoryTabsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            ProductCategoryTabsFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            ProductCategoryTabsFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            ProductCategoryTabsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        /**
         * The address list presenter is created fresh for each bottom sheet; its only extra field
         * beyond the bottom-sheet base set.
         */
        private UserAddressesBottomSheet injectUserAddressesBottomSheet2(UserAddressesBottomSheet instance) {
            BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            UserAddressesBottomSheet_MembersInjector.injectAddressListPresenter(instance, createAddressListPresenter());
            return instance;
        }

        /**
         * A new adapter is returned on each call; it shares the image loader and RxBus obtained
         * from the providers at that moment.
         */
        private GlammStudioAdapter newGlammStudioAdapter() {
            return new GlammStudioAdapter((ImageLoaderGlide) imageLoaderGlideProvider.get(), (RxBus) rxBusProvider.get());
        }

        /**
         * Identical base wiring to the other customer activities; kept in the same order so base
         * setters run before any subclass injection.
         */
        private CollectionDetailsActivity injectCollectionDetailsActivity(CollectionDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            return instance;
        }

        /**
         * Receives two distinct add-to-cart use cases, the older and the V2 one, each newly
         * created for this instance, alongside Gson, the image loader and the v2 data store.
         */
        private LookBookDetailsFragment injectLookBookDetailsFragment(LookBookDetailsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            LookBookDetailsFragment_MembersInjector.injectAddProductToCartUseCase(instance, createAddProductToCartUseCase());
            LookBookDetailsFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            LookBookDetailsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            LookBookDetailsFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            LookBookDetailsFragment_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
            return instance;
        }

        private HashtagPostsFragment injectHashtagPostsFragment(HashtagPostsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            HashtagPostsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private InfluencerListingFragment injectInfluencerListingFragment(InfluencerListingFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            InfluencerListingFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private CommunityUserPostsFragment injectCommunityUserPostsFragment(CommunityUserPostsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            CommunityUserPostsFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private AddProductSearchFragment injectAddProductSearchFragment(AddProductSearchFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            AddProductSearchFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private CommunityInfluencerProfileFragment injectCommunityInfluencerProfileFragment(CommunityInfluencerProfileFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            CommunityInfluencerProfileFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private CommunityUsersListingFragment injectCommunityUsersListingFragment(CommunityUsersListingFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            CommunityUsersListingFragment_MembersInjector.injectPrimaryImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            CommunityUsersListingFragment_MembersInjector.injectSecondaryImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private CommunityXoFragment injectCommunityXoFragment(CommunityXoFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            CommunityXoFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            CommunityXoFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            return instance;
        }

        private PollDetailFragment injectPollDetailFragment(PollDetailFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            PollDetailFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private QuestionDetailsFragment injectQuestionDetailsFragment(QuestionDetailsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            QuestionDetailsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private AnswerDetailsFragment injectAnswerDetailsFragment(AnswerDetailsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            AnswerDetailsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private FeedFragment injectFeedFragment(FeedFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            BaseInteractorFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            FeedFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private PostDetailFragment injectPostDetailFragment(PostDetailFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            PostDetailFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private CreatePostFragment injectCreatePostFragment(CreatePostFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            CreatePostFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            CreatePostFragment_MembersInjector.injectDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            return instance;
        }

        private SearchListFragment injectSearchListFragment(SearchListFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            SearchListFragment_MembersInjector.injectUserDatabase(instance, (UserDatabase) userDatabaseProvider.get());
            SearchListFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            SearchListFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            SearchListFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            SearchListFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        private VideoSlider injectVideoSlider(VideoSlider instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private LooksSlider injectLooksSlider(LooksSlider instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            LooksSlider_MembersInjector.injectPresenter(instance, new LooksSliderPresenter((SharedPreferencesManager) sharedPreferencesManagerProvider.get(), (V2RemoteDataStore) v2RemoteDataStoreProvider.get()));
            return instance;
        }

        private ComboProductShadeSelectionFragment injectComboProductShadeSelectionFragment(ComboProductShadeSelectionFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private ProductListingOfSubCategoryFragment injectProductListingOfSubCategoryFragment(ProductListingOfSubCategoryFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private LooksSearchFragment injectLooksSearchFragment(LooksSearchFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private AccountFragment injectAccountFragment(AccountFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private TutorialFragment injectTutorialFragment(TutorialFragment instance) {
            TutorialFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            return instance;
        }

        private LanguageViewModel injectLanguageViewModel(LanguageViewModel instance) {
            LanguageViewModel_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            LanguageViewModel_MembersInjector.injectRemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            return instance;
        }

        private CartGiftPickerFragment injectCartGiftPickerFragment(CartGiftPickerFragment instance) {
            BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            CartGiftPickerFragment_MembersInjector.injectCartGiftPickerViewModel(instance, (CartGiftPickerViewModel) injectBaseViewModel2(new CartGiftPickerViewModel()));
            CartGiftPickerFragment_MembersInjector.injectCartGiftPickerAdapter(instance, new CartGiftPickerAdapter((ImageLoaderGlide) imageLoaderGlideProvider.get()));
            return instance;
        }

        private BrandsViewHolder injectBrandsViewHolder(BrandsViewHolder instance) {
            BrandsViewHolder_MembersInjector.injectAdapter(instance, BrandItemAdapter_Factory.provideInstance(sharedPreferencesManagerProvider, imageLoaderGlideProvider));
            return instance;
        }

        private CartOrderDetailsViewHolder injectCartOrderDetailsViewHolder(CartOrderDetailsViewHolder instance) {
            CartOrderDetailsViewHolder_MembersInjector.injectAdapter(instance, CartOrderDetailsSummaryAdapter_Factory.provideInstance(sharedPreferencesManagerProvider));
            return instance;
        }

        private FreeShadePickerDialogFragment injectFreeShadePickerDialogFragment(FreeShadePickerDialogFragment instance) {
            BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            FreeShadePickerDialogFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private SocialViewModel injectSocialViewModel(SocialViewModel instance) {
            SocialViewModel_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            SocialViewModel_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            SocialViewModel_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        private PersonalDetailDialogFragment injectPersonalDetailDialogFragment(PersonalDetailDialogFragment instance) {
            BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            return instance;
        }

        private CouponAppliedWarningFragment injectCouponAppliedWarningFragment(CouponAppliedWarningFragment instance) {
            BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            return instance;
        }

        private RemoveProductConfirmationDialogFragment injectRemoveProductConfirmationDialogFragment(
            RemoveProductConfirmationDialogFragment instance) {
            BaseDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            RemoveProductConfirmationDialogFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private FullScreenVideoPlayerActivity injectFullScreenVideoPlayerActivity(FullScreenVideoPlayerActivity instance) {
            FullScreenVideoPlayerActivity_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            return instance;
        }

        private NewPaymentMethodFragment injectNewPaymentMethodFragment(NewPaymentMethodFragment instance) {
            NewPaymentMethodFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            NewPaymentMethodFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        private WishlistProductsListingFragment injectWishlistProductsListingFragment(
                WishlistProductsListingFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            WishlistProductsListingFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            WishlistProductsListingFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            WishlistProductsListingFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        /**
         * Adds only the image loader to the customer-fragment base fields despite being a bottom
         * sheet by name; it is wired as a BaseFragmentCustomer subtype, not through the
         * bottom-sheet injector.
         */
        private ProductDetailBottomSheetFragment injectProductDetailBottomSheetFragment2(
                ProductDetailBottomSheetFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            ProductDetailBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        /**
         * Its single own field is a newly created view-all presenter, so presenter state is not
         * shared with the activity that uses the same presenter type.
         */
        private V2GlammStudioCategoryFragment injectV2GlammStudioCategoryFragment2(
                V2GlammStudioCategoryFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            V2GlammStudioCategoryFragment_MembersInjector.injectV2GlammStudioViewAllPresenter(instance, createV2GlammStudioViewAllPresenter());
            return instance;
        }

        /**
         * New adapter per call, built with the image loader only.
         */
        private HamburgerMenuAdapter newHamburgerMenuAdapter() {
            return new HamburgerMenuAdapter((ImageLoaderGlide) imageLoaderGlideProvider.get());
        }

        /**
         * Interactor-based like the category fragment; it also gets a fresh V2 add-to-cart use
         * case and the v2 remote data store.
         */
        private CollectionDetailsFragment injectCollectionDetailsFragment2(CollectionDetailsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            BaseInteractorFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseInteractorFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            BaseInteractorFragment_MembersInjector.injectImageLoader(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            CollectionDetailsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            CollectionDetailsFragment_MembersInjector.injectAddV2ProductToCartUsecase(instance, createAddV2ProductToCartUsecase());
            CollectionDetailsFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            CollectionDetailsFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            return instance;
        }

        /**
         * Receives only the shared base fields; it declares no injected fields of its own.
         */
        private LookBookDetailsParentFragment injectLookBookDetailsParentFragment(
                LookBookDetailsParentFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            return instance;
        }

        /**
         * Bottom-sheet base fields plus the image loader and remote config, the same extras as the
         * claim confirmation sheet.
         */
        private ProductDetailGiftCardBottomSheetFragment injectProductDetailGiftCardBottomSheetFragment(
                ProductDetailGiftCardBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            ProductDetailGiftCardBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            ProductDetailGiftCardBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        /**
         * Activity base set followed by its own view-all presenter, which is created separately
         * from the one given to V2GlammStudioCategoryFragment, so the activity and that fragment
         * do not share a presenter instance.
         */
        private V2GlammStudioViewAllActivity injectV2GlammStudioViewAllActivity(
                V2GlammStudioViewAllActivity instance) {
            BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
            BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            V2GlammStudioViewAllActivity_MembersInjector.injectV2GlammStudioViewAllPresenter(instance, createV2GlammStudioViewAllPresenter());
            return instance;
        }
    private Provider connectivityObserverProvider;
    private Provider splashViewModelProvider;
    private Provider httpCacheProvider;
    private Provider interceptorForV2Provider;
    private Provider firebaseInterceptorProvider;
    private Provider gzipInterceptorProvider;
    private Provider okHttpClientForV2Provider;
    private Provider liveDataCallAdapterFactoryProvider;
    private Provider v2RetrofitProvider;
    private Provider authorizationInterceptorNodePublicProvider;
    private Provider okHttpClientNodePublicProvider;
    private Provider retrofitNodePublicProvider;
    private Provider interceptorForRegistrationProvider;
    private Provider okHttpClientForRegistrationProvider;
    private Provider registrationRetrofitProvider;
    private Provider clientForJuspayProvider;
    private Provider juspayRetrofitProvider;
    private Provider interceptorForGuestUserProvider;
    private Provider okHttpClientForGuestUserProvider;
    private Provider guestUserRetrofitProvider;
    private Provider facebookAnalyticsProvider;
    private Provider offersRepositoryProvider;
    private Provider offersViewModelProvider;
    private Provider biteSizedContentDescriptionRepositoryProvider;
    private Provider biteSizedContentDescriptionViewModelProvider;
    private Provider biteSizedContentTagRepositoryProvider;
    private Provider biteSizedContentTagViewModelProvider;
    private Provider biteSizedContentTagListRepositoryProvider;
    private Provider biteSizedContentTagListViewModelProvider;
    private Provider shareToAppsViewModelProvider;
    private Provider baseShareViewModelProvider;
    private Provider getCartUseCaseProvider;
    private Provider newWidgetViewModelProvider;
    private Provider orderListingRepositoryProvider;
    private Provider orderTrackingViewModelProvider;
    private Provider xoStudioRepositoryProvider;
    private Provider xoStudioViewModelProvider;
    private Provider filterCategoryRepositoryProvider;
    private Provider filterCategoriesViewModelProvider;
    private Provider communityWishlistRepositoryProvider;
    private Provider communityWishlistViewModelProvider;
    private Provider orderConfirmationViewModelProvider;
    private Provider promoCodeRepositoryProvider;
    private Provider promoCodeViewModelProvider;
    private Provider exchangeProductViewModelProvider;
    private Provider productReviewsParentViewModelProvider;
    private Provider reviewsFilterViewModelProvider;
    private Provider ixdaRoXoWallViewModelProvider;
    private Provider gamificationTrackingRepositoryProvider;
    private Provider gamificationTrackingViewModelProvider;
    private Provider productSearchRepositoryProvider;
    private Provider productSearchViewModelProvider;
    private Provider blogsSearchRepositoryProvider;
    private Provider blogsSearchViewModelProvider;
    private Provider looksSearchRepositoryProvider;
    private Provider looksSearchViewModelProvider;
    private Provider cancelOrderViewModelProvider;
    private Provider bundleProductShadeSelectionRepositoryProvider;
    private Provider bundleProductShadeSelectionViewModelProvider;
    private Provider productDetailBottomSheetRepositoryProvider;
    private Provider productDetailBottomSheetViewModelProvider;
    private Provider frequentlyBoughtProductBottomSheetRepositoryProvider;
    private Provider frequentlyBoughtProductBottomSheetViewModelProvider;
    private Provider changeShadeBottomSheetViewModelProvider;
    private Provider scratchCardRepositoryProvider;
    private Provider scratchCardViewModelProvider;
    private Provider paymentMethodRepositoryProvider;
    private Provider paymentMethodViewModelProvider;
    private Provider managePaymentMethodViewModelProvider;
    private Provider editSavedCardBottomSheetViewModelProvider;
    private Provider verticalCheckoutRepositoryProvider;
    private Provider verticalCheckoutViewModelProvider;
    private Provider giftCardViewModelProvider;
    private Provider knowledgebaseRepositoryProvider;
    private Provider knowledgeBaseViewModelProvider;
    private Provider addV2ProductToCartUsecaseProvider;
    private Provider shadeSelectionRepositoryProvider;
    private Provider shadeSelectionParentViewModelProvider;
    private Provider makeupProductRepositoryProvider;
    private Provider makeupProductUseCaseProvider;
    private Provider makeupCamViewModelProvider;
    private Provider supportRepositoryProvider;
    private Provider supportViewModelProvider;
    private Provider personalizedPageRepositoryProvider;
    /**
     * This field is named after the contest repository but holds the ContestantListRepository
     * provider. Keep the name as it is when wiring it into view models.
     */
    private Provider contestRepositoryProvider;
    private Provider dailyTipRepositoryProvider;
    private Provider ioDispatcherProvider;
    private Provider questionnaireContainerRepositoryProvider;
    private Provider questionnaireContainerViewModelProvider;

    /**
     * Builds the whole graph in one pass. A factory's create() keeps the Provider references it is
     * given at that moment. So every provider must be assigned before any line passes it in, or a
     * null is captured and fails only on first use. Moving a line above the one that builds one of
     * its inputs breaks the graph without any compile error.
     */
    private void initProviders(final AppModule appModuleParam, final DataModule dataModuleParam,
        final DatabaseModule databaseModuleParam, final DispatcherModule dispatcherModuleParam) {
      // The Application comes from AppModule, held once. Preferences, session, Firebase,
      // connectivity, cache and database providers below are all built from this single instance.
      this.applicationProvider = DoubleCheck.provider(AppModule_GetApplicationFactory.create(appModuleParam));
      // One Gson for the whole app. The Retrofit instances and most view models share it, so its
      // serialization rules apply everywhere at once.
      this.gsonProvider = DoubleCheck.provider(DataModule_ProvideGsonFactory.create(dataModuleParam));
      // The shared-preferences manager and the session manager are separate singletons built from
      // the same application and Gson. Nothing here links their state.
      this.sharedPreferencesManagerProvider = DoubleCheck.provider(DataModule_ProvidesSharedPreferencesFactory.create(dataModuleParam, applicationProvider, gsonProvider));
      this.sessionManagerProvider = DoubleCheck.provider(DataModule_ProvidesSessionManagerFactory.create(dataModuleParam, applicationProvider, gsonProvider));
      this.rxBusProvider = DoubleCheck.provider(DataModule_ProvideRxBusFactory.create(dataModuleParam));
      this.firebaseProvider = DoubleCheck.provider(DataModule_ProvideFirebaseFactory.create(dataModuleParam, applicationProvider));
      this.connectivityObserverProvider = DoubleCheck.provider(DatabaseModule_ProvideConnectivityObserverFactory.create(databaseModuleParam, applicationProvider));
      // Not scoped, so each request gives a new splash view model. Only its inputs, the
      // connectivity observer and Gson, are shared.
      this.splashViewModelProvider = SplashViewModel_Factory.create(connectivityObserverProvider, gsonProvider);
      // One HTTP cache, passed to the v2, node-public, registration and guest-user clients. The
      // Juspay client does not receive it.
      this.httpCacheProvider = DoubleCheck.provider(DataModule_ProvideHttpCacheFactory.create(dataModuleParam, applicationProvider));
      // A single logging interceptor instance is shared by all four OkHttp clients, including the
      // Juspay client.
      this.loggingInterceptorProvider = DoubleCheck.provider(DataModule_ProvideLoggingInterceptorFactory.create(dataModuleParam));
      // Each API family gets its own header interceptor built from the preferences manager: v2,
      // node public, registration and guest user. The firebase and gzip interceptors are single
      // instances added to every client except Juspay.
      this.interceptorForV2Provider = DoubleCheck.provider(DataModule_ProvideInterceptorForV2Factory.create(dataModuleParam, sharedPreferencesManagerProvider));
      this.firebaseInterceptorProvider = DoubleCheck.provider(DataModule_ProvideFirebaseInterceptorFactory.create(dataModuleParam));
      this.gzipInterceptorProvider = DoubleCheck.provider(DataModule_ProvideGzipInterceptorFactory.create(dataModuleParam));
      // The OkHttp client arguments follow the same order for each family: cache, logging, family
      // interceptor, firebase, gzip, application. The registration, guest-user and node-public
      // clients match it.
      this.okHttpClientForV2Provider = DoubleCheck.provider(DataModule_ProvideOkHttpClientForV2Factory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider, interceptorForV2Provider, firebaseInterceptorProvider, gzipInterceptorProvider, applicationProvider));
      // Only the v2, registration and guest-user Retrofit instances get this LiveData call adapter
      // factory. The node-public and Juspay Retrofit instances are built without it.
      this.liveDataCallAdapterFactoryProvider = DoubleCheck.provider(DataModule_ProvidesLiveDataCallAdapterFactoryFactory.create(dataModuleParam));
      this.v2RetrofitProvider = DoubleCheck.provider(DataModule_ProvideV2RetrofitFactory.create(dataModuleParam, gsonProvider, okHttpClientForV2Provider, liveDataCallAdapterFactoryProvider));
      this.authorizationInterceptorNodePublicProvider = DoubleCheck.provider(DataModule_ProvideAuthorizationInterceptorNodePublicFactory.create(dataModuleParam, sharedPreferencesManagerProvider));
      this.okHttpClientNodePublicProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientNodePublicFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider, authorizationInterceptorNodePublicProvider, firebaseInterceptorProvider, gzipInterceptorProvider, applicationProvider));
      this.retrofitNodePublicProvider = DoubleCheck.provider(DataModule_ProvideRetrofitNodePublicFactory.create(dataModuleParam, gsonProvider, okHttpClientNodePublicProvider));
      this.interceptorForRegistrationProvider = DoubleCheck.provider(DataModule_ProvideInterceptorForRegistrationFactory.create(dataModuleParam, sharedPreferencesManagerProvider));
      this.okHttpClientForRegistrationProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientForRegistrationFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider, interceptorForRegistrationProvider, firebaseInterceptorProvider, gzipInterceptorProvider, applicationProvider));
      this.registrationRetrofitProvider = DoubleCheck.provider(DataModule_ProvideRegistrationRetrofitFactory.create(dataModuleParam, gsonProvider, okHttpClientForRegistrationProvider, liveDataCallAdapterFactoryProvider));
      // The Juspay client takes only the logging interceptor and the application. It has no cache,
      // auth, firebase or gzip interceptor.
      this.clientForJuspayProvider = DoubleCheck.provider(DataModule_ProvideClientForJuspayFactory.create(dataModuleParam, loggingInterceptorProvider, applicationProvider));
      this.juspayRetrofitProvider = DoubleCheck.provider(DataModule_ProvideJuspayRetrofitFactory.create(dataModuleParam, gsonProvider, clientForJuspayProvider));
      this.interceptorForGuestUserProvider = DoubleCheck.provider(DataModule_ProvideInterceptorForGuestUserFactory.create(dataModuleParam, sharedPreferencesManagerProvider));
      this.okHttpClientForGuestUserProvider = DoubleCheck.provider(DataModule_ProvideOkHttpClientForGuestUserFactory.create(dataModuleParam, httpCacheProvider, loggingInterceptorProvider, interceptorForGuestUserProvider, firebaseInterceptorProvider, gzipInterceptorProvider, applicationProvider));
      this.guestUserRetrofitProvider = DoubleCheck.provider(DataModule_ProvideGuestUserRetrofitFactory.create(dataModuleParam, gsonProvider, okHttpClientForGuestUserProvider, liveDataCallAdapterFactoryProvider));
      // Not wrapped in DoubleCheck. Each consumer of facebookAnalytics, including the remote data
      // store and several view models, gets an instance from a fresh factory call rather than a
      // shared one.
      this.facebookAnalyticsProvider = DataModule_ProvideFacebookAnalyticsFactory.create(dataModuleParam, applicationProvider);
      // The central remote data source, scoped so that every repository below shares one instance.
      // Most repositories take only this provider, so a change in its scope reaches them all.
      this.v2RemoteDataStoreProvider = DoubleCheck.provider(DataModule_ProvideV2RemoteDataStoreFactory.create(dataModuleParam, v2RetrofitProvider, retrofitNodePublicProvider, registrationRetrofitProvider, juspayRetrofitProvider, guestUserRetrofitProvider, firebaseProvider, facebookAnalyticsProvider, sessionManagerProvider));
      // initializeProviders reads the same two bindings under the names its piece gave them: the remote data source
      // (V2RemoteDataStore) and the address repository's data source (the preferences manager, AddressRepository_Factory).
      this.remoteDataSourceProvider = v2RemoteDataStoreProvider;
      this.addressDataSourceProvider = sharedPreferencesManagerProvider;
      // Plain repository factories like this one give a new repository each time their view model
      // is built. Only the repositories wrapped in DoubleCheck, such as the tag, tag-list, share,
      // order-listing and filter-category repositories, are shared across screens.
      this.offersRepositoryProvider = OffersRepository_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.offersViewModelProvider = OffersViewModel_Factory.create(offersRepositoryProvider, gsonProvider);
      this.biteSizedContentDescriptionRepositoryProvider = BiteSizedContentDescriptionRepository_Factory.create(v2RemoteDataStoreProvider);
      this.biteSizedContentDescriptionViewModelProvider = BiteSizedContentDescriptionViewModel_Factory.create(biteSizedContentDescriptionRepositoryProvider);
      // Scoped, so every tag view model sees the same repository and any state it holds.
      this.biteSizedContentTagRepositoryProvider = DoubleCheck.provider(BiteSizedContentTagRepository_Factory.create(v2RemoteDataStoreProvider));
      this.biteSizedContentTagViewModelProvider = BiteSizedContentTagViewModel_Factory.create(biteSizedContentTagRepositoryProvider, gsonProvider);
      this.biteSizedContentTagListRepositoryProvider = DoubleCheck.provider(BiteSizedContentTagListRepository_Factory.create(v2RemoteDataStoreProvider));
      this.biteSizedContentTagListViewModelProvider = BiteSizedContentTagListViewModel_Factory.create(biteSizedContentTagListRepositoryProvider, gsonProvider);
      this.baseShareRepositoryProvider = DoubleCheck.provider(BaseShareRepository_Factory.create(sharedPreferencesManagerProvider));
      this.baseShareViewModelProvider = BaseShareViewModel_Factory.create(baseShareRepositoryProvider);
      // The add-to-cart use case is unscoped. Each consumer (personalized page repository, order
      // listing, search, checkout, shade selection, makeup cam and others) gets its own instance.
      this.addV2ProductToCartUsecaseProvider = AddV2ProductToCartUsecase_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.personalizedPageRepositoryProvider = PersonalizedPageRepository_Factory.create(v2RemoteDataStoreProvider, addV2ProductToCartUsecaseProvider, sharedPreferencesManagerProvider, facebookAnalyticsProvider);
      // Built with no module argument, directly from the class's own factory. It is still a single
      // shared instance because it is wrapped in DoubleCheck.
      this.firebaseRemoteConfigProvider = DoubleCheck.provider(FirebaseRemoteConfig_Factory.create());
      // The user database is scoped. Two view models read it here (new widget and XO wall), and
      // both get the same database.
      this.userDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesUserDatabaseFactory.create(databaseModuleParam, applicationProvider));
      this.contestRepositoryProvider = ContestantListRepository_Factory.create(v2RemoteDataStoreProvider);
      this.dailyTipRepositoryProvider = DailyTipRepository_Factory.create(v2RemoteDataStoreProvider);
      // The IO dispatcher comes from DispatcherModule and is scoped. In this graph only the new
      // widget view model receives it.
      this.ioDispatcherProvider = DoubleCheck.provider(DispatcherModule_ProvidesIoDispatcherFactory.create(dispatcherModuleParam));
      // The cart use case is unscoped. The new widget view model, the payment method view model
      // and the checkout repository each get a separate instance.
      this.getCartUseCaseProvider = GetCartUseCase_Factory.create(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, firebaseRemoteConfigProvider, gsonProvider);
      // This has the largest argument list in the graph. Its twelve inputs must match the
      // factory's parameter order exactly, because several share the same raw Provider type and a
      // swap would still compile.
      this.newWidgetViewModelProvider = NewWidgetViewModel_Factory.create(personalizedPageRepositoryProvider, firebaseRemoteConfigProvider, sharedPreferencesManagerProvider, sessionManagerProvider, userDatabaseProvider, v2RemoteDataStoreProvider, contestRepositoryProvider, dailyTipRepositoryProvider, firebaseProvider, ioDispatcherProvider, getCartUseCaseProvider, gsonProvider);
      // Scoped, so order tracking screens share one order-listing repository.
      this.orderListingRepositoryProvider = DoubleCheck.provider(OrderListingRepository_Factory.create(addV2ProductToCartUsecaseProvider, v2RemoteDataStoreProvider, sharedPreferencesManagerProvider));
      this.orderTrackingViewModelProvider = OrderTrackingViewModel_Factory.create(orderListingRepositoryProvider, addV2ProductToCartUsecaseProvider, firebaseProvider, facebookAnalyticsProvider, gsonProvider);
      this.xoStudioRepositoryProvider = XoStudioRepository_Factory.create(v2RemoteDataStoreProvider);
      this.xoStudioViewModelProvider = XoStudioViewModel_Factory.create(xoStudioRepositoryProvider, gsonProvider);
      this.filterCategoryRepositoryProvider = DoubleCheck.provider(FilterCategoryRepository_Factory.create(v2RemoteDataStoreProvider));
      // The same Gson provider is passed for two separate parameters of this factory.
      this.filterCategoriesViewModelProvider = FilterCategoriesViewModel_Factory.create(filterCategoryRepositoryProvider, firebaseRemoteConfigProvider, gsonProvider, sharedPreferencesManagerProvider, gsonProvider);
      this.communityWishlistRepositoryProvider = CommunityWishlistRepo_Factory.create(v2RemoteDataStoreProvider);
      this.communityWishlistViewModelProvider = CommunityWishlistViewModel_Factory.create(communityWishlistRepositoryProvider, gsonProvider);
      this.orderConfirmationViewModelProvider = OrderConfirmationViewModel_Factory.create(sharedPreferencesManagerProvider, firebaseProvider, facebookAnalyticsProvider, firebaseRemoteConfigProvider, sessionManagerProvider, gsonProvider);
      this.promoCodeRepositoryProvider = PromoCodeRepo_Factory.create(v2RemoteDataStoreProvider);
      this.promoCodeViewModelProvider = PromoCodeViewModel_Factory.create(promoCodeRepositoryProvider, firebaseRemoteConfigProvider, gsonProvider);
      this.exchangeProductViewModelProvider = ExchangeProductViewModel_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider, firebaseRemoteConfigProvider, gsonProvider);
      this.productReviewsParentViewModelProvider = ProductReviewsParentViewModel_Factory.create(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, gsonProvider);
      this.reviewsFilterViewModelProvider = ReviewsFilterViewModel_Factory.create(gsonProvider);
      // Uses the same personalized page, remote config, preferences, session, database and data
      // store inputs as the new widget view model. It does not get the dispatcher, the cart use
      // case or the contest and daily tip repositories.
      this.ixdaRoXoWallViewModelProvider = IxdaRoXoWallViewModel_Factory.create(personalizedPageRepositoryProvider, firebaseRemoteConfigProvider, sharedPreferencesManagerProvider, sessionManagerProvider, userDatabaseProvider, v2RemoteDataStoreProvider, gsonProvider);
      this.gamificationTrackingRepositoryProvider = GamificationTrackingRepository_Factory.create(v2RemoteDataStoreProvider);
      this.gamificationTrackingViewModelProvider = GamificationTrackingViewModel_Factory.create(gamificationTrackingRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
      this.productSearchRepositoryProvider = ProductSearchRepository_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.productSearchViewModelProvider = ProductSearchViewModel_Factory.create(productSearchRepositoryProvider, sharedPreferencesManagerProvider, addV2ProductToCartUsecaseProvider, gsonProvider, firebaseRemoteConfigProvider);
      this.blogsSearchRepositoryProvider = BlogsSearchRepository_Factory.create(v2RemoteDataStoreProvider);
      this.blogsSearchViewModelProvider = BlogsSearchViewModel_Factory.create(blogsSearchRepositoryProvider);
      this.looksSearchRepositoryProvider = LooksSearchRepository_Factory.create(v2RemoteDataStoreProvider);
      this.looksSearchViewModelProvider = LooksSearchViewModel_Factory.create(looksSearchRepositoryProvider);
      this.cancelOrderViewModelProvider = CancelOrderViewModel_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider, gsonProvider);
      this.bundleProductShadeSelectionRepositoryProvider = BundleProductShadeSelectionRepository_Factory.create(v2RemoteDataStoreProvider, firebaseRemoteConfigProvider);
      this.bundleProductShadeSelectionViewModelProvider = BundleProductShadeSelectionViewModel_Factory.create(bundleProductShadeSelectionRepositoryProvider);
      this.productDetailBottomSheetRepositoryProvider = ProductDetailBottomSheetRepository_Factory.create(v2RemoteDataStoreProvider, firebaseRemoteConfigProvider, addV2ProductToCartUsecaseProvider);
      this.productDetailBottomSheetViewModelProvider = ProductDetailBottomSheetViewModel_Factory.create(productDetailBottomSheetRepositoryProvider, gsonProvider, firebaseRemoteConfigProvider);
      this.frequentlyBoughtProductBottomSheetRepositoryProvider = FrequentlyBoughtProductBottomSheetRepository_Factory.create(v2RemoteDataStoreProvider, addV2ProductToCartUsecaseProvider, sharedPreferencesManagerProvider);
      this.frequentlyBoughtProductBottomSheetViewModelProvider = FrequentlyBoughtProductBottomSheetViewModel_Factory.create(frequentlyBoughtProductBottomSheetRepositoryProvider);
      // Reuses the product-detail bottom sheet repository provider. That provider is unscoped, so
      // this view model gets its own repository instance.
      this.changeShadeBottomSheetViewModelProvider = ChangeShadeBottomSheetViewModel_Factory.create(productDetailBottomSheetRepositoryProvider, firebaseRemoteConfigProvider);
      // The scratch card repository is built by DataModule straight from the v2 Retrofit, not from
      // the remote data store. It therefore shares the v2 client and headers but none of the data
      // store's other dependencies.
      this.scratchCardRepositoryProvider = DoubleCheck.provider(DataModule_ProvideScratchCardRepositoryFactory.create(dataModuleParam, v2RetrofitProvider));
      this.scratchCardViewModelProvider = ScratchCardViewModel_Factory.create(scratchCardRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
      // The payment method repository is unscoped. It is read by three view models (payment
      // method, manage payment method, edit saved card), and each builds its own copy.
      this.paymentMethodRepositoryProvider = PaymentMethodRepository_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.paymentMethodViewModelProvider = PaymentMethodViewModel_Factory.create(paymentMethodRepositoryProvider, sharedPreferencesManagerProvider, getCartUseCaseProvider, firebaseRemoteConfigProvider, gsonProvider);
      this.managePaymentMethodViewModelProvider = ManagePaymentMethodViewModel_Factory.create(sharedPreferencesManagerProvider, paymentMethodRepositoryProvider, gsonProvider);
      this.editSavedCardBottomSheetViewModelProvider = EditSavedCardBottomSheetViewModel_Factory.create(paymentMethodRepositoryProvider, gsonProvider);
      this.verticalCheckoutRepositoryProvider = VerticalCheckoutRepository_Factory.create(v2RemoteDataStoreProvider, getCartUseCaseProvider);
      this.verticalCheckoutViewModelProvider = VerticalCheckoutViewModel_Factory.create(verticalCheckoutRepositoryProvider, sharedPreferencesManagerProvider, firebaseRemoteConfigProvider, addV2ProductToCartUsecaseProvider, gsonProvider);
      // The share-to-apps view model is assigned here, after the data store and preferences it
      // needs, even though its field is declared earlier. Only assignment order matters, not
      // declaration order.
      this.shareToAppsViewModelProvider = ShareToAppsViewModel_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.giftCardViewModelProvider = GiftCardViewModel_Factory.create(sharedPreferencesManagerProvider, gsonProvider);
      this.knowledgebaseRepositoryProvider = KnowledgebaseRepository_Factory.create(v2RemoteDataStoreProvider);
      this.knowledgeBaseViewModelProvider = KnowledgeBaseViewModel_Factory.create(knowledgebaseRepositoryProvider, gsonProvider);
      this.shadeSelectionRepositoryProvider = ShadeSelectionRepository_Factory.create(v2RemoteDataStoreProvider);
      this.shadeSelectionParentViewModelProvider = ShadeSelectionParentViewModel_Factory.create(sharedPreferencesManagerProvider, addV2ProductToCartUsecaseProvider, shadeSelectionRepositoryProvider, sessionManagerProvider, gsonProvider, firebaseRemoteConfigProvider);
      this.makeupProductRepositoryProvider = MakeupProductRepository_Factory.create(v2RemoteDataStoreProvider);
      // The makeup chain is repository, then use case, then view model, and each step depends on
      // the one assigned before it.
      this.makeupProductUseCaseProvider = MakeupProductUseCase_Factory.create(makeupProductRepositoryProvider);
      this.makeupCamViewModelProvider = MakeupCamViewModel_Factory.create(addV2ProductToCartUsecaseProvider, makeupProductUseCaseProvider, v2RemoteDataStoreProvider, sharedPreferencesManagerProvider, firebaseRemoteConfigProvider, gsonProvider);
      this.supportRepositoryProvider = SupportRepository_Factory.create(v2RemoteDataStoreProvider);
      this.supportViewModelProvider = SupportViewModel_Factory.create(supportRepositoryProvider, gsonProvider);
      // The last provider to be built. Nothing else in the graph depends on the questionnaire view
      // model.
      this.questionnaireContainerRepositoryProvider = QuestionnaireContainerRepository_Factory.create(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
      this.questionnaireContainerViewModelProvider = QuestionnaireContainerViewModel_Factory.create(questionnaireContainerRepositoryProvider, gsonProvider);
      // initializeProviders and the injectors read these bindings under the names their pieces gave them; each is
      // the binding of the type its readers' factories and injectors take: the add-to-cart use case and Remote Config
      // (CollectionDetailsRepository, the collection and gift-card view models), the personalized page and make-up
      // product repositories (the collection and PDP view models), Firebase (PDPViewModel), the share repository
      // (BountyPlayFragment, GamificationTrackingFragment), the v2 Retrofit (AppRemoteDataStore's first) and the
      // shared interceptor the node, product-consumer and node-product clients take beside gzip (the firebase one).
      this.productDataSourceProvider = addV2ProductToCartUsecaseProvider;
      this.cartDataSourceProvider = firebaseRemoteConfigProvider;
      this.productUseCaseProvider = personalizedPageRepositoryProvider;
      this.collectionUseCaseProvider = makeupProductRepositoryProvider;
      this.pdpUseCaseProvider = firebaseProvider;
      this.provideShareRepositoryProvider = baseShareRepositoryProvider;
      this.retrofitProvider = v2RetrofitProvider;
      this.networkInterceptorProvider = firebaseInterceptorProvider;
    }

        /**
         * Fills every base-activity field on an already-built activity and returns the same
         * instance. Each value is fetched through its provider at this moment, so whether it is
         * shared or fresh depends on how that binding is scoped, not on this method.
         */
        private ProductDetailsActivity injectProductDetailsActivity(ProductDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManagerProvider.get());
            BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus)rxBusProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase)firebaseProvider.get());
            BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactoryProvider.get());
            BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide)imageLoaderGlideProvider.get());
            BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig)firebaseRemoteConfigProvider.get());
            // The cart use case and the analytics value come from factory methods rather than
            // stored providers, so every call to this method builds them again.
            BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore)v2RemoteDataStoreProvider.get());
            BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson)gsonProvider.get());
            return instance;
        }

        /**
         * The base-class fields are set first and the subclass's own image loader last, so nothing
         * in the subclass is set before its base state.
         */
        private CollectionProductsBottomSheetFragment injectCollectionProductsBottomSheetFragment2(CollectionProductsBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManagerProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase)firebaseProvider.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactoryProvider.get());
            CollectionProductsBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide)imageLoaderGlideProvider.get());
            return instance;
        }

        /**
         * Fields declared on two levels of the fragment hierarchy are filled here: the base
         * fragment, then the customer fragment, then this class's own remote data store.
         */
        private LookbookContainerFragment injectLookbookContainerFragment(LookbookContainerFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManagerProvider.get());
            // The base fragment level gets only the preferences and session; the remaining shared
            // fields come from the customer-level injector.
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus)rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase)firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig)firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints)creditGlammPointsProvider.get());
            LookbookContainerFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore)v2RemoteDataStoreProvider.get());
            return instance;
        }

        /**
         * Injects fields into a data store that the caller already created and hands the same
         * object back. The preferences manager and Gson come from the same providers the screens
         * use, so all of them see the same values whenever those bindings are scoped.
         */
        private V2RemoteDataStore injectV2RemoteDataStore2(V2RemoteDataStore instance) {
            V2RemoteDataStore_MembersInjector.injectAppLocalDataStore(instance, (AppLocalDataStore)appLocalDataStoreProvider.get());
            V2RemoteDataStore_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManagerProvider.get());
            V2RemoteDataStore_MembersInjector.injectGson(instance, (Gson)gsonProvider.get());
            return instance;
        }
    /**
     * View model providers are unscoped, so every get() builds a fresh view model with its own
     * repository chain.
     */
    private Provider babyOnboardingViewModelProvider;

    private Provider pdpRepositoryProvider;

    private Provider pdpViewModelProvider;

    private Provider containerViewModelProvider;

    /**
     * Many repositories below read this provider in initializeProviders, so it must be assigned
     * before that method runs. Otherwise the factories capture null.
     */
    private Provider remoteDataSourceProvider;

    private Provider partnershipCouponBottomSheetViewModelProvider;

    private Provider editShadesRepositoryProvider;

    private Provider editShadesViewModelProvider;

    private Provider multipleFilterBottomSheetRepositoryProvider;

    private Provider multipleFilterBottomSheetViewModelProvider;

    private Provider miniPlpBottomSheetRepositoryProvider;

    private Provider miniPlpBottomSheetViewModelProvider;

    private Provider productDetailGiftCardBottomSheetViewModelProvider;

    private Provider superMariaHomePopupViewModelProvider;

    /**
     * Map from view model class to its Provider. Lookups return providers, so a view model is only
     * built when the shared factory asks for it.
     */
    private Provider viewModelMapProvider;

    /**
     * Shared by collectionDetailsRepositoryProvider and
     * productDetailGiftCardBottomSheetViewModelProvider. Both read it while initializeProviders
     * runs, so it must already be set by then.
     */
    private Provider productDataSourceProvider;

    private Provider productUseCaseProvider;

    private Provider cartDataSourceProvider;

    private Provider collectionUseCaseProvider;

    private Provider authorizationInterceptorNodeProvider;

    private Provider okHttpClientNodeProvider;

    private Provider retrofitNodeProvider;

    private Provider authorizationInterceptorProductConsumerProvider;

    private Provider addressDataSourceProvider;

    private Provider okHttpClientProductConsumerProvider;

    private Provider retrofitJavaProvider;

    private Provider ptDashboardRepositoryProvider;

    private Provider authorizationInterceptorNodeProductProvider;

    private Provider ptDashboardViewModelProvider;

    private Provider okHttpClientNodeProductProvider;

    private Provider ptSettingRepositoryProvider;

    private Provider retrofitEcom2Provider;

    private Provider ptSettingViewModelProvider;

    private Provider retrofitNodeProductProvider;

    private Provider ptRouteRepositoryProvider;

    private Provider ptRouteViewModelProvider;

    private Provider mainDispatcherProvider;

    private Provider changeCountryRepositoryProvider;

    private Provider changeCountryViewModelProvider;

    private Provider addressRepositoryProvider;

    private Provider pdpUseCaseProvider;

    private Provider addressViewModelProvider;

    private Provider crossBorderChargesViewModelProvider;

    private Provider changeLanguageRepositoryProvider;

    private Provider changeLanguageViewModelProvider;

    private Provider collectionDetailsRepositoryProvider;

    private Provider partnershipCouponBottomSheetRepositoryProvider;

    private Provider collectionDetailsViewModelProvider;

    private Provider networkInterceptorProvider;

    private Provider skinAnalyserRepositoryProvider;

    private Provider skinAnalyserViewModelProvider;

    private Provider contestLandingViewModelProvider;

    private Provider contestantListingViewModelProvider;

    private Provider articleRepositoryProvider;

    private Provider articleCategoryListViewModelProvider;

    private Provider articleListViewModelProvider;

    private Provider bountyRepositoryProvider;

    private Provider bountyUseCaseProvider;

    /**
     * Single socket client, scoped by DoubleCheck. Bounty view models reuse it rather than opening
     * a client each.
     */
    private Provider okHttpClientSocketProvider;

    private Provider bountyViewModelProvider;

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
          .put(CreatePostViewModel.class, CreatePostViewModel_Factory.create(() -> new CreatePostRepository(v2RemoteDataStoreProvider.get()), v2RemoteDataStoreProvider))
          .put(CommunityProfileViewModel.class, () -> new CommunityProfileViewModel(new CommunityProfileRepository(v2RemoteDataStoreProvider.get()), (CommunityWishlistRepo) communityWishlistRepositoryProvider.get()))
          .put(CommunityXoViewModel.class, () -> new CommunityXoViewModel(new CommunityXoRepository(sharedPreferencesManagerProvider.get(), v2RemoteDataStoreProvider.get(), creditGlammPointsProvider.get()), v2RemoteDataStoreProvider.get(), sharedPreferencesManagerProvider.get()))
          .put(PersonalDetailViewModel.class, PersonalDetailViewModel_Factory.create(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, () -> new CommunityXoRepository(sharedPreferencesManagerProvider.get(), v2RemoteDataStoreProvider.get(), creditGlammPointsProvider.get())))
          .put(QuestionDetailsViewModel.class, QuestionDetailsViewModel_Factory.create(QuestionDetailsRepository_Factory.create(v2RemoteDataStoreProvider), () -> creditGlammPointsProvider.get(), sharedPreferencesManagerProvider))
          .put(AnswerDetailsViewModel.class, AnswerDetailsViewModel_Factory.create(AnswerDetailsRepository_Factory.create(v2RemoteDataStoreProvider)))
          .put(InfluencerListingViewModel.class, () -> new InfluencerListingViewModel(new InfluencerListingRepo(v2RemoteDataStoreProvider.get())))
          .build()));
      // The image loader is scoped, so one loader, built from the application and preferences, is
      // shared app-wide.
      this.imageLoaderGlideProvider = DoubleCheck.provider(DataModule_ProvideImageLoaderGlideFactory.create(dataModuleParam, applicationProvider, sharedPreferencesManagerProvider));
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
      // The same bindings under the names the injectors read: AppRemoteDataStore's other four Retrofits (the four
      // this method builds, in order), NewWidgetFragment's dispatcher (its mainDispatcher field) and CheckoutPresenter's
      // client (the socket client its payment socket is made with).
      this.secondRetrofitProvider = retrofitNodeProvider;
      this.thirdRetrofitProvider = retrofitJavaProvider;
      this.fourthRetrofitProvider = retrofitEcom2Provider;
      this.fifthRetrofitProvider = retrofitNodeProductProvider;
      this.coroutineDispatcherProvider = mainDispatcherProvider;
      this.provideOkHttpClientProvider = okHttpClientSocketProvider;
    }
        /**
         * The providers are held as raw Provider, so each get() result is cast at the call site. A
         * provider that yields the wrong type only fails at run time, with a ClassCastException at
         * that cast, not at compile time.
         */
        private Provider providerAProvider;
        private Provider providerA0Provider;
        private Provider providerA1Provider;
        private Provider providerBProvider;
        private Provider providerB0Provider;
        private Provider providerB1Provider;
        private Provider providerCProvider;
        private Provider providerC0Provider;
        private Provider providerC1Provider;
        private Provider providerDProvider;
        private Provider providerD0Provider;
        private Provider providerD1Provider;
        private Provider providerE0Provider;
        private Provider providerE1Provider;
        private Provider providerFProvider;
        private Provider providerF0Provider;
        private Provider providerF1Provider;
        private Provider providerGProvider;
        private Provider providerG0Provider;
        private Provider providerG1Provider;
        private Provider providerHProvider;
        private Provider providerH0Provider;
        private Provider providerH1Provider;
        private Provider providerIProvider;
        private Provider providerI0Provider;
        private Provider providerI1Provider;
        private Provider providerJProvider;
        private Provider providerJ0Provider;
        private Provider providerJ1Provider;
        private Provider providerKProvider;
        private Provider providerK0Provider;
        private Provider providerK1Provider;
        private Provider providerLProvider;
        private Provider providerL0Provider;
        private Provider providerL1Provider;
        private Provider providerMProvider;
        private Provider providerM0Provider;
        private Provider providerM1Provider;
        private Provider providerNProvider;
        private Provider providerN0Provider;
        private Provider providerN1Provider;
        private Provider providerOProvider;
        private Provider providerO0Provider;
        private Provider providerPProvider;
        private Provider providerP0Provider;
        private Provider providerQProvider;
        private Provider providerQ0Provider;
        private Provider providerR0Provider;
        private Provider providerR1Provider;
        private Provider providerS0Provider;
        private Provider providerS1Provider;
        private Provider providerTProvider;
        private Provider providerT0Provider;
        private Provider providerT1Provider;
        private Provider providerUProvider;
        private Provider providerU0Provider;
        private Provider providerU1Provider;
        private Provider providerVProvider;
        private Provider providerV0Provider;
        private Provider providerV1Provider;

        /**
         * A view holder is not a fragment, so it gets only its own member, with no BaseFragment or
         * BaseFragmentCustomer members. It returns the same instance it was given, so a caller can
         * chain the call.
         */
        private ComboChildProductShadesViewHolder injectComboChildProductShadesViewHolder(
                ComboChildProductShadesViewHolder instance) {
            // Calls get() once per injection. Whether repeated view holders share one loader
            // depends on how the provider is scoped, not on this line.
            ComboChildProductShadesViewHolder_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            return instance;
        }

        /**
         * The members are set in a fixed order: BaseFragment first, then BaseFragmentCustomer,
         * then LookbookFragment's own. Superclass fields are filled before subclass fields, the
         * same as in the other fragment helpers. Keep this order if members are added.
         */
        private LookbookFragment injectLookbookFragment(LookbookFragment instance) {
            // These two BaseFragment members come first in every fragment helper shown here.
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            // The BaseFragmentCustomer members are set in the order d, b, e, c, a, not
            // alphabetically. The same order appears in all three fragment helpers, so copy it as
            // it stands when adding another.
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            LookbookFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            // The presenter comes from a factory method, not a stored provider. That method runs
            // once for each call of this helper.
            LookbookFragment_MembersInjector.injectLookBookCategoryChildPresenter(instance, newLookBookCategoryChildPresenter());
            return instance;
        }

        /**
         * This helper is reached from injectProductDetailsFragmentFromPdp. It sets the base
         * members, then seven members specific to ProductDetailsFragment.
         */
        private ProductDetailsFragment injectProductDetailsFragment(ProductDetailsFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            // From here on the members belong to ProductDetailsFragment. They are set in the order
            // d, g, c, e, f, a, b.
            ProductDetailsFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide) imageLoaderGlideProvider.get());
            ProductDetailsFragment_MembersInjector.injectUserDatabase(instance, (UserDatabase) userDatabaseProvider.get());
            ProductDetailsFragment_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
            // The presenter, the reviews adapter and the analytics object below each come from a
            // method call, not a stored provider. Each call of this helper calls those methods
            // again.
            ProductDetailsFragment_MembersInjector.injectProductDetailsPresenter(instance, createProductDetailsPresenter());
            ProductDetailsFragment_MembersInjector.injectProductReviewsAdapter(instance, createProductReviewsAdapter());
            ProductDetailsFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            // firebaseRemoteConfig is read twice for this fragment: once through
            // BaseFragmentCustomer_MembersInjector.c above and once here. Each get() call is
            // separate, so the two members hold the same object only if the provider returns one
            // shared instance.
            ProductDetailsFragment_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            return instance;
        }

        /**
         * The "2" suffix keeps this private helper apart from the interface method name. It adds a
         * single V2RemoteDataStore member after the shared base members.
         */
        private VerifyOtpFragment injectVerifyOtpFragment(VerifyOtpFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
            // This is the only shown use of the v2RemoteDataStore provider field.
            VerifyOtpFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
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
        public void injectV2RemoteDataStore(V2RemoteDataStore v2RemoteDataStoreProvider) {
            injectV2RemoteDataStore2(v2RemoteDataStoreProvider);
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
                SkinPreferencesViewModel skinPreferencesViewModelProvider) {
            injectSkinPreferencesViewModel2(skinPreferencesViewModelProvider);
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

        private Provider updateInterceptorProvider;

        /**
         * There are separate interceptors for the default client and the V2 client. Keep each
         * paired with its own client when wiring.
         */
        private Provider interceptorProvider;

        /**
         * The lead360 interceptor, authorization interceptor and demo interceptor back the
         * separate lead360 clients declared further down.
         */
        private Provider lead360InterceptorProvider;

        private Provider authorizationInterceptorProvider;

        private Provider lead360InterceptorForDemoProvider;

        /**
         * There are four clients here: okHttpClient, okHttpClientForV2, lead360OkHttpClient and
         * lead360ForDemo. Each is expected to feed the Retrofit field with the matching name
         * below.
         */
        private Provider okHttpClientProvider;

        private Provider lead360OkHttpClientProvider;

        private Provider lead360ForDemoProvider;

        private Provider lead360RetrofitProvider;

        private Provider lead360Retrofit2Provider;

        /**
         * Remote data store built on the Retrofit layer above. Many repositories below depend on
         * it, so it must be assigned before them.
         */
        private Provider remoteDataStoreProvider;

        /**
         * From here on, fields mostly come in repository and view model pairs. A view model
         * provider reads its repository provider, so the repository must be assigned first.
         */
        private Provider productCategoriesRepositoryProvider;

        private Provider productCategoriesViewModelProvider;

        private Provider cancelOrderRepositoryProvider;

        /**
         * Generic repository provider. Which feature reads it is decided by the helpers, not by
         * its name.
         */
        private Provider repositoryProvider;

        private Provider ixdaRoRepositoryProvider;

        private Provider ixdaRoViewModelProvider;

        private Provider contactsRepositoryProvider;

        private Provider moduleViewModelProvider;

        private Provider ixdaRoRxViewModelProvider;

        private Provider accountRepositoryProvider;

        private Provider accountViewModelProvider;

        private Provider dashboardRepositoryProvider;

        private Provider glammCategoriesRepositoryProvider;

        private Provider glammCategoriesViewModelProvider;

        private Provider blogsRepositoryProvider;

        private Provider blogsViewModelProvider;

        private Provider orderCheckoutRepositoryProvider;

        private Provider registrationViewModelProvider;

        private Provider wishlistProductsListingViewModelProvider;

        private Provider productVenueViewModelProvider;

        private Provider blogSearchRepositoryProvider;

        private Provider blogSearchViewModelProvider;

        /**
         * A repository can be declared well before the view model that uses it;
         * changeSelectedLanguageViewModel further down reads this one. Keep the assignment order
         * by dependency, not by field position.
         */
        private Provider changeSelectedLanguageRepositoryProvider;

        private Provider product2RepositoryProvider;

        private Provider shadeSelectionForVariantViewModelProvider;

        private Provider orderTrackingRepositoryProvider;

        private Provider moduleRepositoryProvider;

        private Provider imageCarouselViewModelProvider;

        private Provider changeSelectedLanguageViewModelProvider;

        private Provider productPLPDetailsViewModelProvider;

        private Provider editProfileViewModelProvider;

        private Provider authThankYouViewModelProvider;

        /**
         * Cross-border charges repository, paired with crossBorderChargesViewModel below.
         */
        private Provider crossBorderChargesRepositoryProvider;

        private Provider skinPreferencesRepositoryProvider;

        private Provider shareToAppsRepositoryProvider;

        private Provider skinPreferencesViewModelProvider;

        private Provider downloadedImageFullScreenViewModelProvider;

        /**
         * Product details activity repository, paired with productDetailsActivityViewModel below.
         */
        private Provider productDetailsActivityRepositoryProvider;

        private Provider productDetailsActivityViewModelProvider;

        /**
         * OOS bottom sheet repository, paired with oosBottomsheetViewModel below.
         */
        private Provider oosBottomsheetRepositoryProvider;

        private Provider oosBottomsheetViewModelProvider;

        /**
         * The remaining view model providers have no repository field declared next to them. They
         * take their inputs from providers declared earlier.
         */
        private Provider reviewImageDetailsViewModelProvider;

        private Provider updateAppViewModelProvider;

        private Provider similarProductsViewModelProvider;

        private Provider writeReviewViewModelProvider;

        /**
         * Self reference of the component. Helpers can pass this one field around instead of
         * capturing the outer instance. It always equals this.
         */
        private final AppComponentImpl appComponentImpl = this;

        @Override
        public void inject(V2GlammStudioViewAllActivity v2GlammStudioViewAllActivity) {
            injectV2GlammStudioViewAllActivity(v2GlammStudioViewAllActivity);
        }

        @Override
        public void inject(ProductDetailsParentFragment productDetailsParentFragment) {
            injectProductDetailsParentFragment(productDetailsParentFragment);
        }

        @Override
        public void inject(OrderConfirmationGlammClubFragment orderConfirmationGlammClubFragment) {
            injectOrderConfirmationGlammClubFragment(orderConfirmationGlammClubFragment);
        }

        @Override
        public void inject(ContestRewardsFragment contestRewardsFragment) {
            injectContestRewardsFragment(contestRewardsFragment);
        }

        @Override
        public void inject(CartFragment cartFragment) {
            injectCartFragment(cartFragment);
        }

        /**
         * Data layer classes such as BaseDataStore, AppRemoteDataStore, repositories and data
         * sources also receive members here, not only screens. They must call inject before first
         * using an injected field.
         */
        @Override
        public void inject(BaseDataStore baseDataStore) {
            injectBaseDataStore(baseDataStore);
        }

        @Override
        public void inject(ReferralDashboardRegisteredFragment referralDashboardRegisteredFragment) {
            injectReferralDashboardRegisteredFragment(referralDashboardRegisteredFragment);
        }

        @Override
        public void inject(FilterBottomSheetFragment filterBottomSheetFragment) {
            injectFilterBottomSheetFragment(filterBottomSheetFragment);
        }

        @Override
        public void inject(ShadeSelectionFragment shadeSelectionFragment) {
            injectShadeSelectionFragment(shadeSelectionFragment);
        }

        /**
         * Repositories such as OrderConfirmationRepository and WishlistProductsRepository use
         * member injection through this component rather than a Provider field.
         */
        @Override
        public void inject(OrderConfirmationRepository orderConfirmationRepository) {
            injectOrderConfirmationRepository(orderConfirmationRepository);
        }

        /**
         * View models such as CredIntentViewModel, BlogSearchViewModel and the review view models
         * are injected directly. Calling inject more than once on the same instance re-runs its
         * helper.
         */
        @Override
        public void inject(CredIntentViewModel credIntentViewModel) {
            injectCredIntentViewModel(credIntentViewModel);
        }

        @Override
        public void inject(RemoveProductBottomsheetFragment removeProductBottomsheetFragment) {
            injectRemoveProductBottomsheetFragment(removeProductBottomsheetFragment);
        }

        @Override
        public void inject(BountyHomeFragment bountyHomeFragment) {
            injectBountyHomeFragment(bountyHomeFragment);
        }

        @Override
        public void inject(MyAccountsFragment myAccountsFragment) {
            injectMyAccountsFragment(myAccountsFragment);
        }

        @Override
        public void inject(BiteSizedContentTagListFragment biteSizedContentTagListFragment) {
            injectBiteSizedContentTagListFragment(biteSizedContentTagListFragment);
        }

        @Override
        public void inject(PaymentMethodFragment paymentMethodFragment) {
            injectPaymentMethodFragment(paymentMethodFragment);
        }

        @Override
        public void inject(AuthenticationActivity authenticationActivity) {
            injectAuthenticationActivity(authenticationActivity);
        }

        @Override
        public void inject(GlammStudioWebViewActivity glammStudioWebViewActivity) {
            injectGlammStudioWebViewActivity(glammStudioWebViewActivity);
        }

        @Override
        public void inject(MultipleFilterBottomSheetFragment multipleFilterBottomSheetFragment) {
            injectMultipleFilterBottomSheetFragment(multipleFilterBottomSheetFragment);
        }

        @Override
        public void inject(GamificationTrackingFragment gamificationTrackingFragment) {
            injectGamificationTrackingFragment(gamificationTrackingFragment);
        }

        @Override
        public void inject(KnowledgeBaseFragment knowledgeBaseFragment) {
            injectKnowledgeBaseFragment(knowledgeBaseFragment);
        }

        @Override
        public void inject(MiniPdpWrapperBottomSheetFragment miniPdpWrapperBottomSheetFragment) {
            injectMiniPdpWrapperBottomSheetFragment(miniPdpWrapperBottomSheetFragment);
        }

        @Override
        public void inject(ReviewsFilterFragment reviewsFilterFragment) {
            injectReviewsFilterFragment(reviewsFilterFragment);
        }

        @Override
        public void inject(CommunityWishlistFragment communityWishlistFragment) {
            injectCommunityWishlistFragment(communityWishlistFragment);
        }

        @Override
        public void inject(BlogViewPagerFragment blogViewPagerFragment) {
            injectBlogViewPagerFragment(blogViewPagerFragment);
        }

        @Override
        public void inject(NewRewardLevelFragment newRewardLevelFragment) {
            injectNewRewardLevelFragment(newRewardLevelFragment);
        }

        @Override
        public void inject(ExchangeProductFragment exchangeProductFragment) {
            injectExchangeProductFragment(exchangeProductFragment);
        }

        @Override
        public void inject(ScratchCardActivity scratchCardActivity) {
            injectScratchCardActivity(scratchCardActivity);
        }

        @Override
        public void inject(MakeupCamActivity makeupCamActivity) {
            injectMakeupCamActivity(makeupCamActivity);
        }

        @Override
        public void inject(VerifyOtpFragment verifyOtpFragment) {
            injectVerifyOtpFragment(verifyOtpFragment);
        }

        @Override
        public void inject(ShadeFinderInstructionsFragment shadeFinderInstructionsFragment) {
            injectShadeFinderInstructionsFragment(shadeFinderInstructionsFragment);
        }

        @Override
        public void inject(SkinPreferencesActivity skinPreferencesActivity) {
            injectSkinPreferencesActivity(skinPreferencesActivity);
        }

        @Override
        public void inject(FilterPageFragment filterPageFragment) {
            injectFilterPageFragment(filterPageFragment);
        }

        @Override
        public void inject(AuthThankYouFragment authThankYouFragment) {
            injectAuthThankYouFragment(authThankYouFragment);
        }

        @Override
        public void inject(LookbookContainerFragment lookbookContainerFragment) {
            injectLookbookContainerFragment(lookbookContainerFragment);
        }

        @Override
        public void inject(BountyActivity bountyActivity) {
            injectBountyActivity(bountyActivity);
        }

        @Override
        public void inject(BountyGPFragment bountyGPFragment) {
            injectBountyGPFragment(bountyGPFragment);
        }

        /**
         * The combo product view model and view holders also inject themselves through this
         * component. This means a component instance must be reachable wherever those objects are
         * created.
         */
        @Override
        public void inject(ComboProductShadeSelectionViewModel comboProductShadeSelectionViewModel) {
            injectComboProductShadeSelectionViewModel(comboProductShadeSelectionViewModel);
        }

        @Override
        public void inject(DrawerActivity drawerActivity) {
            injectDrawerActivity(drawerActivity);
        }

        @Override
        public void inject(ComboProductSlider comboProductSlider) {
            injectComboProductSlider(comboProductSlider);
        }

        @Override
        public void inject(CartUpsellBottomFragment cartUpsellBottomFragment) {
            injectCartUpsellBottomFragment(cartUpsellBottomFragment);
        }

        /**
         * Two names coexist here: the blogSearchViewModel Provider field and this parameter.
         * Inside this method the parameter shadows the field.
         */
        @Override
        public void inject(BlogSearchViewModel blogSearchViewModelProvider) {
            injectBlogSearchViewModel(blogSearchViewModelProvider);
        }

        @Override
        public void inject(IxdaRoFragment ixdaRoFragment) {
            injectIxdaRoFragment(ixdaRoFragment);
        }

        @Override
        public void inject(AuthenticationBottomsheetFragment authenticationBottomsheetFragment) {
            injectAuthenticationBottomsheetFragment(authenticationBottomsheetFragment);
        }

        @Override
        public void inject(SupportFragment supportFragment) {
            injectSupportFragment(supportFragment);
        }

        @Override
        public void inject(CreateProfileFragment createProfileFragment) {
            injectCreateProfileFragment(createProfileFragment);
        }

        @Override
        public void inject(ShadeFamilyFragment shadeFamilyFragment) {
            injectShadeFamilyFragment(shadeFamilyFragment);
        }

        @Override
        public void inject(OrderConfirmationFragment orderConfirmationFragment) {
            injectOrderConfirmationFragment(orderConfirmationFragment);
        }

        @Override
        public void inject(MiniPlpBottomSheetFragment miniPlpBottomSheetFragment) {
            injectMiniPlpBottomSheetFragment(miniPlpBottomSheetFragment);
        }

        @Override
        public void inject(AccountFragment accountFragment) {
            injectAccountFragment(accountFragment);
        }

        @Override
        public void inject(CollectionDetailsActivity collectionDetailsActivity) {
            injectCollectionDetailsActivity(collectionDetailsActivity);
        }

        @Override
        public void inject(ContestLandingPageFragment contestLandingPageFragment) {
            injectContestLandingPageFragment(contestLandingPageFragment);
        }

        @Override
        public void inject(NewMyNetworkFragment newMyNetworkFragment) {
            injectNewMyNetworkFragment(newMyNetworkFragment);
        }

        @Override
        public void inject(ContactsFragment contactsFragment) {
            injectContactsFragment(contactsFragment);
        }

        @Override
        public void inject(ContestThankYouFragment contestThankYouFragment) {
            injectContestThankYouFragment(contestThankYouFragment);
        }

        @Override
        public void inject(OrderTrackingFragment orderTrackingFragment) {
            injectOrderTrackingFragment(orderTrackingFragment);
        }

        @Override
        public void inject(ArticleCategoryListFragment articleCategoryListFragment) {
            injectArticleCategoryListFragment(articleCategoryListFragment);
        }

        @Override
        public void inject(EditProfileFragment editProfileFragment) {
            injectEditProfileFragment(editProfileFragment);
        }

        @Override
        public void inject(PDPViewPagerFragment pDPViewPagerFragment) {
            injectPDPViewPagerFragment(pDPViewPagerFragment);
        }

        @Override
        public void inject(ChangeSelectedLanguageFragment changeSelectedLanguageFragment) {
            injectChangeSelectedLanguageFragment(changeSelectedLanguageFragment);
        }

        @Override
        public void inject(PTImageSelectorFragment pTImageSelectorFragment) {
            injectPTImageSelectorFragment(pTImageSelectorFragment);
        }

        @Override
        public void inject(EditOrderWrapperFragment editOrderWrapperFragment) {
            injectEditOrderWrapperFragment(editOrderWrapperFragment);
        }

        @Override
        public void inject(LookBookDetailsParentFragment lookBookDetailsParentFragment) {
            injectLookBookDetailsParentFragment(lookBookDetailsParentFragment);
        }

        @Override
        public void inject(ShadePickerFragment shadePickerFragment) {
            injectShadePickerFragment(shadePickerFragment);
        }

        @Override
        public void inject(GlammCategoryFragment glammCategoryFragment) {
            injectGlammCategoryFragment(glammCategoryFragment);
        }

        @Override
        public void inject(PhotoslurpDetailFragment photoslurpDetailFragment) {
            injectPhotoslurpDetailFragment(photoslurpDetailFragment);
        }

        @Override
        public void inject(ProductDetailGiftCardBottomSheetFragment productDetailGiftCardBottomSheetFragment) {
            injectProductDetailGiftCardBottomSheetFragment(productDetailGiftCardBottomSheetFragment);
        }

        @Override
        public void inject(RedeemedRewardsBottomSheet redeemedRewardsBottomSheet) {
            injectRedeemedRewardsBottomSheet(redeemedRewardsBottomSheet);
        }

        @Override
        public void inject(LookBookDetailsFragment lookBookDetailsFragment) {
            injectLookBookDetailsFragment(lookBookDetailsFragment);
        }

        @Override
        public void inject(WishlistProductsListingFragment wishlistProductsListingFragment) {
            injectWishlistProductsListingFragment(wishlistProductsListingFragment);
        }

        @Override
        public void inject(SearchListFragment searchListFragment) {
            injectSearchListFragment(searchListFragment);
        }

        @Override
        public void inject(CommunityXoFragment communityXoFragment) {
            injectCommunityXoFragment(communityXoFragment);
        }

        @Override
        public void inject(PollDetailFragment pollDetailFragment) {
            injectPollDetailFragment(pollDetailFragment);
        }

        @Override
        public void inject(QuestionDetailsFragment questionDetailsFragment) {
            injectQuestionDetailsFragment(questionDetailsFragment);
        }

        @Override
        public void inject(AnswerDetailsFragment answerDetailsFragment) {
            injectAnswerDetailsFragment(answerDetailsFragment);
        }

        @Override
        public void inject(HashtagPostsFragment hashtagPostsFragment) {
            injectHashtagPostsFragment(hashtagPostsFragment);
        }

        @Override
        public void inject(InfluencerListingFragment influencerListingFragment) {
            injectInfluencerListingFragment(influencerListingFragment);
        }

        @Override
        public void inject(CommunityUserPostsFragment communityUserPostsFragment) {
            injectCommunityUserPostsFragment(communityUserPostsFragment);
        }

        @Override
        public void inject(AddProductSearchFragment addProductSearchFragment) {
            injectAddProductSearchFragment(addProductSearchFragment);
        }

        @Override
        public void inject(CommunityInfluencerProfileFragment communityInfluencerProfileFragment) {
            injectCommunityInfluencerProfileFragment(communityInfluencerProfileFragment);
        }

        @Override
        public void inject(CommunityUsersListingFragment communityUsersListingFragment) {
            injectCommunityUsersListingFragment(communityUsersListingFragment);
        }

        @Override
        public void inject(FeedFragment feedFragment) {
            injectFeedFragment(feedFragment);
        }

        @Override
        public void inject(PostDetailFragment postDetailFragment) {
            injectPostDetailFragment(postDetailFragment);
        }

        @Override
        public void inject(CreatePostFragment createPostFragment) {
            injectCreatePostFragment(createPostFragment);
        }

        @Override
        public void inject(TutorialFragment tutorialFragment) {
            injectTutorialFragment(tutorialFragment);
        }

        @Override
        public void inject(LanguageViewModel languageViewModel) {
            injectLanguageViewModel(languageViewModel);
        }

        @Override
        public void inject(CartGiftPickerFragment cartGiftPickerFragment) {
            injectCartGiftPickerFragment(cartGiftPickerFragment);
        }

        @Override
        public void inject(BrandsViewHolder brandsViewHolder) {
            injectBrandsViewHolder(brandsViewHolder);
        }

        @Override
        public void inject(CartOrderDetailsViewHolder cartOrderDetailsViewHolder) {
            injectCartOrderDetailsViewHolder(cartOrderDetailsViewHolder);
        }

        @Override
        public void inject(FreeShadePickerDialogFragment freeShadePickerDialogFragment) {
            injectFreeShadePickerDialogFragment(freeShadePickerDialogFragment);
        }

        @Override
        public void inject(SocialViewModel socialViewModel) {
            injectSocialViewModel(socialViewModel);
        }

        @Override
        public void inject(PersonalDetailDialogFragment personalDetailDialogFragment) {
            injectPersonalDetailDialogFragment(personalDetailDialogFragment);
        }

        @Override
        public void inject(CouponAppliedWarningFragment couponAppliedWarningFragment) {
            injectCouponAppliedWarningFragment(couponAppliedWarningFragment);
        }

        @Override
        public void inject(RemoveProductConfirmationDialogFragment removeProductConfirmationDialogFragment) {
            injectRemoveProductConfirmationDialogFragment(removeProductConfirmationDialogFragment);
        }

        @Override
        public void inject(FullScreenVideoPlayerActivity fullScreenVideoPlayerActivity) {
            injectFullScreenVideoPlayerActivity(fullScreenVideoPlayerActivity);
        }

        @Override
        public void inject(NewPaymentMethodFragment newPaymentMethodFragment) {
            injectNewPaymentMethodFragment(newPaymentMethodFragment);
        }

        @Override
        public void inject(PreOrderDialogFragment preOrderDialogFragment) {
            injectPreOrderDialogFragment(preOrderDialogFragment);
        }

        @Override
        public void inject(XoStudioFragment xoStudioFragment) {
            injectXoStudioFragment(xoStudioFragment);
        }

        @Override
        public void inject(SkinAnalyserActivity skinAnalyserActivity) {
            injectSkinAnalyserActivity(skinAnalyserActivity);
        }

        @Override
        public void inject(PhotoslurpListFragment photoslurpListFragment) {
            injectPhotoslurpListFragment(photoslurpListFragment);
        }

        @Override
        public void inject(OrdersFragment ordersFragment) {
            injectOrdersFragment(ordersFragment);
        }

        @Override
        public void inject(ReferEarnUpdateFragment referEarnUpdateFragment) {
            injectReferEarnUpdateFragment(referEarnUpdateFragment);
        }

        @Override
        public void inject(ComboMiniPdpChildProductViewHolder comboMiniPdpChildProductViewHolder) {
            injectComboMiniPdpChildProductViewHolder(comboMiniPdpChildProductViewHolder);
        }

        /**
         * SessionManager is both a provider target and an injection target. Injecting into an
         * instance that the sessionManager provider returns repeats member assignment on that
         * shared object.
         */
        @Override
        public void inject(SessionManager sessionManagerProvider) {
            injectSessionManager(sessionManagerProvider);
        }

        @Override
        public void inject(FilterBrandsFragment filterBrandsFragment) {
            injectFilterBrandsFragment(filterBrandsFragment);
        }

        @Override
        public void inject(NewRewardPointsFragment newRewardPointsFragment) {
            injectNewRewardPointsFragment(newRewardPointsFragment);
        }

        @Override
        public void inject(SuperMariaFragment superMariaFragment) {
            injectSuperMariaFragment(superMariaFragment);
        }

        @Override
        public void inject(EditSavedCardBottomSheetFragment editSavedCardBottomSheetFragment) {
            injectEditSavedCardBottomSheetFragment(editSavedCardBottomSheetFragment);
        }

        @Override
        public void inject(ProductCategoryFragment productCategoryFragment) {
            injectProductCategoryFragment(productCategoryFragment);
        }

        /**
         * AppRemoteDataStore is injected separately from BaseDataStore. A subclass instance passed
         * as BaseDataStore goes to the BaseDataStore overload only.
         */
        @Override
        public void inject(AppRemoteDataStore appRemoteDataStoreProvider) {
            injectAppRemoteDataStore(appRemoteDataStoreProvider);
        }

        @Override
        public void inject(ComboMiniPdpMainProductViewHolder comboMiniPdpMainProductViewHolder) {
            injectComboMiniPdpMainProductViewHolder(comboMiniPdpMainProductViewHolder);
        }

        @Override
        public void inject(OffersFragment offersFragment) {
            injectOffersFragment(offersFragment);
        }

        @Override
        public void inject(ParentingLifestageFragment parentingLifestageFragment) {
            injectParentingLifestageFragment(parentingLifestageFragment);
        }

        @Override
        public void inject(FilterPriceFragment filterPriceFragment) {
            injectFilterPriceFragment(filterPriceFragment);
        }

        @Override
        public void inject(IxdaRoXoWallFragment ixdaRoXoWallFragment) {
            injectIxdaRoXoWallFragment(ixdaRoXoWallFragment);
        }

        @Override
        public void inject(ProductSearchFragment productSearchFragment) {
            injectProductSearchFragment(productSearchFragment);
        }

        @Override
        public void inject(EditShadesFragment editShadesFragment) {
            injectEditShadesFragment(editShadesFragment);
        }

        @Override
        public void inject(ProductVenueBottomFragment productVenueBottomFragment) {
            injectProductVenueBottomFragment(productVenueBottomFragment);
        }

        @Override
        public void inject(ShareToAppsBottomSheet shareToAppsBottomSheet) {
            injectShareToAppsBottomSheet(shareToAppsBottomSheet);
        }

        @Override
        public void inject(ImageCarouselActivity imageCarouselActivity) {
            injectImageCarouselActivity(imageCarouselActivity);
        }

        @Override
        public void inject(ChangeCountryFragment changeCountryFragment) {
            injectChangeCountryFragment(changeCountryFragment);
        }

        @Override
        public void inject(ProductDetailsActivity productDetailsActivity) {
            injectProductDetailsActivity(productDetailsActivity);
        }

        @Override
        public void inject(DownloadedImageFullScreenActivity downloadedImageFullScreenActivity) {
            injectDownloadedImageFullScreenActivity(downloadedImageFullScreenActivity);
        }

        @Override
        public void inject(ReviewImagesCollectionListViewModel reviewImagesCollectionListViewModel) {
            injectReviewImagesCollectionListViewModel(reviewImagesCollectionListViewModel);
        }

        @Override
        public void inject(WriteReviewViewModel writeReviewViewModelProvider) {
            injectWriteReviewViewModel(writeReviewViewModelProvider);
        }

        @Override
        public void inject(ReviewImageDetailsActivity reviewImageDetailsActivity) {
            injectReviewImageDetailsActivity(reviewImageDetailsActivity);
        }

        @Override
        public void inject(SuggestedPaymentSummaryBottomsheet suggestedPaymentSummaryBottomsheet) {
            injectSuggestedPaymentSummaryBottomsheet(suggestedPaymentSummaryBottomsheet);
        }

        @Override
        public void inject(BountyPlayFragment bountyPlayFragment) {
            injectBountyPlayFragment(bountyPlayFragment);
        }

        @Override
        public void inject(PhotoslurpDataSource photoslurpDataSource) {
            injectPhotoslurpDataSource(photoslurpDataSource);
        }

        @Override
        public void inject(ProductReviewsParentFragment productReviewsParentFragment) {
            injectProductReviewsParentFragment(productReviewsParentFragment);
        }

        /**
         * WishlistProductsRepository is injected here, while the wishlist listing view model has
         * its own Provider field above.
         */
        @Override
        public void inject(WishlistProductsRepository wishlistProductsRepository) {
            injectWishlistProductsRepository(wishlistProductsRepository);
        }

        @Override
        public void inject(FocusGroupFragment focusGroupFragment) {
            injectFocusGroupFragment(focusGroupFragment);
        }

        @Override
        public void inject(ChangeLanguageFragment changeLanguageFragment) {
            injectChangeLanguageFragment(changeLanguageFragment);
        }

        @Override
        public void inject(MultiWidgetSimilarProductBottomSheetFragment multiWidgetSimilarProductBottomSheetFragment) {
            injectMultiWidgetSimilarProductBottomSheetFragment(multiWidgetSimilarProductBottomSheetFragment);
        }

        @Override
        public void inject(LifestageParentFragment lifestageParentFragment) {
            injectLifestageParentFragment(lifestageParentFragment);
        }

        @Override
        public void inject(OrderConfirmationGameFragment orderConfirmationGameFragment) {
            injectOrderConfirmationGameFragment(orderConfirmationGameFragment);
        }

    private AllReviewsFragment injectAllReviewsFragment2(AllReviewsFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    private ComboProductShadeSelectionViewModel injectComboProductShadeSelectionViewModel(ComboProductShadeSelectionViewModel instance) {
      BaseViewModel_MembersInjector.injectGson(instance, (Gson) gsonProvider.get());
      return instance;
    }

    private MakeupCamActivity injectMakeupCamActivity(MakeupCamActivity instance) {
      BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      BaseActivityCustomer_MembersInjector.injectRxBus(instance, rxBusProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebase(instance, firebaseProvider.get());
      BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
      BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
      BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
      BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.injectGson(instance, gsonProvider.get());
      MakeupCamActivity_MembersInjector.injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
      return instance;
    }

    private ProductDetailsParentFragment injectProductDetailsParentFragment(ProductDetailsParentFragment instance) {
      BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
      BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus) rxBusProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase) firebaseProvider.get());
      BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
      BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints) creditGlammPointsProvider.get());
      return instance;
    }

    private AppComponentImpl(AppModule appModuleParam, DataModule dataModuleParam,
        DatabaseModule databaseModuleParam, DispatcherModule dispatcherModuleParam) {
      // Assigned before the init passes so that anything they create can already read this field.
      this.dataModule = dataModuleParam;
      // Two init passes run in this order; providers set up in the second may depend on ones
      // created in the first, so swapping them could leave a dependency unset.
      initProviders(appModuleParam, dataModuleParam, databaseModuleParam, dispatcherModuleParam);
      initializeProviders(appModuleParam, dataModuleParam, databaseModuleParam, dispatcherModuleParam);
    }

    @Override
    public void injectSplashActivity(SplashActivity applicationProvider) {
      // Each public inject method only forwards to a private numbered counterpart that performs
      // the member injection; new targets follow the same pair pattern.
      injectSplashActivity2(applicationProvider);
    }

    @Override
    public void injectLookBookDetailsActivity(LookBookDetailsActivity lookBookDetailsActivity) {
      injectLookBookDetailsActivity2(lookBookDetailsActivity);
    }

    @Override
    public void injectBiteSizedContentDescriptionFragment(
        BiteSizedContentDescriptionFragment fragment) {
      injectBiteSizedContentDescriptionFragment2(fragment);
    }

    @Override
    public void injectWriteReviewBottomSheet(WriteReviewBottomSheet fragment) {
      injectWriteReviewBottomSheet2(fragment);
    }

    @Override
    public void injectShareShareFragment(ShareShareFragment fragment) {
      injectShareShareFragment2(fragment);
    }

    @Override
    public void injectShareTrendingFragment(ShareTrendingFragment fragment) {
      injectShareTrendingFragment2(fragment);
    }

    @Override
    public void injectPTHistoryFragment(PTHistoryFragment fragment) {
      injectPTHistoryFragment2(fragment);
    }

    @Override
    public void injectPhotoSlurpParentFragment(PhotoSlurpParentFragment fragment) {
      injectPhotoSlurpParentFragment2(fragment);
    }

    @Override
    public void injectSkinPreferenceFragment(SkinPreferenceFragment fragment) {
      injectSkinPreferenceFragment2(fragment);
    }

    @Override
    public void injectPromoCodeFragment(PromoCodeFragment fragment) {
      injectPromoCodeFragment2(fragment);
    }

    @Override
    public void injectPhotoslurpViewmodel(PhotoslurpViewmodel viewModel) {
      injectPhotoslurpViewmodel2(viewModel);
    }

    @Override
    public void injectBaseViewModel(BaseViewModel viewModel) {
      // Member injection of a view model instance, so the same component serves ViewModels as well
      // as activities and fragments.
      injectBaseViewModel2(viewModel);
    }
  }
}
