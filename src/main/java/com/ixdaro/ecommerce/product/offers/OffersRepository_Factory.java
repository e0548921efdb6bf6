/*
 * Builds an OffersRepository with its no-argument constructor and then sets its two injected
 * fields through OffersRepository_MembersInjector. Each get() makes a new repository and asks both
 * Providers for fresh values.
 */
package com.ixdaro.ecommerce.product.offers;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OffersRepository_Factory implements Factory<OffersRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  public OffersRepository_Factory(Provider<V2RemoteDataStore> remoteDataStoreProvider, Provider<SharedPreferencesManager> preferencesManagerProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public OffersRepository get() {
    // The fields are unset between newInstance and the two inject calls, so the repository must
    // not be used before get() returns it.
    OffersRepository instance = newInstance();
    OffersRepository_MembersInjector.injectRemoteDataStore(instance, remoteDataStoreProvider.get());
    OffersRepository_MembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    return instance;
  }

  public static OffersRepository_Factory create(Provider<V2RemoteDataStore> remoteDataStoreProvider, Provider<SharedPreferencesManager> preferencesManagerProvider) {
    return new OffersRepository_Factory(remoteDataStoreProvider, preferencesManagerProvider);
  }

  /**
   * newInstance alone leaves remoteDataStore and preferencesManager unset.
   */
  public static OffersRepository newInstance() {
    return new OffersRepository();
  }
}
