/*
 * Builds PTDashboardRepository for Dagger. get() asks its provider for a V2RemoteDataStore on each
 * call and passes it to the constructor, so every get() returns a new repository. create wraps a
 * provider, and newInstance builds a repository from a store already in hand.
 */
package com.ixdaro.ecommerce.ptscreens.dashboard;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTDashboardRepository_Factory implements Factory<PTDashboardRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public PTDashboardRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PTDashboardRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PTDashboardRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new PTDashboardRepository_Factory(remoteDataSourceProvider);
  }

  public static PTDashboardRepository newInstance(V2RemoteDataStore remoteDataSource) {
    return new PTDashboardRepository(remoteDataSource);
  }
}
