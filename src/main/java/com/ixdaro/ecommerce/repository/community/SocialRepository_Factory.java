/*
 * Supplies SocialRepository instances to Dagger from two providers, one for V2RemoteDataStore and
 * one for SharedPreferencesManager. The static create wraps the providers in a factory, and get
 * hands them to newInstance. newInstance takes one value from each provider on every call and
 * passes the values to the constructor in that order.
 */
package com.ixdaro.ecommerce.repository.community;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepository_Factory implements Factory<SocialRepository> {
  /**
   * Kept as a Provider rather than a resolved value so that each get call can ask for the data
   * store again.
   */
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public SocialRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public SocialRepository get() {
    // Passes the providers on unresolved, and newInstance resolves them, so each get builds a new
    // SocialRepository.
    return newInstance(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
  }

  public static SocialRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new SocialRepository_Factory(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
  }

  public static SocialRepository newInstance(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    // Each provider is asked once per call, so whether two repositories share a data store or
    // preferences manager depends on how those providers are scoped.
    return new SocialRepository(v2RemoteDataStoreProvider.get(), sharedPreferencesManagerProvider.get());
  }
}
