/*
 * Builds a BiteSizedContentTagListRepository for Dagger. The factory keeps a provider of the
 * remote data store, get resolves it once per call, and newInstance wraps the resolved store. Each
 * get therefore returns a separate repository, while the constructor and create only store the
 * provider.
 */
package com.ixdaro.ecommerce.repository.bitesizedcontent;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentTagListRepository_Factory implements Factory<BiteSizedContentTagListRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  public BiteSizedContentTagListRepository_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
  }

  @Override
  public BiteSizedContentTagListRepository get() {
    return newInstance(remoteDataStoreProvider.get());
  }

  public static BiteSizedContentTagListRepository_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    return new BiteSizedContentTagListRepository_Factory(remoteDataStoreProvider);
  }

  public static BiteSizedContentTagListRepository newInstance(V2RemoteDataStore remoteDataStore) {
    return new BiteSizedContentTagListRepository(remoteDataStore);
  }
}
