/*
 * Builds a BiteSizedContentTagRepository for Dagger. The factory holds a provider of the remote
 * data store, and get resolves it and passes the store to newInstance. Every get makes a new
 * repository, and newInstance can build one from a store that needs no provider.
 */
package com.ixdaro.ecommerce.repository.bitesizedcontent;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagRepository_Factory implements Factory<BiteSizedContentTagRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  public BiteSizedContentTagRepository_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
  }

  @Override
  public BiteSizedContentTagRepository get() {
    return newInstance(remoteDataStoreProvider.get());
  }

  public static BiteSizedContentTagRepository_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    return new BiteSizedContentTagRepository_Factory(remoteDataStoreProvider);
  }

  public static BiteSizedContentTagRepository newInstance(V2RemoteDataStore remoteDataStore) {
    return new BiteSizedContentTagRepository(remoteDataStore);
  }
}
