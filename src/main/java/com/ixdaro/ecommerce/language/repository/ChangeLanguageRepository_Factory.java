/*
 * Supplies ChangeLanguageRepository objects, each built on a V2RemoteDataStore drawn from the held
 * provider. get reads the provider on every call and hands the store to newInstance, which
 * constructs a new repository. create wraps a provider in a factory without building anything yet.
 */
package com.ixdaro.ecommerce.language.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeLanguageRepository_Factory implements Factory<ChangeLanguageRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public ChangeLanguageRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChangeLanguageRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ChangeLanguageRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new ChangeLanguageRepository_Factory(remoteDataSourceProvider);
  }

  public static ChangeLanguageRepository newInstance(V2RemoteDataStore remoteDataSource) {
    return new ChangeLanguageRepository(remoteDataSource);
  }
}
