/*
 * Builds a RecentlyViewedProductPresenter for Dagger from seven providers. The constructor only
 * keeps the providers. Every get() call goes through the static newInstance, which resolves each
 * provider at that moment and passes the values to the presenter's eight-argument constructor.
 * Because resolution happens on each call, two calls to get() return two separate presenters.
 * Whether their dependencies are shared depends on how each provider is scoped.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyViewedProductPresenter_Factory implements Factory<RecentlyViewedProductPresenter> {

  /**
   * Passes the stored providers, not their values, to newInstance, so the values are fetched fresh
   * on every call.
   */
  @Override
  public RecentlyViewedProductPresenter get() {
    return newInstance(addV2ProductToCartUsecaseProvider, sharedPreferencesManagerProvider,
        v2RemoteDataStoreProvider, gsonProvider, userDatabaseProvider,
        firebaseRemoteConfigProvider, facebookAnalyticsProvider);
  }

  /**
   * The providers are kept in the order the presenter's constructor expects its first seven
   * arguments.
   */
  private Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private Provider<Gson> gsonProvider;

  private Provider<UserDatabase> userDatabaseProvider;

  private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private Provider<FacebookAnalytics> facebookAnalyticsProvider;

  public RecentlyViewedProductPresenter_Factory(
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.gsonProvider = gsonProvider;
    this.userDatabaseProvider = userDatabaseProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
  }

  /**
   * Static, so a presenter can be built from any set of providers without creating a factory. It
   * makes no null checks of its own, so every argument must be a non-null provider.
   */
  public static RecentlyViewedProductPresenter newInstance(
      Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider,
      Provider<UserDatabase> userDatabaseProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    // the use case provider is asked twice: once for the first and once for the last argument
    return new RecentlyViewedProductPresenter(addV2ProductToCartUsecaseProvider.get(),
        sharedPreferencesManagerProvider.get(), v2RemoteDataStoreProvider.get(), gsonProvider.get(),
        userDatabaseProvider.get(), firebaseRemoteConfigProvider.get(), facebookAnalyticsProvider.get(),
        addV2ProductToCartUsecaseProvider.get());
  }
}
