package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditGlammPoints_Factory implements Factory<CreditGlammPoints> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public CreditGlammPoints_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public CreditGlammPoints get() {
    return newInstance(v2RemoteDataStoreProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static CreditGlammPoints_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new CreditGlammPoints_Factory(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider);
  }

  public static CreditGlammPoints newInstance(V2RemoteDataStore v2RemoteDataStore,
      SharedPreferencesManager sharedPreferencesManager) {
    return new CreditGlammPoints(v2RemoteDataStore, sharedPreferencesManager);
  }
}
