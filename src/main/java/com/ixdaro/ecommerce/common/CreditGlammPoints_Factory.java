/*
 * Dagger factory that builds CreditGlammPoints from a V2RemoteDataStore and a
 * SharedPreferencesManager. get() asks each provider for a value at the moment of the call, so
 * every call makes a new CreditGlammPoints. create() only wraps the two providers, and
 * newInstance() builds one directly from values the caller already holds.
 */
package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreditGlammPoints_Factory implements Factory<CreditGlammPoints> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public CreditGlammPoints_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public CreditGlammPoints get() {
    return newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static CreditGlammPoints_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new CreditGlammPoints_Factory(v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static CreditGlammPoints newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new CreditGlammPoints(v2RemoteDataStore, mPrefs);
  }
}
