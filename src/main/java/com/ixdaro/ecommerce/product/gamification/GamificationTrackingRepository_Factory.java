/*
 * Builds a GamificationTrackingRepository for Dagger from a provider of the remote data store. get
 * constructs through newInstance, so each call returns a new repository, and create wraps a
 * provider into a factory.
 */
package com.ixdaro.ecommerce.product.gamification;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GamificationTrackingRepository_Factory implements Factory<GamificationTrackingRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public GamificationTrackingRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public GamificationTrackingRepository get() {
    // The data store is taken from its provider at this call, not when the factory is made.
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static GamificationTrackingRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new GamificationTrackingRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static GamificationTrackingRepository newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new GamificationTrackingRepository(v2RemoteDataStore);
  }
}
