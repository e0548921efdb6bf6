/*
 * Dagger factory that builds a ContestantListRepository from a provider of V2RemoteDataStore. Each
 * get call takes a store from the provider and hands it to newInstance; create only wraps the
 * provider.
 */
package com.ixdaro.ecommerce.contest.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestantListRepository_Factory implements Factory<ContestantListRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public ContestantListRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public ContestantListRepository get() {
    // Each call asks the provider again, so the provider's scope decides whether repositories
    // share one store.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static ContestantListRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new ContestantListRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static ContestantListRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new ContestantListRepository(v2RemoteDataStore);
  }
}
