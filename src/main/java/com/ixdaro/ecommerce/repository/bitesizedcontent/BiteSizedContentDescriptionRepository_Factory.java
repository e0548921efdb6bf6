/*
 * Builds a BiteSizedContentDescriptionRepository for Dagger. Here get reads the store provider
 * itself and hands the resolved store to newInstance, so newInstance can also be called directly
 * with a store already in hand, without any provider.
 */
package com.ixdaro.ecommerce.repository.bitesizedcontent;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BiteSizedContentDescriptionRepository_Factory implements Factory<BiteSizedContentDescriptionRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  public BiteSizedContentDescriptionRepository_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
  }

  @Override
  public BiteSizedContentDescriptionRepository get() {
    // A new repository on each call.
    return newInstance(remoteDataStoreProvider.get());
  }

  public static BiteSizedContentDescriptionRepository_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    return new BiteSizedContentDescriptionRepository_Factory(remoteDataStoreProvider);
  }

  public static BiteSizedContentDescriptionRepository newInstance(V2RemoteDataStore remoteDataStore) {
    return new BiteSizedContentDescriptionRepository(remoteDataStore);
  }
}
