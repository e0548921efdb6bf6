/*
 * Builds PTRouteRepository for Dagger. get() asks its provider for a V2RemoteDataStore on each
 * call and passes it to the constructor. create wraps the provider, and newInstance builds a
 * repository from a store already in hand.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.route;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTRouteRepository_Factory implements Factory<PTRouteRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public PTRouteRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PTRouteRepository get() {
    // Each call builds a new repository; no instance is kept here.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PTRouteRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new PTRouteRepository_Factory(remoteDataSourceProvider);
  }

  public static PTRouteRepository newInstance(V2RemoteDataStore remoteDataSource) {
    return new PTRouteRepository(remoteDataSource);
  }
}
