package com.ixdaro.ecommerce.common.dagger.component;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseActivityCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment_MembersInjector;
import com.ixdaro.ecommerce.common.BaseFragmentCustomer_MembersInjector;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore_MembersInjector;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.collection.CollectionProductsBottomSheetFragment_MembersInjector;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment;
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment_MembersInjector;
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Marks this component as Dagger's, and it is the only path through which the injected types above
 * receive their dependencies.
 */
@DaggerGenerated
public final class DaggerAppComponent {

    private static final class AppComponentImpl implements AppComponent {
        /**
         * The providers are raw types, which is why every get() below needs a cast. A provider
         * bound to the wrong type fails with a ClassCastException at injection time, not at
         * startup.
         */
        private Provider v2RemoteDataStore;
        private Provider viewModelFactory;
        private Provider imageLoaderGlide;
        private Provider creditGlammPoints;
        private Provider firebaseRemoteConfig;
        private Provider appLocalDataStore;
        private Provider gson;
        private Provider sharedPreferencesManager;
        private Provider sessionManager;
        private Provider rxBus;
        private Provider firebase;

        /**
         * Fills every base-activity field on an already-built activity and returns the same
         * instance. Each value is fetched through its provider at this moment, so whether it is
         * shared or fresh depends on how that binding is scoped, not on this method.
         */
        private ProductDetailsActivity injectProductDetailsActivity2(ProductDetailsActivity instance) {
            BaseActivityCustomer_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManager.get());
            BaseActivityCustomer_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManager.get());
            BaseActivityCustomer_MembersInjector.injectRxBus(instance, (RxBus)rxBus.get());
            BaseActivityCustomer_MembersInjector.injectFirebase(instance, (Firebase)firebase.get());
            BaseActivityCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactory.get());
            BaseActivityCustomer_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide)imageLoaderGlide.get());
            BaseActivityCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig)firebaseRemoteConfig.get());
            // The cart use case and the analytics value come from factory methods rather than
            // stored providers, so every call to this method builds them again.
            BaseActivityCustomer_MembersInjector.injectGetCartUseCase(instance, createGetCartUseCase());
            BaseActivityCustomer_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore)v2RemoteDataStore.get());
            BaseActivityCustomer_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseActivityCustomer_MembersInjector.injectGson(instance, (Gson)gson.get());
            return instance;
        }

        /**
         * The base-class fields are set first and the subclass's own image loader last, so nothing
         * in the subclass is set before its base state.
         */
        private CollectionProductsBottomSheetFragment injectCollectionProductsBottomSheetFragment2(CollectionProductsBottomSheetFragment instance) {
            BaseBottomSheetDialogFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManager.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFirebase(instance, (Firebase)firebase.get());
            BaseBottomSheetDialogFragment_MembersInjector.injectFacebookAnalytics(instance, provideFacebookAnalytics());
            BaseBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactory.get());
            CollectionProductsBottomSheetFragment_MembersInjector.injectImageLoaderGlide(instance, (ImageLoaderGlide)imageLoaderGlide.get());
            return instance;
        }

        /**
         * Fields declared on two levels of the fragment hierarchy are filled here: the base
         * fragment, then the customer fragment, then this class's own remote data store.
         */
        private LookbookContainerFragment injectLookbookContainerFragment2(LookbookContainerFragment instance) {
            BaseFragment_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManager.get());
            BaseFragment_MembersInjector.injectSessionManager(instance, (SessionManager)sessionManager.get());
            // The base fragment level gets only the preferences and session; the remaining shared
            // fields come from the customer-level injector.
            BaseFragmentCustomer_MembersInjector.injectRxBus(instance, (RxBus)rxBus.get());
            BaseFragmentCustomer_MembersInjector.injectFirebase(instance, (Firebase)firebase.get());
            BaseFragmentCustomer_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory)viewModelFactory.get());
            BaseFragmentCustomer_MembersInjector.injectFirebaseRemoteConfig(instance, (FirebaseRemoteConfig)firebaseRemoteConfig.get());
            BaseFragmentCustomer_MembersInjector.injectCreditGlammPoints(instance, (CreditGlammPoints)creditGlammPoints.get());
            LookbookContainerFragment_MembersInjector.injectV2RemoteDataStore(instance, (V2RemoteDataStore)v2RemoteDataStore.get());
            return instance;
        }

        /**
         * Injects fields into a data store that the caller already created and hands the same
         * object back. The preferences manager and Gson come from the same providers the screens
         * use, so all of them see the same values whenever those bindings are scoped.
         */
        private V2RemoteDataStore injectV2RemoteDataStore2(V2RemoteDataStore instance) {
            V2RemoteDataStore_MembersInjector.injectAppLocalDataStore(instance, (AppLocalDataStore)appLocalDataStore.get());
            V2RemoteDataStore_MembersInjector.injectSharedPreferencesManager(instance, (SharedPreferencesManager)sharedPreferencesManager.get());
            V2RemoteDataStore_MembersInjector.injectGson(instance, (Gson)gson.get());
            return instance;
        }
    }
}
