/*
 * Implements Dagger's MembersInjector for OffersRepository: it holds one provider per dependency
 * and, when asked to inject an instance, pulls a value from each and writes it straight into that
 * instance's fields.
 */
package com.ixdaro.ecommerce.product.offers;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OffersRepository_MembersInjector implements MembersInjector<OffersRepository> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  public OffersRepository_MembersInjector(
      Provider<V2RemoteDataStore> remoteDataStoreProvider,
      Provider<SharedPreferencesManager> preferencesManagerProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public void injectMembers(OffersRepository instance) {
    // Both providers are asked again on each call, so every injected instance triggers one get()
    // per provider.
    injectRemoteDataStore(instance, remoteDataStoreProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Static, so a field can be set without building an injector; it assigns the field directly.
   */
  public static void injectRemoteDataStore(OffersRepository instance, V2RemoteDataStore remoteDataStore) {
    instance.remoteDataStore = remoteDataStore;
  }

  public static void injectPreferencesManager(OffersRepository instance, SharedPreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
