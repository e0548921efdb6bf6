/*
 * Builds PDPRepository instances for Dagger. Each get call reads a remote store from the provider
 * and passes it to newInstance, so every get yields a new repository. create only wraps a provider
 * in a new factory.
 */
package com.ixdaro.ecommerce.product.productdetails.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PDPRepository_Factory implements Factory<PDPRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public PDPRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public PDPRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static PDPRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new PDPRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static PDPRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new PDPRepository(v2RemoteDataStore);
  }
}
