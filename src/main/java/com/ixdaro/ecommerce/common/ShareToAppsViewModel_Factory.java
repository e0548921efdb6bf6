/*
 * Dagger factory that builds ShareToAppsViewModel from a V2RemoteDataStore and a
 * SharedPreferencesManager. get() takes a fresh value from each provider on every call and returns
 * a new view model each time. create() only wraps the two providers, and newInstance() builds one
 * directly from values the caller already holds.
 */
package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareToAppsViewModel_Factory implements Factory<ShareToAppsViewModel> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public ShareToAppsViewModel_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public ShareToAppsViewModel get() {
    return newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static ShareToAppsViewModel_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new ShareToAppsViewModel_Factory(v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static ShareToAppsViewModel newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new ShareToAppsViewModel(v2RemoteDataStore, mPrefs);
  }
}
