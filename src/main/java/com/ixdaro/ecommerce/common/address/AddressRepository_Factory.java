/*
 * Dagger factory for AddressRepository. It passes the V2RemoteDataStore provider's value as
 * remoteDataSource and the SharedPreferencesManager provider's value as addressDataSource. get()
 * takes both values fresh on every call, so each call builds a new repository. create() only wraps
 * the providers, and newInstance() builds one from values the caller already holds.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  private final Provider<SharedPreferencesManager> addressDataSourceProvider;

  public AddressRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> addressDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.addressDataSourceProvider = addressDataSourceProvider;
  }

  @Override
  public AddressRepository get() {
    return newInstance(remoteDataSourceProvider.get(), addressDataSourceProvider.get());
  }

  public static AddressRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> addressDataSourceProvider) {
    return new AddressRepository_Factory(remoteDataSourceProvider, addressDataSourceProvider);
  }

  public static AddressRepository newInstance(V2RemoteDataStore remoteDataSource, SharedPreferencesManager addressDataSource) {
    return new AddressRepository(remoteDataSource, addressDataSource);
  }
}
