package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment;
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment_MembersInjector;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment;
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment;
import com.ixdaro.ecommerce.common.address.MiddleEastSaveAddressFragment_MembersInjector;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment;
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment_MembersInjector;
import com.ixdaro.ecommerce.common.app.App;
import com.ixdaro.ecommerce.common.app.App_MembersInjector;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment;
import com.ixdaro.ecommerce.common.contacts.ContactsFragment_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment;
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet;
import com.ixdaro.ecommerce.product.productdetails.reviews.WriteReviewBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.WriteReviewViewModel_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider_MembersInjector;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment;
import com.ixdaro.ecommerce.product.search.ProductSearchFragment_MembersInjector;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment;
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment_MembersInjector;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment_MembersInjector;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository;
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository_MembersInjector;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment;
import com.ixdaro.ecommerce.xostudio.XoStudioFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Dagger entry point for the application graph. Callers reach it only through the AppComponent
 * interface that AppComponentImpl implements; the nested class itself is private.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  /**
   * Holds one Provider per shared binding and wires them into each target through its
   * MembersInjector helpers. Every inject method fills fields on an object that already exists,
   * and never constructs that object itself.
   */
  private static final class AppComponentImpl implements AppComponent {

    /**
     * The Provider fields are raw types, so every get() result below needs a cast to the field
     * type. A binding of the wrong type fails with ClassCastException at injection time, not at
     * build time.
     */
    private Provider v2RemoteDataStoreProvider;

    private Provider viewModelFactoryProvider;

    private Provider imageLoaderGlideProvider;

    private Provider creditGlammPointsProvider;

    private Provider firebaseRemoteConfigProvider;

    private Provider appLocalDataStoreProvider;

    private Provider userDatabaseProvider;

    private Provider retrofitProvider;

    /**
     * The Retrofit providers are told apart only by field name. Swapping two of them in
     * injectAppRemoteDataStore still compiles but points a store field at the wrong client.
     */
    private Provider secondRetrofitProvider;

    private Provider thirdRetrofitProvider;

    private Provider fifthRetrofitProvider;

    private Provider gsonProvider;

    private Provider sharedPreferencesManagerProvider;

    private Provider sessionManagerProvider;

    private Provider rxBusProvider;

    private Provider firebaseProvider;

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
      ProductReviewsParentFragment_MembersInjector.injectProductReviewsParentViewModel(fragment, getProductReviewsParentViewModel());
      ProductReviewsParentFragment_MembersInjector.injectProductReviewsAdapter(fragment, getProductReviewsAdapter());
      ProductReviewsParentFragment_MembersInjector.injectImageLoader(fragment, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      return fragment;
    }

    /**
     * The repository is not a fragment, so none of the base-class fields are set here; only its
     * own three fields are.
     */
    private WishlistProductsRepository injectWishlistProductsRepository(WishlistProductsRepository repository) {
      WishlistProductsRepository_MembersInjector.injectV2RemoteDataStore(repository, (V2RemoteDataStore) v2RemoteDataStoreProvider.get());
      WishlistProductsRepository_MembersInjector.injectSharedPreferencesManager(repository, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      // The use case comes from a getter, not a stored provider, so each repository injection
      // calls that getter again.
      WishlistProductsRepository_MembersInjector.injectAddV2ProductToCartUsecase(repository, getAddV2ProductToCartUsecase());
      return repository;
    }

    /**
     * Fields on App are set from the same providers the fragments use. Any binding App reads
     * during its own startup must be resolvable before the first fragment is injected.
     */
    private App injectApp(App app) {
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
      ComboProductSlider_MembersInjector.injectAppRepository(slider, getAppRepository());
      ComboProductSlider_MembersInjector.injectComboProductPresenter(slider, getComboProductPresenter());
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
    private WriteReviewBottomSheet injectWriteReviewBottomSheet(WriteReviewBottomSheet sheet) {
      BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(sheet, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(sheet, (SessionManager) sessionManagerProvider.get());
      BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(sheet, (Firebase) firebaseProvider.get());
      // Facebook analytics comes from a getter on each injection, not from a stored provider.
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(sheet, getFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(sheet, (ViewModelFactory) viewModelFactoryProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectImageLoader(sheet, (ImageLoaderGlide) imageLoaderGlideProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectFirebaseRemoteConfig(sheet, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      WriteReviewBottomSheet_MembersInjector.injectPostSelectedImagesAdapter(sheet, getPostSelectedImagesAdapter());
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
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, getFacebookAnalytics());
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
      ProductSearchFragment_MembersInjector.injectFacebookAnalytics(fragment, getFacebookAnalytics());
      // The user database provider is used only by this fragment among those shown.
      ProductSearchFragment_MembersInjector.injectUserDatabase(fragment, (UserDatabase) userDatabaseProvider.get());
      return fragment;
    }

    /**
     * Gson goes into the base first, then the remote data store into the subclass field.
     */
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
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, getFacebookAnalytics());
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
      ProductVenueBottomFragment_MembersInjector.injectAddressListPresenter(fragment, getAddressListPresenter());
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
      ContactsFragment_MembersInjector.injectContactsPresenter(fragment, getContactsPresenter());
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
      BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(fragment, getFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelFactory) viewModelFactoryProvider.get());
      MultiWidgetSimilarProductBottomSheetFragment_MembersInjector.injectFirebaseRemoteConfig(fragment, (FirebaseRemoteConfig) firebaseRemoteConfigProvider.get());
      return fragment;
    }
  }
}
