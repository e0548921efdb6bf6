/*
 * Builds ProductDetailsPresenter objects for dependency injection from seven javax.inject
 * providers. The constructor only stores the providers, and nothing is resolved until get() runs.
 * get() then asks each provider once and passes the values, in the presenter constructor's order,
 * to newInstance, which calls that constructor. create() is a static route to the same
 * constructor. newInstance() lets a caller build a presenter from values it already holds, without
 * any provider.
 */
package com.ixdaro.ecommerce.product.productdetails;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  /**
   * The provider fields are final and set once, and every get() reads them again. Each provider's
   * own scope therefore decides whether later presenters share a dependency or get a fresh one.
   */
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRCProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  public ProductDetailsPresenter_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> firebaseRCProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.gsonProvider = gsonProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.firebaseRCProvider = firebaseRCProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
  }

  @Override
  public ProductDetailsPresenter get() {
    // Each call builds a new presenter, because newInstance always uses new. The providers are
    // asked in parameter order, from the shared preferences manager through to the add-to-cart use
    // case.
    return newInstance(mPrefsProvider.get(), mSessionManagerProvider.get(), gsonProvider.get(), facebookAnalyticsProvider.get(), firebaseRCProvider.get(), v2RemoteDataStoreProvider.get(), addV2ProductToCartUsecaseProvider.get());
  }

  public static ProductDetailsPresenter_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> firebaseRCProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    return new ProductDetailsPresenter_Factory(mPrefsProvider, mSessionManagerProvider, gsonProvider, facebookAnalyticsProvider, firebaseRCProvider, v2RemoteDataStoreProvider, addV2ProductToCartUsecaseProvider);
  }

  /**
   * Adding, removing or reordering a ProductDetailsPresenter constructor parameter needs the same
   * change here, in get(), in create(), in the constructor and in the fields.
   */
  public static ProductDetailsPresenter newInstance(SharedPreferencesManager mPrefs, SessionManager mSessionManager, Gson gson, FacebookAnalytics facebookAnalytics, FirebaseRemoteConfig firebaseRC, V2RemoteDataStore v2RemoteDataStore, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    return new ProductDetailsPresenter(mPrefs, mSessionManager, gson, facebookAnalytics, firebaseRC, v2RemoteDataStore, addV2ProductToCartUsecase);
  }
}
