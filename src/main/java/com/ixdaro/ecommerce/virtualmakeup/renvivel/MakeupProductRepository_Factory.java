/*
 * Supplies MakeupProductRepository objects: get() takes a V2RemoteDataStore from its provider and
 * constructs a new repository around it on each call.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MakeupProductRepository_Factory implements Factory<MakeupProductRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public MakeupProductRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public MakeupProductRepository get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  /**
   * Only wraps the provider; no store is fetched yet.
   */
  public static MakeupProductRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new MakeupProductRepository_Factory(v2RemoteDataStoreProvider);
  }

  /**
   * Builds a repository from a data store already in hand, with no provider involved.
   */
  public static MakeupProductRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new MakeupProductRepository(v2RemoteDataStore);
  }
}
