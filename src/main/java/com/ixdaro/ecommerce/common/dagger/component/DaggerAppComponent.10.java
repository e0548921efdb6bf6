package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet;
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet_MembersInjector;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld;
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld_MembersInjector;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.drawer.adapters.HamburgerMenuAdapter;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.home.LitFragment;
import com.ixdaro.ecommerce.common.home.LitFragment_MembersInjector;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment;
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment;
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment;
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment;
import com.ixdaro.ecommerce.product.gamification.ClaimConfirmationBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.GlammSingleCategoryViewModel;
import com.ixdaro.ecommerce.product.glammstudio.GlammSingleCategoryViewModel_Factory;
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioAdapter;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment_MembersInjector;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity;
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsFragment_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsParentFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.support.SupportFragment;
import com.ixdaro.ecommerce.support.SupportFragment_MembersInjector;
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger-generated component holder; the whole graph of app-wide providers is built in the nested
 * implementation, so edits here are lost on the next annotation-processing run and changes belong
 * in the modules or injection targets.
 */
@DaggerGenerated
public final class DaggerAppComponent {

    /**
     * Implements AppComponent by wiring each screen's fields from the shared Provider fields
     * below; every inject method returns the same instance it was given so callers can chain or
     * assign the result.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Each Provider field is resolved with get() at injection time, so a screen receives
         * whatever that provider yields at the moment its inject method runs, not at component
         * creation.
         */
        private Provider v2RemoteDataStore;

        private Provider viewModelFactory;

        private Provider imageLoaderGlide;

        private Provider creditGlammPoints;

        private Provider firebaseRemoteConfig;

        private Provider appRemoteDataStore;

        private Provider gson;

        private Provider sharedPreferencesManager;

        private Provider sessionManager;

        private Provider rxBus;

        private Provider firebase;

        private Provider loggingInterceptor;

        /**
         * Builds a new GiftCardRepository on every call; unlike the Provider-backed fields,
         * nothing here caches it, so two callers get two repositories sharing the same data store
         * and preferences.
         */
        private GiftCardRepository newGiftCardRepository() {
            return new GiftCardRepository((V2RemoteDataStore) v2RemoteDataStore.get(),
                    (SharedPreferencesManager) sharedPreferencesManager.get());
        }

        /**
         * Base-class fields are set first (BaseFragment, then BaseFragmentCustomer), then the
         * subclass's own fields, matching the class hierarchy; a subclass setter that reads a base
         * field may rely on that order.
         */
        private ChooseLoginMethodFragmentOld injectChooseLoginMethodFragmentOld2(
                ChooseLoginMethodFragmentOld instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            // FirebaseRemoteConfig is handed to this fragment twice, once through the base
            // injector and again through its own, and both come from the same provider call
            // pattern, so the two fields hold whatever that provider returns on each get().
            ChooseLoginMethodFragmentOld_MembersInjector.e(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            ChooseLoginMethodFragmentOld_MembersInjector.b(instance, (Gson) gson.get());
            ChooseLoginMethodFragmentOld_MembersInjector.d(instance, (HttpLoggingInterceptor) loggingInterceptor.get());
            ChooseLoginMethodFragmentOld_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            ChooseLoginMethodFragmentOld_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            return instance;
        }

        /**
         * Same base wiring as the other customer fragments; only the last three lines differ,
         * supplying the image loader, Gson and the v2 remote data store this screen uses directly.
         */
        private LitFragment injectLitFragment2(LitFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            LitFragment_MembersInjector.b(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            LitFragment_MembersInjector.a(instance, (Gson) gson.get());
            LitFragment_MembersInjector.c(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            return instance;
        }

        /**
         * Interactor-based fragment: after the customer base fields it also gets the
         * BaseInteractorFragment fields, then its own, so it carries the image loader in two
         * separate fields.
         */
        private ProductCategoryFragment injectProductCategoryFragment2(ProductCategoryFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            // provideFacebookAnalytics() is a plain method call, not a Provider, so each injection
            // evaluates it afresh.
            BaseInteractorFragment_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseInteractorFragment_MembersInjector.b(instance, (Gson) gson.get());
            BaseInteractorFragment_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            ProductCategoryFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            // The child presenter comes from a create method, so each injected fragment gets its
            // own presenter rather than one shared across instances.
            ProductCategoryFragment_MembersInjector.b(instance, createProductCategoryChildPresenter());
            return instance;
        }

        /**
         * Only the image loader and remote config are added on top of the shared customer-fragment
         * fields.
         */
        private SupportFragment injectSupportFragment2(SupportFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            SupportFragment_MembersInjector.b(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            SupportFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            return instance;
        }

        /**
         * The view model is built by its generated factory from the app remote data store and then
         * passed through its own member injection before being returned; skipping that second step
         * would leave its injected fields unset.
         */
        private GlammSingleCategoryViewModel createGlammSingleCategoryViewModel() {
            return injectGlammSingleCategoryViewModel(
                    GlammSingleCategoryViewModel_Factory.b((AppRemoteDataStore) appRemoteDataStore.get()));
        }

        /**
         * Bottom sheets extend a different base, so they receive the BaseBottomSheetDialogFragment
         * set (preferences, session, Firebase, Facebook analytics, view model factory) instead of
         * the customer fragment set, and get no RxBus or CreditGlammPoints.
         */
        private ClaimConfirmationBottomSheetFragment injectClaimConfirmationBottomSheetFragment2(
                ClaimConfirmationBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            ClaimConfirmationBottomSheetFragment_MembersInjector.b(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            ClaimConfirmationBottomSheetFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            return instance;
        }

        /**
         * Activities take the BaseActivityCustomer set, which adds a fresh GetCart use case, the
         * v2 remote data store, Facebook analytics and Gson on top of the common services; this
         * activity adds nothing of its own.
         */
        private LookBookDetailsActivity injectLookBookDetailsActivity(LookBookDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
            BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
            BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
            BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            // createGetCartUseCase() runs per injection, so each activity holds its own cart use
            // case.
            BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
            return instance;
        }

        /**
         * Besides the shared customer fields, this fragment takes the v2 remote data store, remote
         * config and image loader directly.
         */
        private ProductCategoryTabsFragment injectProductCategoryTabsFragment2(
                ProductCategoryTabsFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            ProductCategoryTabsFragment_MembersInjector.c(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            ProductCategoryTabsFragment_MembersInjector.b(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            ProductCategoryTabsFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            return instance;
        }

        /**
         * The address list presenter is created fresh for each bottom sheet; its only extra field
         * beyond the bottom-sheet base set.
         */
        private UserAddressesBottomSheet injectUserAddressesBottomSheet2(UserAddressesBottomSheet instance) {
            BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            UserAddressesBottomSheet_MembersInjector.a(instance, createAddressListPresenter());
            return instance;
        }

        /**
         * A new adapter is returned on each call; it shares the image loader and RxBus obtained
         * from the providers at that moment.
         */
        private GlammStudioAdapter newGlammStudioAdapter() {
            return new GlammStudioAdapter((ImageLoaderGlide) imageLoaderGlide.get(), (RxBus) rxBus.get());
        }

        /**
         * Identical base wiring to the other customer activities; kept in the same order so base
         * setters run before any subclass injection.
         */
        private CollectionDetailsActivity injectCollectionDetailsActivity2(CollectionDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
            BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
            BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
            BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
            return instance;
        }

        /**
         * Receives two distinct add-to-cart use cases, the older and the V2 one, each newly
         * created for this instance, alongside Gson, the image loader and the v2 data store.
         */
        private LookBookDetailsFragment injectLookBookDetailsFragment2(LookBookDetailsFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            LookBookDetailsFragment_MembersInjector.a(instance, createAddProductToCartUseCase());
            LookBookDetailsFragment_MembersInjector.c(instance, (Gson) gson.get());
            LookBookDetailsFragment_MembersInjector.d(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            LookBookDetailsFragment_MembersInjector.e(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            LookBookDetailsFragment_MembersInjector.b(instance, createAddV2ProductToCartUsecase());
            return instance;
        }

        /**
         * Adds only the image loader to the customer-fragment base fields despite being a bottom
         * sheet by name; it is wired as a BaseFragmentCustomer subtype, not through the
         * bottom-sheet injector.
         */
        private ProductDetailBottomSheetFragment injectProductDetailBottomSheetFragment2(
                ProductDetailBottomSheetFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            ProductDetailBottomSheetFragment_MembersInjector.a(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            return instance;
        }

        /**
         * Its single own field is a newly created view-all presenter, so presenter state is not
         * shared with the activity that uses the same presenter type.
         */
        private V2GlammStudioCategoryFragment injectV2GlammStudioCategoryFragment2(
                V2GlammStudioCategoryFragment instance) {
            BaseFragment_MembersInjector.a(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseFragment_MembersInjector.b(instance, (SessionManager) sessionManager.get());
            BaseFragmentCustomer_MembersInjector.d(instance, (RxBus) rxBus.get());
            BaseFragmentCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseFragmentCustomer_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.a(instance, (CreditGlammPoints) creditGlammPoints.get());
            V2GlammStudioCategoryFragment_MembersInjector.a(instance, createV2GlammStudioViewAllPresenter());
            return instance;
        }

        /**
         * New adapter per call, built with the image loader only.
         */
        private HamburgerMenuAdapter newHamburgerMenuAdapter() {
            return new HamburgerMenuAdapter((ImageLoaderGlide) imageLoaderGlide.get());
        }

        /**
         * Interactor-based like the category fragment; it also gets a fresh V2 add-to-cart use
         * case and the v2 remote data store.
         */
        private CollectionDetailsFragment injectCollectionDetailsFragment2(CollectionDetailsFragment instance) {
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
            CollectionDetailsFragment_MembersInjector.c(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            CollectionDetailsFragment_MembersInjector.a(instance, createAddV2ProductToCartUsecase());
            CollectionDetailsFragment_MembersInjector.b(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            CollectionDetailsFragment_MembersInjector.d(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            return instance;
        }

        /**
         * Receives only the shared base fields; it declares no injected fields of its own.
         */
        private LookBookDetailsParentFragment injectLookBookDetailsParentFragment2(
                LookBookDetailsParentFragment instance) {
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
         * Bottom-sheet base fields plus the image loader and remote config, the same extras as the
         * claim confirmation sheet.
         */
        private ProductDetailGiftCardBottomSheetFragment injectProductDetailGiftCardBottomSheetFragment2(
                ProductDetailGiftCardBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.c(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.d(instance, (SessionManager) sessionManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseBottomSheetDialogFragment_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.e(instance, (ViewModelFactory) viewModelFactory.get());
            ProductDetailGiftCardBottomSheetFragment_MembersInjector.b(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            ProductDetailGiftCardBottomSheetFragment_MembersInjector.a(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            return instance;
        }

        /**
         * Activity base set followed by its own view-all presenter, which is created separately
         * from the one given to V2GlammStudioCategoryFragment, so the activity and that fragment
         * do not share a presenter instance.
         */
        private V2GlammStudioViewAllActivity injectV2GlammStudioViewAllActivity2(
                V2GlammStudioViewAllActivity instance) {
            BaseActivityCustomer_MembersInjector.g(instance, (SharedPreferencesManager) sharedPreferencesManager.get());
            BaseActivityCustomer_MembersInjector.h(instance, (SessionManager) sessionManager.get());
            BaseActivityCustomer_MembersInjector.i(instance, (RxBus) rxBus.get());
            BaseActivityCustomer_MembersInjector.b(instance, (Firebase) firebase.get());
            BaseActivityCustomer_MembersInjector.k(instance, (ViewModelFactory) viewModelFactory.get());
            BaseActivityCustomer_MembersInjector.f(instance, (ImageLoaderGlide) imageLoaderGlide.get());
            BaseActivityCustomer_MembersInjector.c(instance, (FirebaseRemoteConfig) firebaseRemoteConfig.get());
            BaseActivityCustomer_MembersInjector.d(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.j(instance, (V2RemoteDataStore) v2RemoteDataStore.get());
            BaseActivityCustomer_MembersInjector.a(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.e(instance, (Gson) gson.get());
            V2GlammStudioViewAllActivity_MembersInjector.a(instance, createV2GlammStudioViewAllPresenter());
            return instance;
        }
    }
}
