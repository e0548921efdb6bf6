/*
 * Builds a SkinAnalyserRepository for Dagger from a provider of the remote data store. get passes
 * the provider on to newInstance, which asks it for a store only then, so each get makes a fresh
 * repository rather than reusing one.
 */
package com.ixdaro.ecommerce.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory that builds a SkinAnalyserRepository. */
public final class SkinAnalyserRepository_Factory implements Factory<SkinAnalyserRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public SkinAnalyserRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SkinAnalyserRepository get() {
    return newInstance(remoteDataSourceProvider);
  }

  public static SkinAnalyserRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new SkinAnalyserRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * The provider is read exactly once for each repository built.
   */
  public static SkinAnalyserRepository newInstance(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new SkinAnalyserRepository(remoteDataSourceProvider.get());
  }
}
