/*
 * Builds PTSettingRepository for Dagger from two providers, the remote store and the shared
 * preferences manager. get() reads both on each call and passes them in constructor order. create
 * wraps the providers, and newInstance builds a repository from values already in hand.
 */
package com.ixdaro.ecommerce.ptscreens.setting;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTSettingRepository_Factory implements Factory<PTSettingRepository> {
  private final Provider<V2RemoteDataStore> remoteDataSourceProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public PTSettingRepository_Factory(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PTSettingRepository get() {
    // The store comes first, then the preferences. Each call returns a new repository, since
    // nothing is cached here.
    return newInstance(remoteDataSourceProvider.get(), prefsProvider.get());
  }

  public static PTSettingRepository_Factory create(Provider<V2RemoteDataStore> remoteDataSourceProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new PTSettingRepository_Factory(remoteDataSourceProvider, prefsProvider);
  }

  public static PTSettingRepository newInstance(V2RemoteDataStore remoteDataSource, SharedPreferencesManager prefs) {
    return new PTSettingRepository(remoteDataSource, prefs);
  }
}
