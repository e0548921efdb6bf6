/*
 * Builds a PersonalizedPageRepository for Dagger from four providers: the remote data store, the
 * add-to-cart usecase, the shared preferences manager and the analytics logger. The constructor
 * and create only keep the providers. get resolves all four once per call and passes them to
 * newInstance, so each get returns a new repository with its own disposable container.
 */
package com.ixdaro.ecommerce.repository.personalizedpage;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalizedPageRepository_Factory implements Factory<PersonalizedPageRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  public PersonalizedPageRepository_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.prefsProvider = prefsProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
  }

  @Override
  public PersonalizedPageRepository get() {
    // The providers are read in constructor order; a provider that throws stops construction
    // before any repository exists.
    return newInstance(remoteDataStoreProvider.get(), addV2ProductToCartUsecaseProvider.get(), prefsProvider.get(), facebookAnalyticsProvider.get());
  }

  public static PersonalizedPageRepository_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    return new PersonalizedPageRepository_Factory(remoteDataStoreProvider, addV2ProductToCartUsecaseProvider, prefsProvider, facebookAnalyticsProvider);
  }

  /**
   * Takes resolved dependencies, so it builds a repository without providers; its parameter order
   * must match the repository's constructor.
   */
  public static PersonalizedPageRepository newInstance(V2RemoteDataStore remoteDataStore, AddV2ProductToCartUsecase addV2ProductToCartUsecase, SharedPreferencesManager prefs, FacebookAnalytics facebookAnalytics) {
    return new PersonalizedPageRepository(remoteDataStore, addV2ProductToCartUsecase, prefs, facebookAnalytics);
  }
}
