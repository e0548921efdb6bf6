/*
 * Dagger factory for ChangeCountryRepository. Its get method takes a V2RemoteDataStore from the
 * provider and passes it to newInstance, which can also build the repository without a provider.
 */
package com.ixdaro.ecommerce.country.respository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The metadata annotations carry no values, so no scope or qualifier is recorded here. How often a
 * repository is made depends on whoever calls get.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeCountryRepository_Factory implements Factory<ChangeCountryRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  public ChangeCountryRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChangeCountryRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ChangeCountryRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider) {
    return new ChangeCountryRepository_Factory(remoteDataSourceProvider);
  }

  public static ChangeCountryRepository newInstance(V2RemoteDataStore remoteDataSource) {
    return new ChangeCountryRepository(remoteDataSource);
  }
}
