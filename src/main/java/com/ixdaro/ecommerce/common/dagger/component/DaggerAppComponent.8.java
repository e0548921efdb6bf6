package com.ixdaro.ecommerce.common.dagger.component;

import android.app.Application;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.authentication.CreateProfilePresenter;
import com.ixdaro.ecommerce.common.contacts.ContactsPresenter;
import com.ixdaro.ecommerce.common.dagger.module.DataModule;
import com.ixdaro.ecommerce.common.dagger.module.DataModule_ProvideFacebookAnalyticsFactory;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.drawer.DrawerScreenPresenter;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment;
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment_MembersInjector;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.CelebrityFragment;
import com.ixdaro.ecommerce.common.home.CelebrityFragment_MembersInjector;
import com.ixdaro.ecommerce.common.home.HomeFragment;
import com.ixdaro.ecommerce.common.home.HomeFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.country.ChangeCountryFragment;
import com.ixdaro.ecommerce.country.ChangeCountryFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoSlurpParentFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment_MembersInjector;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment;
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartFragment;
import com.ixdaro.ecommerce.product.cart2.CartFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment;
import com.ixdaro.ecommerce.product.cart2.CartUpsellBottomFragment_MembersInjector;
import com.ixdaro.ecommerce.product.cart2.CartViewModel;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.GlammSingleCategoryViewModel;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioWebViewActivity;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment_MembersInjector;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity;
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductPresenter;
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Dagger component implementation. Every dependency is pulled through a Provider at injection
 * time, so each inject method sees whatever scoping the Provider applies; this file alone does not
 * show whether a given Provider returns a shared or a fresh instance.
 */
@DaggerGenerated
public final class DaggerAppComponent {

  /**
   * Holds one Provider per bound dependency plus the DataModule. The inject methods below read
   * these fields, so every field must be assigned before any inject or create method runs, or the
   * first get() call throws a NullPointerException.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider v2RemoteDataStore;
    private Provider viewModelFactory;
    private Provider imageLoaderGlide;
    private Provider creditGlammPoints;
    private Provider firebaseRemoteConfig;
    private Provider userDatabase;
    private Provider application;
    private Provider gson;
    private Provider sharedPreferencesManager;
    private Provider sessionManager;
    private Provider rxBus;
    private Provider firebase;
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
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      // The menu adapter comes from a factory method rather than a Provider, so each injection
      // gets the result of a new newHamburgerMenuAdapter() call.
      HamburgerMenuFragment_MembersInjector.a(instance, newHamburgerMenuAdapter());
      return instance;
    }

    /**
     * No cached field backs this. Each call goes through the module factory with the current
     * Application from its Provider, so whether callers share one FacebookAnalytics depends on
     * that factory.
     */
    private FacebookAnalytics provideFacebookAnalytics() {
      return DataModule_ProvideFacebookAnalyticsFactory.c(dataModule, (Application) application.get());
    }

    /**
     * HomeFragment gets FirebaseRemoteConfig twice: once through the base-class setter c and again
     * through its own setter a. Both values come from the same Provider, so any change to that
     * binding reaches both fields.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      HomeFragment_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      HomeFragment_MembersInjector.b(instance, (Gson) gson.get());
      HomeFragment_MembersInjector.d(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      // This second remote-config assignment runs after the base-class one. If the Provider is
      // unscoped, the two fields can hold different objects.
      HomeFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * Same injection shape as HomeFragment. Adding a field to one usually needs the matching
     * change here too.
     */
    private CelebrityFragment injectCelebrityFragment2(CelebrityFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      CelebrityFragment_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      CelebrityFragment_MembersInjector.b(instance, (Gson) gson.get());
      CelebrityFragment_MembersInjector.d(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      CelebrityFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * The adapter and view model are built per injection and are not drawn from the shared
     * ViewModelFactory Provider.
     */
    private GlammCategoryFragment injectGlammCategoryFragment(GlammCategoryFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      GlammCategoryFragment_MembersInjector.b(instance, newGlammStudioAdapter());
      // createGlammSingleCategoryViewModel builds the view model directly. It is a separate object
      // from anything the injected ViewModelFactory would later produce for this fragment.
      GlammCategoryFragment_MembersInjector.a(instance, createGlammSingleCategoryViewModel());
      return instance;
    }

    /**
     * View models built by hand are not handled by the fragment injectors. Gson has to be set here
     * so BaseViewModel's field is populated.
     */
    private GlammSingleCategoryViewModel injectGlammSingleCategoryViewModel(
        GlammSingleCategoryViewModel instance) {
      BaseViewModel_MembersInjector.a(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * The base-class setter c and this fragment's own setter a both receive the remote config.
     */
    private ChangeCountryFragment injectChangeCountryFragment(ChangeCountryFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      ChangeCountryFragment_MembersInjector.b(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      ChangeCountryFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * Only the base-class dependencies are set, because this fragment adds no injected fields of
     * its own.
     */
    private SkinPreferencesParentFragment injectSkinPreferencesParentFragment2(
        SkinPreferencesParentFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      return instance;
    }

    /**
     * Only the subclass field is set here. The base-class fields are not, so code in
     * SkinPreferenceFragment that relies on base members will not get them from this method.
     */
    private SkinPreferenceFragment injectSkinPreferenceFragment(SkinPreferenceFragment instance) {
      SkinPreferenceFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      return instance;
    }

    /**
     * Base activity injection, the same sequence used for every activity below. Keep the setter
     * letter and dependency type pairs in sync across all four activity methods.
     */
    private SkinPreferencesActivity injectSkinPreferencesActivity2(SkinPreferencesActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      // getCartUseCase and provideFacebookAnalytics are called once per injection rather than read
      // from a Provider field.
      BaseActivityCustomer_MembersInjector.d(instance, getCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * Identical to the other activity injectors. It differs only in the instance type.
     */
    private GlammStudioWebViewActivity injectGlammStudioWebViewActivity2(
        GlammStudioWebViewActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, getCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * The Gson instance goes to the fragment's own field, on top of the base-class fields.
     */
    private PhotoSlurpParentFragment injectPhotoSlurpParentFragment(
        PhotoSlurpParentFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      PhotoSlurpParentFragment_MembersInjector.a(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * List and detail fragments each get the shared image loader after the base fields.
     */
    private PhotoslurpListFragment injectPhotoslurpListFragment2(PhotoslurpListFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      PhotoslurpListFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      return instance;
    }

    private PhotoslurpDetailFragment injectPhotoslurpDetailFragment2(
        PhotoslurpDetailFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      PhotoslurpDetailFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      return instance;
    }

    /**
     * Activity base injection again. Every base-class setter from g through e has to be called, or
     * the matching field in BaseActivityCustomer stays unset.
     */
    private PhotoslurpActivity injectPhotoslurpActivity2(PhotoslurpActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, getCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * The data source is not a fragment, so it only needs the remote store for loading.
     */
    private PhotoslurpDataSource injectPhotoslurpDataSource(PhotoslurpDataSource instance) {
      PhotoslurpDataSource_MembersInjector.a(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      return instance;
    }

    /**
     * The argument order must match the ComboProductPresenter constructor exactly: repository,
     * legacy add-to-cart use case, preferences, remote store, then the V2 add-to-cart use case.
     * Two use-case types sit in this list, so swapping them would only compile if they share a
     * type.
     */
    private ComboProductPresenter createComboProductPresenter() {
      return new ComboProductPresenter(createAppRepository(), createAddProductToCartUseCase(), (SharedPreferencesManager) sharedPreferencesManager.get(), (V2RemoteDataStore) v2RemoteDataStore.get(), createAddV2ProductToCartUsecase());
    }

    /**
     * Each call builds a new presenter with a new analytics object from the module factory.
     */
    private CreateProfilePresenter createCreateProfilePresenter() {
      return new CreateProfilePresenter((SharedPreferencesManager) sharedPreferencesManager.get(), provideFacebookAnalytics(), (V2RemoteDataStore) v2RemoteDataStore.get());
    }

    /**
     * This is the only place here that reads userDatabase, so the drawer presenter is the only
     * consumer of that Provider in this file.
     */
    private DrawerScreenPresenter createDrawerScreenPresenter() {
      return new DrawerScreenPresenter((SharedPreferencesManager) sharedPreferencesManager.get(), (V2RemoteDataStore) v2RemoteDataStore.get(), (FirebaseRemoteConfig) firebaseRemoteConfig.get(), (UserDatabase) userDatabase.get());
    }

    private ContactsPresenter createContactsPresenter() {
      return new ContactsPresenter((SharedPreferencesManager) sharedPreferencesManager.get(), (V2RemoteDataStore) v2RemoteDataStore.get());
    }

    /**
     * Same reason as the Glamm view model: Gson is set on the base view model because the instance
     * is created outside the factory.
     */
    private CartViewModel injectCartViewModel(CartViewModel instance) {
      BaseViewModel_MembersInjector.a(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * Adds a third layer of setters after the two base-fragment layers, from
     * BaseInteractorFragment. The order runs base, customer, interactor, then cart.
     */
    private CartFragment injectCartFragment2(CartFragment instance) {
      BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
      BaseInteractorFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.b(instance, (Gson) gson.get());
      BaseInteractorFragment_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      // The cart view model comes from newCartViewModel, not from the ViewModelFactory also
      // injected above. The fragment therefore holds a view model that is separate from any the
      // factory would supply.
      CartFragment_MembersInjector.a(instance, newCartViewModel());
      CartFragment_MembersInjector.b(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * A bottom-sheet fragment with no base-class setters. Every dependency it uses must be listed
     * here explicitly.
     */
    private CartUpsellBottomFragment injectCartUpsellBottomFragment2(
        CartUpsellBottomFragment instance) {
      CartUpsellBottomFragment_MembersInjector.b(instance, newCartUpsellAdapter());
      CartUpsellBottomFragment_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      // Only the V2 add-to-cart use case is passed. The legacy use case used by
      // ComboProductPresenter is not.
      CartUpsellBottomFragment_MembersInjector.a(instance, createAddV2ProductToCartUsecase());
      CartUpsellBottomFragment_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      CartUpsellBottomFragment_MembersInjector.d(instance, (Firebase) firebase.get());
      CartUpsellBottomFragment_MembersInjector.c(instance, provideFacebookAnalytics());
      CartUpsellBottomFragment_MembersInjector.e(instance, (Gson) gson.get());
      return instance;
    }

    private SkinAnalyserActivity injectSkinAnalyserActivity(SkinAnalyserActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      BaseActivityCustomer_MembersInjector.d(instance, getCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
      return instance;
    }

    /**
     * This uses the bottom-sheet base injector, whose setter letters map to types differently from
     * the fragment injector. For example, c is preferences here but RxBus-free remote config in
     * BaseFragmentCustomer, so do not copy setter letters between the two.
     */
    private SimilarProductsBottomSheetFragment injectSimilarProductsBottomSheetFragment2(
        SimilarProductsBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
      SimilarProductsBottomSheetFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
      return instance;
    }
  }
}
