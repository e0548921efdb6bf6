package com.ixdaro.ecommerce.common.dagger.component;

import android.app.Application;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.AddressListPresenter;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet;
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetPresenter;
import com.ixdaro.ecommerce.common.bounty.BountyActivity;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment;
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment_MembersInjector;
import com.ixdaro.ecommerce.common.bounty.BountyContactSyncFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGPFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment;
import com.ixdaro.ecommerce.common.bounty.BountyGiftFragment_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SessionManager_MembersInjector;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment;
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.brands.FilterBrandsFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment;
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment_MembersInjector;
import com.ixdaro.ecommerce.product.orders.OrdersFragment;
import com.ixdaro.ecommerce.product.orders.OrdersFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment;
import com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment;
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.history.PTHistoryFragment_MembersInjector;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment;
import com.ixdaro.ecommerce.ptscreens.questionnaire.imageselector.PTImageSelectorFragment_MembersInjector;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment;
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment_MembersInjector;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment;
import com.ixdaro.ecommerce.skinanalyser.ShadeFinderInstructionsFragment_MembersInjector;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.BestMatchFilterProductAdapter;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

// Injection helpers and factories for fragments, activities and presenters.
// createProductDetailsPresenter(), provideFacebookAnalytics() and createGetCartUseCase()
// are declared elsewhere in this class.
@DaggerGenerated
public final class DaggerAppComponent {
  private static final class AppComponentImpl implements AppComponent {
    private Provider<Gson> gson;

    private Provider<Application> application;

    private Provider<AppLocalDataStore> appLocalDataStore;

    private Provider<AppRemoteDataStore> appRemoteDataStore;

    private Provider<SessionManager> sessionManager;

    private Provider<SharedPreferencesManager> sharedPreferencesManager;

    private Provider<V2RemoteDataStore> v2RemoteDataStore;

    private Provider<FirebaseRemoteConfig> firebaseRemoteConfig;

    private Provider<Firebase> firebase;

    private Provider<ViewModelFactory> viewModelFactory;

    private Provider<HttpLoggingInterceptor> loggingInterceptor;

    private Provider<ImageLoaderGlide> imageLoaderGlide;

    private Provider<CreditGlammPoints> creditGlammPoints;

    private Provider<RxBus> rxBus;

    /**
     * Every provider field used here must be assigned before any inject method runs, since each
     * get() is called at injection time and a null field would throw here rather than when the
     * component is built.
     */
    private BountyActivity injectBountyActivity(BountyActivity instance) {
      BaseActivityCustomer_MembersInjector.g(instance, sharedPreferencesManager.get());
      BaseActivityCustomer_MembersInjector.h(instance, sessionManager.get());
      BaseActivityCustomer_MembersInjector.i(instance, rxBus.get());
      BaseActivityCustomer_MembersInjector.b(instance, firebase.get());
      BaseActivityCustomer_MembersInjector.k(instance, viewModelFactory.get());
      BaseActivityCustomer_MembersInjector.f(instance, imageLoaderGlide.get());
      BaseActivityCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      // Unlike the provider fields, this value and the analytics value below are built by calls to
      // factory methods of this class, once per injection.
      BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
      BaseActivityCustomer_MembersInjector.j(instance, v2RemoteDataStore.get());
      BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseActivityCustomer_MembersInjector.e(instance, gson.get());
      return instance;
    }

    /**
     * This gets only the shared preferences value. The sessionManager provider the other inject
     * methods read from is a separate field, and this method does not touch it.
     */
    private SessionManager injectSessionManager(SessionManager instance) {
      SessionManager_MembersInjector.a(instance, sharedPreferencesManager.get());
      return instance;
    }

    /**
     * The base fragment injectors come first, then the customer layer, then the subclass's own
     * member. This follows the class hierarchy from base to subclass. Keep new members in the same
     * layered place so the methods stay comparable.
     */
    private BountyBuzzStateFragment injectBountyBuzzStateFragment2(BountyBuzzStateFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      BountyBuzzStateFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    private BountyGiftFragment injectBountyGiftFragment2(BountyGiftFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      BountyGiftFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * This fragment gets only the base and customer members. A member added to its own injector
     * must be set here as well, or it stays unset after injection.
     */
    private BountyContactSyncFragment injectBountyContactSyncFragment2(
        BountyContactSyncFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * This has the same base and customer members as the contact sync fragment, with no subclass
     * member.
     */
    private BountyGPFragment injectBountyGPFragment2(BountyGPFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * Bottom sheets use their own base injector rather than the fragment ones. They get no rxBus
     * or creditGlammPoints value. The analytics value comes from a fresh factory call, not a
     * provider field.
     */
    private FilterBottomSheetFragment injectFilterBottomSheetFragment2(
        FilterBottomSheetFragment instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      // The remote config value is the only member specific to this bottom sheet.
      FilterBottomSheetFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      return instance;
    }

    /**
     * A new AppRepository is built on every call. No instance is cached in this class, so two
     * callers get two repositories, each holding whatever the two data store providers return.
     */
    private AppRepository createAppRepository() {
      return new AppRepository(appLocalDataStore.get(), appRemoteDataStore.get());
    }

    /**
     * Dialog fragments use their own base injector, which gets four values and no rxBus, remote
     * config or creditGlammPoints.
     */
    private OutOfStockFragment injectOutOfStockFragment2(OutOfStockFragment instance) {
      BaseDialogFragment_MembersInjector.b(instance, sharedPreferencesManager.get());
      BaseDialogFragment_MembersInjector.a(instance, firebase.get());
      BaseDialogFragment_MembersInjector.d(instance, viewModelFactory.get());
      BaseDialogFragment_MembersInjector.c(instance, sessionManager.get());
      OutOfStockFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      // The fragment gets a repository built just for this injection through
      // createAppRepository().
      OutOfStockFragment_MembersInjector.b(instance, createAppRepository());
      return instance;
    }

    private FilterPriceFragment injectFilterPriceFragment(FilterPriceFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      // The Gson value is read from the same provider the base layers use. Whether it is the same
      // object as elsewhere depends on how that provider is scoped.
      FilterPriceFragment_MembersInjector.a(instance, gson.get());
      return instance;
    }

    private ShadeFamilyFragment injectShadeFamilyFragment(ShadeFamilyFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ShadeFamilyFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * The presenter passed in is built anew for each injected bottom sheet, with its own cart use
     * case from createGetCartUseCase().
     */
    private SelectAddressBottomsheet injectSelectAddressBottomsheet2(
        SelectAddressBottomsheet instance) {
      BaseBottomSheetDialogFragment_MembersInjector.c(instance, sharedPreferencesManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.d(instance, sessionManager.get());
      BaseBottomSheetDialogFragment_MembersInjector.b(instance, firebase.get());
      BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseBottomSheetDialogFragment_MembersInjector.e(instance, viewModelFactory.get());
      SelectAddressBottomsheet_MembersInjector.a(instance, createAddressListPresenter());
      return instance;
    }

    /**
     * The eight constructor arguments are passed by position, so a change to the order of the
     * AuthenticationBottomsheetPresenter constructor parameters must be matched here. Gson and the
     * logging interceptor are easy to swap unnoticed only if their types match, and here they do
     * not, so the compiler catches mismatches of type but not of meaning.
     */
    private AuthenticationBottomsheetPresenter createAuthenticationBottomsheetPresenter() {
      return new AuthenticationBottomsheetPresenter(v2RemoteDataStore.get(), sharedPreferencesManager.get(), firebase.get(), application.get(), gson.get(), loggingInterceptor.get(), provideFacebookAnalytics(), firebaseRemoteConfig.get());
    }

    private PTImageSelectorFragment injectPTImageSelectorFragment(PTImageSelectorFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      PTImageSelectorFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * Interactor fragments get three more members after the customer layer: analytics, Gson and
     * the image loader. A product details presenter is built fresh for each injection.
     */
    private PDPViewPagerFragment injectPDPViewPagerFragment(PDPViewPagerFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      BaseInteractorFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.b(instance, gson.get());
      BaseInteractorFragment_MembersInjector.c(instance, imageLoaderGlide.get());
      // createProductDetailsPresenter() is called once per injected fragment, so fragments never
      // share a presenter through this method.
      PDPViewPagerFragment_MembersInjector.a(instance, createProductDetailsPresenter());
      return instance;
    }

    private ShadeFinderInstructionsFragment injectShadeFinderInstructionsFragment2(
        ShadeFinderInstructionsFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      ShadeFinderInstructionsFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * Each call builds a new presenter and a new cart use case. Nothing is shared between two
     * address sheets through this method.
     */
    private AddressListPresenter createAddressListPresenter() {
      return new AddressListPresenter(v2RemoteDataStore.get(), createGetCartUseCase(), sharedPreferencesManager.get());
    }

    /**
     * This uses the same two data sources as the address presenter but no cart use case. A new
     * instance is built per call.
     */
    private AddV2ProductToCartUsecase createAddV2ProductToCartUsecase() {
      return new AddV2ProductToCartUsecase(v2RemoteDataStore.get(), sharedPreferencesManager.get());
    }

    private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      BaseInteractorFragment_MembersInjector.a(instance, provideFacebookAnalytics());
      BaseInteractorFragment_MembersInjector.b(instance, gson.get());
      BaseInteractorFragment_MembersInjector.c(instance, imageLoaderGlide.get());
      // Each orders fragment gets its own add-to-cart use case from the factory above.
      OrdersFragment_MembersInjector.a(instance, createAddV2ProductToCartUsecase());
      return instance;
    }

    private ScratchCardListingFragment injectScratchCardListingFragment2(
        ScratchCardListingFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      // The subclass injector gets the image loader and Gson through two separate provider reads
      // after the shared members.
      ScratchCardListingFragment_MembersInjector.b(instance, imageLoaderGlide.get());
      ScratchCardListingFragment_MembersInjector.a(instance, gson.get());
      return instance;
    }

    /**
     * The remote config provider is read twice, once by the customer layer and once by the history
     * fragment's own injector. Both values come from the same provider field.
     */
    private PTHistoryFragment injectPTHistoryFragment(PTHistoryFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      PTHistoryFragment_MembersInjector.a(instance, firebaseRemoteConfig.get());
      return instance;
    }

    private FilterPageFragment injectFilterPageFragment2(FilterPageFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      FilterPageFragment_MembersInjector.a(instance, imageLoaderGlide.get());
      return instance;
    }

    /**
     * The brands filter gets only the shared base and customer members, unlike the price filter,
     * which also gets Gson.
     */
    private FilterBrandsFragment injectFilterBrandsFragment(FilterBrandsFragment instance) {
      BaseFragment_MembersInjector.a(instance, sharedPreferencesManager.get());
      BaseFragment_MembersInjector.b(instance, sessionManager.get());
      BaseFragmentCustomer_MembersInjector.d(instance, rxBus.get());
      BaseFragmentCustomer_MembersInjector.b(instance, firebase.get());
      BaseFragmentCustomer_MembersInjector.e(instance, viewModelFactory.get());
      BaseFragmentCustomer_MembersInjector.c(instance, firebaseRemoteConfig.get());
      BaseFragmentCustomer_MembersInjector.a(instance, creditGlammPoints.get());
      return instance;
    }

    /**
     * The adapter is built per call from three provider values and is not cached here, so each
     * caller owns its own adapter.
     */
    private BestMatchFilterProductAdapter createBestMatchFilterProductAdapter() {
      return new BestMatchFilterProductAdapter(sharedPreferencesManager.get(), gson.get(), imageLoaderGlide.get());
    }
  }
}
