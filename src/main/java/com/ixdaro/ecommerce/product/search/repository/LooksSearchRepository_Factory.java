/*
 * Builds a LooksSearchRepository on each get() from the data store its provider supplies. Each
 * call makes a new repository unless a caller scopes it. create wraps a provider in a factory, and
 * newInstance builds the repository directly from a store.
 */
package com.ixdaro.ecommerce.product.search.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LooksSearchRepository_Factory implements Factory<LooksSearchRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public LooksSearchRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public LooksSearchRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static LooksSearchRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new LooksSearchRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static LooksSearchRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new LooksSearchRepository(v2RemoteDataStore);
  }
}
