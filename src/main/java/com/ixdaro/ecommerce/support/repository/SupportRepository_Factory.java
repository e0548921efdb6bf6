/*
 * Supplies SupportRepository for Dagger. get() takes a remote data store from the provider and
 * newInstance wraps it in a new repository, so each call yields a fresh repository; create only
 * stores the provider.
 */
package com.ixdaro.ecommerce.support.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportRepository_Factory implements Factory<SupportRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public SupportRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public SupportRepository get() {
    // No caching happens here; any sharing comes from the provider's scope.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static SupportRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new SupportRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static SupportRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new SupportRepository(v2RemoteDataStore);
  }
}
