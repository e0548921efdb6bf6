/*
 * Builds BountyRepository instances from a V2RemoteDataStore provider. create only wraps the
 * provider. get pulls a store from the provider on every call and passes it to newInstance, so
 * this class caches no repository.
 */
package com.ixdaro.ecommerce.common.bounty;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BountyRepository_Factory implements Factory<BountyRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public BountyRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public BountyRepository get() {
    // Every call makes a new repository, even when the provider returns the same store.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static BountyRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new BountyRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static BountyRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new BountyRepository(v2RemoteDataStore);
  }
}
