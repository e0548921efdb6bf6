/*
 * Builds a DailyTipRepository for Dagger from a provider of the remote data store. Both get and
 * create-then-get pass the provider itself to newInstance. newInstance reads a store from it once
 * per call, so every get makes a new repository around whatever store the provider returns at that
 * moment.
 */
package com.ixdaro.ecommerce.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory that builds a DailyTipRepository. */
public final class DailyTipRepository_Factory implements Factory<DailyTipRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public DailyTipRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public DailyTipRepository get() {
    return newInstance(v2RemoteDataStoreProvider);
  }

  public static DailyTipRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new DailyTipRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static DailyTipRepository newInstance(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new DailyTipRepository(v2RemoteDataStoreProvider.get());
  }
}
